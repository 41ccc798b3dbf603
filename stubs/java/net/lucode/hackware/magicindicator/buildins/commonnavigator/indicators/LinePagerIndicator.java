package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * Stand-in for MagicIndicator's LinePagerIndicator (not served): a line at the bottom under the
 * selected title, as wide as its text in MODE_WRAP_CONTENT (else the title's width), less the
 * x offset on each side.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMode;
    private float mXOffset;
    private float mLineHeight;
    private View mTitle;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    /**
     * Only the first colour is used, unlike MagicIndicator, which blends between the colours as
     * the pages scroll.
     */
    public void setColors(Integer... colors) {
        if (colors.length > 0) {
            mPaint.setColor(colors[0]);
        }
        invalidate();
    }

    @Override
    public void onTitleSelected(View title) {
        mTitle = title;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitle == null) {
            return;
        }
        float left = mTitle.getLeft();
        float right = mTitle.getRight();
        if (mMode == MODE_WRAP_CONTENT && mTitle instanceof TextView) {
            TextView t = (TextView) mTitle;
            float textWidth = t.getPaint().measureText(t.getText().toString());
            float center = (left + right) / 2;
            left = center - textWidth / 2;
            right = center + textWidth / 2;
        }
        canvas.drawRect(left + mXOffset, getHeight() - mLineHeight, right - mXOffset, getHeight(), mPaint);
    }
}
