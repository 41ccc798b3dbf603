/*
 * Holds the app-wide settings and the login state in one lazily created instance. initHost fills
 * the static HOST, HOST_SHOP and GIF_PATH from the manifest meta-data and the cache directory, and
 * CommonAppContext calls it in onCreate. The login fields are read lazily from SpUtil on first
 * use, written through to it by setLoginInfo and setUserBean, and wiped in both places by
 * clearLoginInfo. The fetched ConfigBean lives only in memory, so getConfig(callback) falls back
 * to CommonHttpUtil until setConfig has stored one.
 */
package com.velvenix.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.velvenix.common.bean.ConfigBean;
import com.velvenix.common.bean.UserBean;
import com.velvenix.common.http.CommonHttpUtil;
import com.velvenix.common.interfaces.CommonCallback;
import com.velvenix.common.utils.SpUtil;

import java.io.File;

/**
 * The app's settings and the logged-in user. HOST and HOST_SHOP come from the manifest's
 * meta-data (SERVER_HOST, SERVER_HOST_SHOP), read by AppContext before any screen runs.
 */
public class CommonAppConfig {

    public static String HOST = "";
    public static String HOST_SHOP = "";
    public static String GIF_PATH;
    public static final String AD_DRAW = "945166005";
    public static final String AD_REWARD_VERTICAL = "945166016";
    public static final String AD_FULLSCREEN_VERTICAL = "945166022";

    private static CommonAppConfig sInstance;

    private String mUid;
    private String mToken;
    private String mMobile;
    private String mMid;
    private UserBean mUserBean;
    private ConfigBean mConfig;

    private CommonAppConfig() {
    }

    /**
     * Created on first call; the second null check inside the lock keeps two threads that both saw
     * null from each building an instance.
     */
    public static CommonAppConfig getInstance() {
        if (sInstance == null) {
            synchronized (CommonAppConfig.class) {
                if (sInstance == null) {
                    sInstance = new CommonAppConfig();
                }
            }
        }
        return sInstance;
    }

    /**
     * Reads the server addresses from the manifest's meta-data.
     */
    public static void initHost(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                // A missing key keeps the current value, which is "" on first run.
                HOST = meta.getString("SERVER_HOST", HOST);
                // HOST_SHOP defaults to the HOST just read, so a manifest with only SERVER_HOST
                // gives both fields the same address.
                HOST_SHOP = meta.getString("SERVER_HOST_SHOP", HOST);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the hosts keep their old values, but GIF_PATH is still
            // set below.
            e.printStackTrace();
        }
        // GIF_PATH is the "gif" entry under the app's cache directory; nothing here creates that
        // directory.
        GIF_PATH = context.getCacheDir().getAbsolutePath() + File.separator + "gif";
    }

    /** Whether the app of this package (Alipay, WeChat) is installed. */
    public static boolean isAppExist(String packageName) {
        try {
            // Relies on the application instance set in CommonAppContext.onCreate, so calling this
            // before then throws a NullPointerException.
            CommonAppContext.sInstance.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public String getUid() {
        // An empty cached value causes a read from SpUtil on every call until a non-empty one is
        // found.
        if (TextUtils.isEmpty(mUid)) {
            mUid = SpUtil.getInstance().getStringValue(SpUtil.UID);
        }
        return mUid;
    }

    public String getToken() {
        if (TextUtils.isEmpty(mToken)) {
            mToken = SpUtil.getInstance().getStringValue(SpUtil.TOKEN);
        }
        return mToken;
    }

    public String getMoblie() {
        if (TextUtils.isEmpty(mMobile)) {
            mMobile = SpUtil.getInstance().getStringValue(SpUtil.MOBILE);
        }
        return mMobile;
    }

    public String getmMid() {
        if (TextUtils.isEmpty(mMid)) {
            mMid = SpUtil.getInstance().getStringValue(SpUtil.MID);
        }
        return mMid;
    }

    public boolean isLogin() {
        // Both uid and token must be non-empty; a uid without a token counts as logged out.
        return !TextUtils.isEmpty(getUid()) && !TextUtils.isEmpty(getToken());
    }

    /**
     * Keeps the login in memory and in the preferences.
     */
    public void setLoginInfo(String uid, String token, String mobile, String mid, boolean save) {
        mUid = uid;
        mToken = token;
        mMobile = mobile;
        mMid = mid;
        // The array alternates keys and values: four keys, each followed by its value.
        SpUtil.getInstance().setMultiStringValue(new String[]{SpUtil.UID, uid, SpUtil.TOKEN, token, SpUtil.MOBILE, mobile, SpUtil.MID, mid});
    }

    public void clearLoginInfo() {
        mUid = null;
        mToken = null;
        mMobile = null;
        mMid = null;
        mUserBean = null;
        // USER_INFO is removed as well, so getUserBean returns null afterwards instead of
        // reloading the old user from preferences.
        SpUtil.getInstance().removeValue(SpUtil.UID, SpUtil.TOKEN, SpUtil.MOBILE, SpUtil.MID, SpUtil.USER_INFO);
    }

    public UserBean getUserBean() {
        if (mUserBean == null) {
            String json = SpUtil.getInstance().getStringValue(SpUtil.USER_INFO);
            // An empty stored string, which setUserBean(null) writes, leaves the bean null.
            if (!TextUtils.isEmpty(json)) {
                mUserBean = JSON.parseObject(json, UserBean.class);
            }
        }
        return mUserBean;
    }

    public void setUserBean(UserBean bean) {
        mUserBean = bean;
        // null is stored as "", which getUserBean's isEmpty check reads back as no user.
        SpUtil.getInstance().setStringValue(SpUtil.USER_INFO, bean == null ? "" : JSON.toJSONString(bean));
    }

    public ConfigBean getConfig() {
        return mConfig;
    }

    /**
     * The config from the last fetch, or a new fetch when none has been made.
     */
    public void getConfig(CommonCallback<ConfigBean> callback) {
        // When a config is cached, the callback runs at once on the caller's thread; otherwise
        // CommonHttpUtil gets the callback and decides when it fires.
        if (mConfig != null) {
            callback.callback(mConfig);
        } else {
            CommonHttpUtil.getConfig(callback);
        }
    }

    public void setConfig(ConfigBean config) {
        mConfig = config;
    }
}
