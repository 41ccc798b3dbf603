package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the bytedance ad SDK (an ad service, not rebuilt): it loads one blank ad and
 * reports its show and close, so the flows behind the ad go on.
 */
public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    /**
     * Does nothing here; the SDK asks for its permissions.
     */
    public void requestPermissionIfNecessary(Context context) {
    }
}
