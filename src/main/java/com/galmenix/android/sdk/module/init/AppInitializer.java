package com.galmenix.android.sdk.module.init;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.galmenix.android.sdk.config.HHPushConfig;
import com.galmenix.android.sdk.core.net.HHNet;
import com.galmenix.android.sdk.module.user.UserInfoHelper;
import com.galmenix.android.sdk.module.video.avchat.ObserveIncoming;
import com.netease.nimlib.sdk.NIMClient;

/**
 * Starts the SDK in the app's process: the doctor server's address from the manifest's
 * HH_SERVER_HOST, the incoming-call observer, and the call service's login of a user who stayed
 * logged in.
 */
public class AppInitializer {

    public static void init(Context context, HHPushConfig pushConfig) throws PackageManager.NameNotFoundException {
        Context app = context.getApplicationContext();
        // A missing package passes on as NameNotFoundException; missing metadata leaves host as it
        // was.
        Bundle meta = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
        if (meta != null && meta.getString("HH_SERVER_HOST") != null) {
            HHNet.host = meta.getString("HH_SERVER_HOST");
        }
        // Registered with the application context, so it outlives the context passed in.
        ObserveIncoming.getInstance(app).register(true);
        if (UserInfoHelper.isLoggedIn(app)) {
            // A user still logged in from an earlier run rejoins the call service without a new
            // SDK login.
            NIMClient.login(HHNet.host, UserInfoHelper.getAccount(app), UserInfoHelper.getToken(app));
        }
    }
}
