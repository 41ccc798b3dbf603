package com.velvenix.jpush.utils;

import com.velvenix.common.utils.SpUtil;

/**
 * The app's IM login state. The IM service itself is not part of this build, so logging out clears
 * the state the app keeps of it.
 */
public class ImMessageUtil {

    private static final String IM_LOGIN = "jimLogin";
    private static ImMessageUtil sInstance;

    public static ImMessageUtil getInstance() {
        if (sInstance == null) {
            synchronized (ImMessageUtil.class) {
                if (sInstance == null) {
                    sInstance = new ImMessageUtil();
                }
            }
        }
        return sInstance;
    }

    public void logoutEMClient() {
        // Removes the stored "jimLogin" entry. Later reads get the store's default.
        SpUtil.getInstance().removeValue(IM_LOGIN);
    }
}
