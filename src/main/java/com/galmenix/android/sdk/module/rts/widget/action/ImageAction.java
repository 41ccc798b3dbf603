package com.galmenix.android.sdk.module.rts.widget.action;

import com.galmenix.android.sdk.module.gesturesview.GestureController;

/**
 * One of the doctor's image actions: 1 rotate (by rotate degrees), 2 move (by x, y of the doctor's
 * image pixels), 3 zoom.
 */
public class ImageAction {
    public int type;
    public float rotate;
    public float x;
    public float y;
    protected float imageWidth;
    protected float imageHeight;

    public void setImageSize(float width, float height) {
        imageWidth = width;
        imageHeight = height;
    }

    /** Moves the image as the action says, from the doctor's pixels to the shown image's. */
    public void apply(GestureController controller) {
        // Only moves are applied here. A size of 0, meaning setImageSize was never called, skips
        // the move and so avoids dividing by zero.
        if (type == 2 && imageWidth > 0) {
            // Shown width at the current zoom over the doctor's width. With a fit width of 1000,
            // zoom 2, fit zoom 1 and a doctor width of 500, the ratio is 4, so a move of 10
            // becomes 40.
            float ratio = controller.getFitZoomInfo().imageWidth * controller.getState().getZoom()
                    / controller.getFitZoom() / imageWidth;
            controller.translateBy(x * ratio, y * ratio);
        }
    }
}
