package com.galmenix.android.sdk.module.video.avchat.data;

import android.content.Context;

import com.galmenix.android.sdk.core.net.HHNet;

/**
 * The call's event log on the doctor server ("HH.log"); nothing waits for the answer.
 */
public class Log {

    public static void sendLog(Context context, String orderId, String action, String chatId) {
        // Without a doctor, the uuid goes as 0.
        sendLog(context, orderId, action, 0, chatId);
    }

    public static void sendLog(Context context, String orderId, String action, long doctorUuid, String chatId) {
        // The answer is dropped, so a failed log is neither retried nor reported.
        HHNet.request(context, "HH.log").param("orderId", orderId).param("action", action)
                .param("doctorUuid", doctorUuid).param("chatId", chatId).send((ok, msg, info) -> {
                });
    }

    /** A multi-party call's step. */
    public static void multiLog(Context context, String orderId, String action) {
        // Multi-party logs carry no chat id and pass null for it.
        sendLog(context, orderId, action, null);
    }

    /** The fail code that an error log's action reports to the app. */
    public static class LogStatus {

        public static int getErrorCode(String action) {
            // auth_exception gives -4; every other action, null included, gives -1.
            return "auth_exception".equals(action) ? -4 : -1;
        }
    }
}
