/*
 * drawTransaction appends points and clearCanvas drops them all. Each draw rebuilds one path from
 * every point and paints it over the image under the image's own matrix.
 */
package com.galmenix.android.sdk.module.rts.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.galmenix.android.sdk.module.gesturesview.views.GestureImageView;
import com.galmenix.android.sdk.module.rts.doodle.Transaction;

import java.util.ArrayList;
import java.util.List;

/**
 * The doodle image: the doctor's strokes drawn over it (in the fitted image's pixels, so they
 * follow its zoom and moves) and its rotation.
 */
public class CanvasImageView extends GestureImageView {

    private final List<Transaction> mStrokes = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CanvasImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.RED);
        mPaint.setStyle(Paint.Style.STROKE);
        // 4 dp, whatever the screen density.
        mPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    /** The image follows the doctor's moves and zooms, which reach it through its controller. */
    public void openAutoScroll() {
    }

    public void onImageLoaded(Bitmap bitmap) {
        // A new bitmap resets zoom and position; the strokes stay.
        getController().resetState();
    }

    public void rotateImage(float degrees) {
        // Rotations add up: two 90° calls give 180°.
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

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mStrokes.isEmpty()) {
            return;
        }
        Path path = new Path();
        for (Transaction t : mStrokes) {
            // Starting with moveTo when the path is empty keeps the first point from joining a
            // line to the origin.
            if (t.start || path.isEmpty()) {
                path.moveTo(t.x, t.y);
            } else {
                path.lineTo(t.x, t.y);
            }
        }
        canvas.save();
        canvas.concat(getImageMatrix());
        // Points are in fitted-image pixels. Dividing by the fit zoom turns them into bitmap
        // pixels before the image matrix applies. With fit zoom 0.5, x 100 becomes bitmap x 200.
        canvas.scale(1 / getController().getFitZoom(), 1 / getController().getFitZoom());
        canvas.drawPath(path, mPaint);
        // Restoring undoes the matrix and scale for any later drawing.
        canvas.restore();
    }
}
