/*
 * Shows short toasts on the application context, from a string or from a string resource resolved
 * through WordUtil.
 */
package com.velvenix.common.utils;

import android.widget.Toast;

import com.velvenix.common.CommonAppContext;

public class ToastUtil {

    public static void show(String s) {
        Toast.makeText(CommonAppContext.sInstance, s, Toast.LENGTH_SHORT).show();
    }

    public static void show(int res) {
        show(WordUtil.getString(res));
    }
}
