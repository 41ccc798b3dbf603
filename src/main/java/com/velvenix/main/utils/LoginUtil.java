package com.velvenix.main.utils;

import com.velvenix.common.CommonAppConfig;
import com.velvenix.common.Constants;
import com.velvenix.jpush.utils.ImMessageUtil;
import com.umeng.analytics.MobclickAgent;

public class LoginUtil {
    /**
     * Ends the session everywhere: local login data, the IM client, the analytics profile, then
     * the playback flag.
     */
    public static void logout(){
        CommonAppConfig.getInstance().clearLoginInfo();
        ImMessageUtil.getInstance().logoutEMClient();
        MobclickAgent.onProfileSignOff();
        Constants.PLAY_END = "1";
    }
}
