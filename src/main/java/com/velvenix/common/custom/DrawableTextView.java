package com.velvenix.common.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text view with a picture above its text (a label with its icon).
 */
public class DrawableTextView extends AppCompatTextView {

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces all four compound drawables, so any left, right or bottom drawable is cleared; the
     * drawable's intrinsic size sets its bounds.
     */
    public void setTopDrawable(Drawable drawable) {
        setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }
}
