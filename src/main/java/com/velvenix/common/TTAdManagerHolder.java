/*
 * Lazily creates one TTAdManager on the first get() and returns that same instance on every later
 * call.
 */
package com.velvenix.common;

import com.bytedance.sdk.openadsdk.TTAdManager;

/**
 * The app's one ad manager.
 */
public class TTAdManagerHolder {

    private static TTAdManager sManager;

    public static TTAdManager get() {
        if (sManager == null) {
            sManager = new TTAdManager();
        }
        return sManager;
    }
}
