package com.galmenix.android.sdk.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The waiting animation while a call connects; hidden when stopped.
 */
public class WaitView extends ProgressBar {

    public WaitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        setIndeterminate(true);
        setVisibility(VISIBLE);
    }

    public void stop() {
        // INVISIBLE keeps the view's space in the layout.
        setVisibility(INVISIBLE);
    }
}
