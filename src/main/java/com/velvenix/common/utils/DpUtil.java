package com.velvenix.common.utils;

import com.velvenix.common.CommonAppContext;

public class DpUtil {

    public static int dp2px(int dpVal) {
        float scale = CommonAppContext.sInstance.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds: 3 dp at density 2.75 is 8.25, giving 8.
        return (int) (scale * dpVal + 0.5f);
    }
}
