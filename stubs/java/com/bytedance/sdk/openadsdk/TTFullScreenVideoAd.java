package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Stand-in for the bytedance ad SDK (an ad service, not rebuilt): it loads one blank ad and
 * reports its show and close, so the flows behind the ad go on.
 */
public class TTFullScreenVideoAd {

    /** Shows the blank ad; nothing follows it. */
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenesName) {
    }
}
