/*
 * Wraps one private SharedPreferences file of the application, read and written through a lazily
 * created singleton; every call looks the file up again through the application context. Writes
 * use apply, so they take effect in memory at once and reach disk in the background. Missing
 * strings read as "" and missing booleans as false.
 */
package com.velvenix.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvenix.common.CommonAppContext;

/**
 * The app's key-value store (SharedPreferences "SharedPreferences").
 */
public class SpUtil {
    public static final String UID = "uid";
    public static final String TOKEN = "token";
    public static final String MOBILE = "mobile";
    public static final String MID = "mid";
    public static final String USER_INFO = "userInfo";

    private static SpUtil sInstance;

    private SpUtil() {
    }

    public static SpUtil getInstance() {
        if (sInstance == null) {
            // Checked again inside the lock, so two threads racing here create only one instance.
            synchronized (SpUtil.class) {
                if (sInstance == null) {
                    sInstance = new SpUtil();
                }
            }
        }
        return sInstance;
    }

    public void setStringValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public String getStringValue(String key) {
        return prefs().getString(key, "");
    }

    /**
     * Stores key/value pairs: keyAndValues holds key, value, key, value...
     */
    public void setMultiStringValue(String[] keyAndValues) {
        SharedPreferences.Editor editor = prefs().edit();
        // The i + 1 bound skips a trailing key that has no value: ["uid","7","token"] stores only
        // uid.
        for (int i = 0; i + 1 < keyAndValues.length; i += 2) {
            editor.putString(keyAndValues[i], keyAndValues[i + 1]);
        }
        // One apply commits every pair together.
        editor.apply();
    }

    /**
     * The values of the keys, in the keys' order; "" for a missing one.
     */
    public String[] getMultiStringValue(String... keys) {
        String[] values = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            values[i] = prefs().getString(keys[i], "");
        }
        return values;
    }

    public void setBooleanValue(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanValue(String key) {
        return prefs().getBoolean(key, false);
    }

    /**
     * All keys are removed in one edit; keys that are absent are ignored.
     */
    public void removeValue(String... keys) {
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    private SharedPreferences prefs() {
        return CommonAppContext.sInstance.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
    }
}
