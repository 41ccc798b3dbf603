package com.galmenix.android.sdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows an error as a toast; an empty one shows nothing.
 */
public class HHUtils {

    public static void errorTips(Context context, String msg) {
        // A null context or a null or empty message shows nothing.
        if (context != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
