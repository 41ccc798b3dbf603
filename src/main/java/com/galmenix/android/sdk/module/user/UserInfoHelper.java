package com.galmenix.android.sdk.module.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;

/**
 * The SDK's logged-in user, kept in the app's preferences ("hh_sdk_user"): uuid (also the user's
 * call account), token, name, watermark logo and the phone. Logout keeps the phone, so a later
 * call can log in again with it.
 */
public class UserInfoHelper {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("hh_sdk_user", Context.MODE_PRIVATE);
    }

    /** Keeps the user that the doctor server's login answered. */
    public static void save(Context context, JsonObject user) {
        // uuid must be present; the other fields fall back to "". apply writes in the background,
        // but reads made right after already see the new values.
        prefs(context).edit().putLong("uuid", user.get("uuid").getAsLong())
                .putString("token", string(user, "token")).putString("name", string(user, "name"))
                .putString("logo", string(user, "logo")).putString("phone", string(user, "phone")).apply();
    }

    private static String string(JsonObject o, String key) {
        // A key that is absent or JSON null gives "".
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** Forgets the user but keeps the phone. */
    public static void clear(Context context) {
        // The phone stays, so a later login by phone can reuse it.
        prefs(context).edit().remove("uuid").remove("token").remove("name").remove("logo").apply();
    }

    public static boolean isLoggedIn(Context context) {
        // A missing uuid reads as 0, which counts as logged out.
        return getUserId(context) > 0;
    }

    public static boolean hasUserUuid(Context context) {
        return isLoggedIn(context);
    }

    public static long getUserId(Context context) {
        return prefs(context).getLong("uuid", 0);
    }

    public static String getToken(Context context) {
        return prefs(context).getString("token", "");
    }

    public static String getSavedPhone(Context context) {
        return prefs(context).getString("phone", "");
    }

    public static String getUserName(Context context) {
        return prefs(context).getString("name", "");
    }

    public static String getLogo(Context context) {
        return prefs(context).getString("logo", "");
    }

    /** The user's own call account: the uuid; empty when logged out. */
    public static String getAccount(Context context) {
        // A uuid of 123 gives "123".
        return isLoggedIn(context) ? String.valueOf(getUserId(context)) : "";
    }

}
