package com.baidu.speech.utils;

import android.util.Log;

/**
 * Stand-in for the Baidu speech SDK's LogUtil (not served): writes the messages to android.util.Log.
 */
public class LogUtil {

    public static void e(String tag, String... msg) {
        Log.e(tag, msg == null ? "null" : String.join(" ", msg));
    }
}
