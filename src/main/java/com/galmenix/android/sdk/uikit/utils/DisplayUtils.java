/*
 * Converts dp to pixels by delegating to DensityUtils.dp2px, so both give equal results.
 */
package com.galmenix.android.sdk.uikit.utils;

import android.content.Context;

/**
 * dp to pixels.
 */
public class DisplayUtils {

    public static int dpToPx(Context context, int dp) {
        return DensityUtils.dp2px(context, dp);
    }
}
