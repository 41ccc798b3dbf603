package com.velvenix.common.utils;

import android.content.Intent;

import com.velvenix.common.CommonAppContext;

/**
 * Opens screens of other modules by class name (the route paths' screens), from the application.
 */
public class RouteUtil {

    public static final String PATH_INVITATION_PROGRESS = "com.velvenix.main.activity.InvitationProgressActivity";
    public static final String PATH_ACCOUNT_INFOS = "com.velvenix.main.activity.MyAccountInfosActivity";
    public static final String PATH_USER_HOME = "com.velvenix.main.activity.UserHomeActivity";

    static Intent intent(String className) {
        Intent intent = new Intent();
        intent.setClassName(CommonAppContext.sInstance, className);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** "/main/InvitationProgressActivity" */
    public static void forwardInvitationProgress() {
        CommonAppContext.sInstance.startActivity(intent(PATH_INVITATION_PROGRESS));
    }

    /** "/main/MyAccountInfosActivity" */
    public static void forwardAccountInfos() {
        CommonAppContext.sInstance.startActivity(intent(PATH_ACCOUNT_INFOS));
    }

    /** "/main/UserHomeActivity": the user's home screen. */
    public static void forwardUserHome(String toUid) {
        CommonAppContext.sInstance.startActivity(intent(PATH_USER_HOME).putExtra("toUid", toUid));
    }
}
