/*
 * Keeps the image matrix in step with its GestureController. Each change to the controller's state
 * calls showState, which rebuilds the matrix. Touches go to a scale detector for pinches and to a
 * gesture detector for drags and taps, and both feed changes back into the controller. A new
 * drawable or a new view size resets the state to the fit zoom.
 */
package com.galmenix.android.sdk.module.gesturesview.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.galmenix.android.sdk.module.gesturesview.GestureController;
import com.galmenix.android.sdk.module.gesturesview.internal.ZoomBounds;

/**
 * An image shown as its controller's state says (fitted and centred, then zoomed and moved), which
 * the user drags and pinches unless gestures are off; the controller hears its taps.
 */
public class GestureImageView extends ImageView {

    private final GestureController mController = new GestureController(new ZoomBounds(this));
    private final GestureDetector mDetector;
    private final ScaleGestureDetector mScale;

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type is needed, or the matrix that showState sets has no effect on the
        // drawing.
        setScaleType(ScaleType.MATRIX);
        // Every controller change (reset, zoom, translate) re-runs showState.
        mController.setOnChange(this::showState);
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector deliver the scroll and tap events that
                // follow.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (mController.gesturesOn()) {
                    // The scroll distance is the previous point minus the current one, so it is
                    // negated to move the image with the finger.
                    mController.translateBy(-dx, -dy);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                GestureController.OnGestureListener l = mController.getListener();
                return l != null && l.onSingleTapConfirmed(e);
            }
        });
        mScale = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (mController.gesturesOn()) {
                    // The focus is turned into an offset from the view's centre, the pivot form
                    // zoom expects. For example, a 1000-pixel-wide view with focus x 700 gives
                    // pivotX 200.
                    mController.zoom(mController.getState().getZoom() * detector.getScaleFactor(),
                            detector.getFocusX() - getWidth() / 2f, detector.getFocusY() - getHeight() / 2f);
                }
                return true;
            }
        });
    }

    public GestureController getController() {
        return mController;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor can call this before mController is assigned, so the null check
        // is needed there.
        if (mController != null) {
            mController.resetState();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit zoom depends on the view's size, so a resize refits and recentres the image.
        mController.resetState();
    }

    private void showState() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        GestureController.State state = mController.getState();
        Matrix matrix = new Matrix();
        matrix.postScale(state.getZoom(), state.getZoom());
        // This centres the scaled image, then adds the offset. For example, a 1000-pixel view with
        // a 400-pixel image at zoom 2 gives a left edge of (1000-800)/2 = 100, plus x.
        matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * state.getZoom()) / 2 + state.getX(),
                (getHeight() - d.getIntrinsicHeight() * state.getZoom()) / 2 + state.getY());
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event. Its result is not used, so the gesture detector
        // still gets the event.
        mScale.onTouchEvent(event);
        return mDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
