/*
 * A progress bar whose size and spinning can be set in code. startLoading also makes it visible,
 * while stopLoading only stops the spin and leaves visibility as it is.
 */
package com.galmenix.android.sdk.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * A loading spinner of a given size.
 */
public class HHLoadingView extends ProgressBar {

    public HHLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSize(int px) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Before the view has layout params, nothing changes.
        if (lp != null) {
            lp.width = px;
            lp.height = px;
            setLayoutParams(lp);
        }
    }

    public void startLoading() {
        setIndeterminate(true);
        setVisibility(VISIBLE);
    }

    public void stopLoading() {
        setIndeterminate(false);
    }
}
