package com.velvenix.main.utils;

import com.galmenix.android.sdk.HHDoctor;
import com.velvenix.common.CommonAppConfig;
import com.velvenix.common.CommonAppContext;
import com.velvenix.common.Constants;
import com.velvenix.jpush.utils.ImMessageUtil;
import com.umeng.analytics.MobclickAgent;

public class LoginUtil {
    /**
     * Ends the session everywhere: local login data, the IM client, the doctor SDK, the analytics
     * profile, then the playback flag.
     */
    public static void logout(){
        CommonAppConfig.getInstance().clearLoginInfo();
        ImMessageUtil.getInstance().logoutEMClient();
        HHDoctor.loginOut(CommonAppContext.sInstance);
        MobclickAgent.onProfileSignOff();
        Constants.PLAY_END = "1";
    }
}
