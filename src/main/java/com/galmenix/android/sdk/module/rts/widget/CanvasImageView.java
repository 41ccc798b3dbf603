package com.galmenix.android.sdk.module.rts.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.galmenix.android.sdk.module.gesturesview.views.GestureImageView;
import com.galmenix.android.sdk.module.rts.doodle.Transaction;

import java.util.ArrayList;
import java.util.List;

/**
 * The doodle image: the doctor's strokes over it and its rotation. Drawing the strokes comes with
 * the doodle window (issue 11); they are kept here.
 */
public class CanvasImageView extends GestureImageView {

    private final List<Transaction> mStrokes = new ArrayList<>();

    public CanvasImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Follows the doctor's view of the image (issue 11). */
    public void openAutoScroll() {
    }

    public void onImageLoaded(Bitmap bitmap) {
        getController().resetState();
    }

    public void rotateImage(float degrees) {
        setRotation(getRotation() + degrees);
    }

    public void clearCanvas() {
        mStrokes.clear();
        invalidate();
    }

    public void drawTransaction(Transaction transaction) {
        mStrokes.add(transaction);
        invalidate();
    }
}
