package com.galmenix.android.sdk.module.user;

import android.content.Context;

import com.galmenix.android.sdk.core.net.HHNet;
import com.galmenix.android.sdk.listener.HHLoginListener;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;

/**
 * Logs the user in to the doctor server (by token or by phone), keeps the user and logs in to the
 * call service with the user's account; logout forgets both.
 */
public class UserLoginManager {

    public static void loginWithToken(Context context, String token, HHLoginListener listener) {
        HHNet.request(null, "HH.login").param("token", token)
                .send((ok, msg, info) -> onLogin(context, ok, msg, info, listener));
    }

    public static void loginWithPhone(Context context, long phone, HHLoginListener listener) {
        HHNet.request(null, "HH.loginPhone").param("phone", phone)
                .send((ok, msg, info) -> onLogin(context, ok, msg, info, listener));
    }

    public static void logout(Context context) {
        // The user is forgotten locally before the call service logs out.
        UserInfoHelper.clear(context);
        NIMClient.logout();
    }

    private static void onLogin(Context context, boolean ok, String msg, JsonObject user, HHLoginListener listener) {
        if (ok) {
            // The user is saved first, because the call-service login reads the account and token
            // back from the preferences.
            UserInfoHelper.save(context, user);
            NIMClient.login(HHNet.host, UserInfoHelper.getAccount(context), UserInfoHelper.getToken(context));
        }
        // Without a listener the user is still saved and logged in.
        if (listener == null) {
            return;
        }
        if (ok) {
            listener.onSuccess();
        } else {
            listener.onError(msg);
        }
    }
}
