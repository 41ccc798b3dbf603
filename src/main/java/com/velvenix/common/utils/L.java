/*
 * Logs at error level, under the tag "log" or a given tag; a null message is logged as "null".
 */
package com.velvenix.common.utils;

import android.util.Log;

/**
 * The app's log.
 */
public class L {
    private static final String TAG = "log";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
