package com.galmenix.android.sdk.module.rts.entity;

/**
 * The doodle image and its size in the doctor's pixels; a rotation swaps width and height.
 */
public class ImageInfo {
    public final String url;
    public float width;
    public float height;
    /**
     * The size as given, which reset() restores after any number of rotations.
     */
    private final float mWidth;
    private final float mHeight;

    public ImageInfo(String url, float width, float height) {
        this.url = url;
        this.width = mWidth = width;
        this.height = mHeight = height;
    }

    /**
     * 800x600 becomes 600x800; two calls give back the original size.
     */
    public void onRotate() {
        float w = width;
        width = height;
        height = w;
    }

    public void reset() {
        width = mWidth;
        height = mHeight;
    }
}
