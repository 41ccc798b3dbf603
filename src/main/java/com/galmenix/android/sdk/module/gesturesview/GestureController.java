package com.galmenix.android.sdk.module.gesturesview;

import android.view.MotionEvent;

import com.galmenix.android.sdk.module.gesturesview.internal.ZoomBounds;

/**
 * The state of a gesture image (its zoom and how far it is moved) and the listener of its taps;
 * the image shows each change of the state.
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
        /**
         * A multiple of the fit zoom rather than a zoom of its own: 2 allows twice the fitted
         * size.
         */
        float maxZoom = 2f;

        /**
         * Turns off drag and pinch only; taps still reach the listener.
         */
        public Settings disableGestures() {
            gestures = false;
            return this;
        }

        public Settings setMaxZoom(float zoom) {
            maxZoom = zoom;
            return this;
        }
    }

    /** The image's zoom and move now. */
    public static class State {
        /**
         * zoom is image pixels to view pixels; x and y are view pixels that the image's centre is
         * moved from the view's centre.
         */
        float zoom = 1f;
        float x;
        float y;

        public float getZoom() {
            return zoom;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }
    }

    private final Settings mSettings = new Settings();
    private final State mState = new State();
    private final ZoomBounds mBounds;
    OnGestureListener mListener;
    private Runnable mOnChange;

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
        mState.x = 0;
        mState.y = 0;
        // Back to fitted and centred, with no move.
        mState.zoom = getFitZoom();
        changed();
    }

    /** The zoom at which the image fits the view. */
    public float getFitZoom() {
        return mBounds.fitZoom();
    }

    public ZoomBounds.ZoomInfo getFitZoomInfo() {
        return mBounds.fitInfo();
    }

    /** Zooms about the pivot (view pixels from the image's centre), at most to the max zoom. */
    public void zoom(float zoom, float pivotX, float pivotY) {
        // Clamped between half the fit zoom and maxZoom times it; a fit of 0.5 with max 2 allows
        // 0.25 to 1.
        float to = Math.max(Math.min(zoom, mSettings.maxZoom * getFitZoom()), getFitZoom() / 2);
        // Keeps the image point under the pivot still: x 0, pivot 100, zoom 1 to 2 gives x = 100 +
        // (0 - 100) * 2 = -100.
        mState.x = pivotX + (mState.x - pivotX) * to / mState.zoom;
        mState.y = pivotY + (mState.y - pivotY) * to / mState.zoom;
        mState.zoom = to;
        changed();
    }

    public void translateBy(float dx, float dy) {
        // Moves are not bounded, so the image can be dragged out of the view.
        mState.x += dx;
        mState.y += dy;
        changed();
    }

    /** The user's drag and pinch, unless gestures are off. */
    public boolean gesturesOn() {
        return mSettings.gestures;
    }

    public void setOnChange(Runnable onChange) {
        mOnChange = onChange;
    }

    private void changed() {
        // Every change of state runs onChange, which the view redraws from.
        if (mOnChange != null) {
            mOnChange.run();
        }
    }

    public void setOnGesturesListener(OnGestureListener listener) {
        mListener = listener;
    }

    public OnGestureListener getListener() {
        return mListener;
    }
}
