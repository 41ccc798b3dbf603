package com.galmenix.android.sdk.utils;

import java.util.Locale;

/**
 * Call-time text: "mm:ss", or "h:mm:ss" from one hour on.
 */
public class HHDateUtils {

    public static String formatTimeFromLong(long ms) {
        // For example, 3725000 ms gives "1:02:05" and 65000 ms gives "01:05".
        long s = ms / 1000;
        if (s >= 3600) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
    }
}
