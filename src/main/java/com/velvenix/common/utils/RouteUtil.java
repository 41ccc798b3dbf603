/*
 * Starts activities of another module by fully qualified class name from the application context,
 * so no class reference is needed; each forward method builds the intent, adds at most one string
 * extra and starts it.
 */
package com.velvenix.common.utils;

import android.content.Intent;

import com.velvenix.common.CommonAppContext;

/**
 * Opens screens of other modules by class name (the route paths' screens), from the application.
 */
public class RouteUtil {

    /**
     * These strings must match the target activities' full class names exactly; a wrong name fails
     * only when started, with ActivityNotFoundException.
     */
    public static final String PATH_INVITATION_PROGRESS = "com.velvenix.main.activity.InvitationProgressActivity";
    public static final String PATH_ACCOUNT_INFOS = "com.velvenix.main.activity.MyAccountInfosActivity";
    public static final String PATH_USER_HOME = "com.velvenix.main.activity.UserHomeActivity";
    public static final String PATH_VIDEO_PROMOTION = "com.velvenix.main.activity.VideoPromotionActivity";
    public static final String PATH_EDIT_QUESTION = "com.velvenix.main.activity.EditQuestionActivity";

    /**
     * The target is resolved inside this application's package, and FLAG_ACTIVITY_NEW_TASK is
     * needed because the starting context is the application, not an activity.
     */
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
        // The target receives the id under the extra key "toUid".
        CommonAppContext.sInstance.startActivity(intent(PATH_USER_HOME).putExtra("toUid", toUid));
    }

    /** "/main/VideoPromotionActivity": promotes the video. */
    public static void forwardVideoPromotion(String videoId) {
        CommonAppContext.sInstance.startActivity(intent(PATH_VIDEO_PROMOTION).putExtra("videoId", videoId));
    }

    /** "/main/EditQuestionActivity": the video's quiz cards. */
    public static void forwardEditQuestion(String videoId) {
        CommonAppContext.sInstance.startActivity(intent(PATH_EDIT_QUESTION).putExtra("videoId", videoId));
    }
}
