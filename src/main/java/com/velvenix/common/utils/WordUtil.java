/*
 * Resolves a string resource through the application context, with no activity needed.
 */
package com.velvenix.common.utils;

import com.velvenix.common.CommonAppContext;

public class WordUtil {

    public static String getString(int res) {
        return CommonAppContext.sInstance.getString(res);
    }
}
