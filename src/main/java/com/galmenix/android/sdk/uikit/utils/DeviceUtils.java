package com.galmenix.android.sdk.uikit.utils;

import android.content.Context;

/**
 * Whether the device is a pad.
 */
public class DeviceUtils {

    public static boolean isPad(Context context) {
        // Uses the same 600dp rule as ScreenUtils.
        return ScreenUtils.isPad(context);
    }
}
