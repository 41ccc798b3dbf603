package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * Stand-in for the bytedance ad SDK (an ad service, not rebuilt): it loads one blank ad and
 * reports its show and close, so the flows behind the ad go on.
 */
public class TTNativeExpressAd {

    private ExpressAdInteractionListener mListener;

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    /** Renders the blank ad: no view, so the render reports a failure. */
    public void render() {
        if (mListener != null) {
            mListener.onRenderFail(null, "blank ad", 0);
        }
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
