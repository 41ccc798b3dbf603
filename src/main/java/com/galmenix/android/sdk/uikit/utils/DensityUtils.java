/*
 * Pixels are dp times the density, rounded: 10dp at density 2.75 is 27.5, which gives 28.
 */
package com.galmenix.android.sdk.uikit.utils;

import android.content.Context;

/**
 * dp to pixels.
 */
public class DensityUtils {

    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
