package com.velvenix.common.mob;

import android.content.Intent;

import com.velvenix.common.CommonAppContext;

/**
 * Shares a link. The share service (MobSDK) is not served, so every platform's share hands the
 * title, description and link to Android's share intent.
 */
public class MobShareUtil {

    /** type: the platform the user chose ("wx", "wchat", "qq", "qzone"). */
    public void execute(String type, ShareData data, MobCallback callback) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, data.getTitle());
        // Description and link share one text, split by a space; a null description prints "null".
        intent.putExtra(Intent.EXTRA_TEXT, data.getDes() + " " + data.getWebUrl());
        Intent chooser = Intent.createChooser(intent, "分享");
        // Needed because the app context, not an activity, starts the chooser.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CommonAppContext.sInstance.startActivity(chooser);
        // onFinish means the chooser was opened, not that anything was shared.
        if (callback != null) {
            callback.onFinish();
        }
    }

    /** Told when the share has been handed on. */
    public interface MobCallback {
        void onFinish();
    }
}
