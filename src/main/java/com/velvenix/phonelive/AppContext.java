package com.velvenix.phonelive;

import com.velvenix.common.CommonAppContext;
import com.velvenix.common.utils.L;

/**
 * The app's Application (the manifest's android:name).
 */
public class AppContext extends CommonAppContext {

    public static AppContext sInstance;
    private String mBeautyKey;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    /**
     * The beauty filter SDK is not part of this build: the key from the server's config is kept.
     */
    public void initBeautySdk(String beautyKey) {
        mBeautyKey = beautyKey;
        L.e("AppContext", "beauty key: " + beautyKey);
    }

    public String getBeautyKey() {
        return mBeautyKey;
    }
}
