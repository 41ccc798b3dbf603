package com.galmenix.android.sdk.module.rts.widget.action;

import com.galmenix.android.sdk.module.gesturesview.GestureController;

/**
 * One of the doctor's image actions: 1 rotate, 2 move, 3 zoom.
 */
public class ImageAction {
    public int type;
    public float rotate;
    protected float imageWidth;
    protected float imageHeight;

    public void setImageSize(float width, float height) {
        imageWidth = width;
        imageHeight = height;
    }

    /** Applies the action to the image's state. */
    public void apply(GestureController controller) {
    }
}
