package com.galmenix.android.sdk.vm;

import android.content.Context;

import com.galmenix.android.sdk.uikit.HHActivity;
import com.galmenix.android.sdk.utils.HHUtils;

/**
 * Base of the SDK's view models: the screen's context, its tips and progress, and mNext, what the
 * screen does when the model is done.
 */
public class HHViewModel {

    public interface Next {
        void next();
    }

    protected Context mContext;
    public Next mNext;

    public HHViewModel(Context context) {
        mContext = context;
    }

    protected void showProgress() {
        // Only an HHActivity context shows progress; any other context skips it.
        if (mContext instanceof HHActivity) {
            ((HHActivity) mContext).showProgress();
        }
    }

    protected void dismissProgrss() {
        // Only an HHActivity context has a progress dialog to dismiss.
        if (mContext instanceof HHActivity) {
            ((HHActivity) mContext).dismissProgress();
        }
    }

    protected void errorTips(String msg) {
        HHUtils.errorTips(mContext, msg);
    }

    protected void errorTips(int res) {
        // res is a string resource id.
        errorTips(mContext.getString(res));
    }

    /**
     * Shows the same toast as errorTips.
     */
    protected void successTips(String msg) {
        HHUtils.errorTips(mContext, msg);
    }
}
