package com.galmenix.android.sdk.module.gesturesview;

import android.view.MotionEvent;

import com.galmenix.android.sdk.module.gesturesview.internal.ZoomBounds;

/**
 * The zoom state of a gesture image and the listener of its taps. Gestures other than taps (pinch,
 * drag) come with the doodle window (issue 11).
 */
public class GestureController {

    public interface OnGestureListener {
        void onDown(MotionEvent event);

        void onUpOrCancel(MotionEvent event);

        boolean onSingleTapUp(MotionEvent event);

        boolean onSingleTapConfirmed(MotionEvent event);

        void onLongPress(MotionEvent event);

        boolean onDoubleTap(MotionEvent event);
    }

    /** Whether gestures are on, and the largest zoom. */
    public static class Settings {
        boolean gestures = true;
        float maxZoom = 2f;

        public Settings disableGestures() {
            gestures = false;
            return this;
        }

        public Settings setMaxZoom(float zoom) {
            maxZoom = zoom;
            return this;
        }
    }

    /** The image's zoom now. */
    public static class State {
        float zoom = 1f;

        public float getZoom() {
            return zoom;
        }
    }

    private final Settings mSettings = new Settings();
    private final State mState = new State();
    private final ZoomBounds mBounds;
    OnGestureListener mListener;

    public GestureController(ZoomBounds bounds) {
        mBounds = bounds;
    }

    public Settings getSettings() {
        return mSettings;
    }

    public State getState() {
        return mState;
    }

    public void resetState() {
        mState.zoom = getFitZoom();
    }

    /** The zoom at which the image fits the view. */
    public float getFitZoom() {
        return mBounds.fitZoom();
    }

    public ZoomBounds.ZoomInfo getFitZoomInfo() {
        return mBounds.fitInfo();
    }

    public void zoom(float zoom, float pivotX, float pivotY) {
        mState.zoom = Math.min(zoom, mSettings.maxZoom);
    }

    public void setOnGesturesListener(OnGestureListener listener) {
        mListener = listener;
    }

    public OnGestureListener getListener() {
        return mListener;
    }
}
