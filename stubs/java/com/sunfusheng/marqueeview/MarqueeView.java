package com.sunfusheng.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Stand-in for MarqueeView (com.sunfusheng.marqueeview, not served): a ViewFlipper of one line
 * of text per notice, turning every 3 seconds while flipping.
 */
public class MarqueeView extends ViewFlipper {

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    public void startWithList(List<String> notices) {
        removeAllViews();
        for (String notice : notices) {
            TextView textView = new TextView(getContext());
            textView.setSingleLine(true);
            textView.setText(notice);
            addView(textView);
        }
        if (notices.size() > 1) {
            startFlipping();
        }
    }
}
