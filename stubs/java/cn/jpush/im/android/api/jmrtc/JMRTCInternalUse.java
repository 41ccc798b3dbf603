package cn.jpush.im.android.api.jmrtc;

import android.content.Context;

import com.velvenix.common.CommonAppContext;

/**
 * Stand-in for JMessage's JMRTCInternalUse (not served): the application context it was set up
 * with, here the app's own.
 */
public class JMRTCInternalUse {

    public static Context getApplicationContext() {
        return CommonAppContext.sInstance;
    }
}
