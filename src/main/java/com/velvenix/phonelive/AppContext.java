package com.velvenix.phonelive;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.galmenix.android.sdk.HHDoctor;
import com.galmenix.android.sdk.config.HHSDKOptions;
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
        // Set after super.onCreate(), so sInstance is non-null from this point of start-up on.
        sInstance = this;
        initDoctorSdk();
    }

    /**
     * The video-doctor SDK, with the product id of the manifest's meta-data HH_PRODUCT_ID.
     */
    private void initDoctorSdk() {
        try {
            Bundle meta = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A missing meta-data block or key gives an empty product id rather than a crash.
            Object productId = meta == null ? null : meta.get("HH_PRODUCT_ID");
            // Any meta-data type, such as an integer value, is turned into text for the options.
            HHDoctor.init(this, new HHSDKOptions(productId == null ? "" : String.valueOf(productId)));
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the SDK is left uninitialised and only a log line remains.
            L.e("AppContext", e.toString());
        }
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
