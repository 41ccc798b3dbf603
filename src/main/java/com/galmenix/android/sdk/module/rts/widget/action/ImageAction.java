package com.galmenix.android.sdk.module.rts.widget.action;

import com.galmenix.android.sdk.module.gesturesview.GestureController;

/**
 * One of the doctor's image actions: 1 rotate, 2 move, 3 zoom. Reading them from the doctor's
 * commands and moving the image come with the doodle window (issue 11).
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

    /** Moves the image as the action says (issue 11). */
    public void apply(GestureController controller) {
    }
}
