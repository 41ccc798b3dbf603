package com.galmenix.android.sdk.uikit.utils;

import android.content.Context;

/**
 * Whether the screen is a pad's (600dp and wider at its narrowest).
 */
public class ScreenUtils {

    public static boolean isPad(Context context) {
        // For example, a 360dp phone gives false and a 600dp tablet gives true.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
