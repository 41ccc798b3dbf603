package com.galmenix.android.sdk.module.gesturesview.internal;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * How an image fits its view: the fit zoom and the image's width at that zoom.
 */
public class ZoomBounds {

    /** The image's size as shown when it fits. */
    public static class ZoomInfo {
        public float imageWidth;
    }

    private final ImageView mView;

    public ZoomBounds(ImageView view) {
        mView = view;
    }

    public float fitZoom() {
        Drawable d = mView.getDrawable();
        // Before layout, or with a drawable that has no size, the fit zoom is 1.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || mView.getWidth() <= 0 || mView.getHeight() <= 0) {
            return 1f;
        }
        // The smaller ratio fits the whole image: a 1000x500 image in a 500x500 view gives 0.5.
        return Math.min((float) mView.getWidth() / d.getIntrinsicWidth(), (float) mView.getHeight() / d.getIntrinsicHeight());
    }

    public ZoomInfo fitInfo() {
        ZoomInfo info = new ZoomInfo();
        Drawable d = mView.getDrawable();
        // With no drawable the view's own width counts as the image's.
        info.imageWidth = d == null ? mView.getWidth() : d.getIntrinsicWidth() * fitZoom();
        return info;
    }
}
