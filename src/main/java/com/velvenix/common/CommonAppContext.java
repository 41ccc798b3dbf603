package com.velvenix.common;

import android.app.Application;

/**
 * The application object of the common module; AppContext extends it.
 */
public class CommonAppContext extends Application {

    public static CommonAppContext sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so static users such as isAppExist can reach the app.
        sInstance = this;
        CommonAppConfig.initHost(this);
    }
}
