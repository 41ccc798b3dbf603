package com.galmenix.android.sdk.module.gesturesview.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.galmenix.android.sdk.module.gesturesview.GestureController;
import com.galmenix.android.sdk.module.gesturesview.internal.ZoomBounds;

/**
 * An image whose controller hears its taps.
 */
public class GestureImageView extends ImageView {

    private final GestureController mController = new GestureController(new ZoomBounds(this));
    private final GestureDetector mDetector;

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                GestureController.OnGestureListener l = mController.getListener();
                return l != null && l.onSingleTapConfirmed(e);
            }
        });
    }

    public GestureController getController() {
        return mController;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
