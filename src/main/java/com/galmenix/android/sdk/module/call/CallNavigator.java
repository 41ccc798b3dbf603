package com.galmenix.android.sdk.module.call;

import android.content.Context;

import com.galmenix.android.sdk.model.HHDoctorInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * Opens the call screen for a doctor's incoming call (SOURCE 1, the call in CHAT_DATA). A sound
 * device has no answer buttons, so its screen answers at once ("accept").
 */
public class CallNavigator {

    public static void navigateVideo(Context context, String orderId, HHDoctorInfo doctor, AVChatData data) {
        // The doctor's call travels in CHAT_DATA; 1 is the SOURCE of an incoming call.
        context.startActivity(com.galmenix.android.sdk.module.navigator.CallNavigator.callIntent(context, orderId, doctor, 1)
                .putExtra("CHAT_DATA", data));
    }

    public static void navigateSound(Context context, String orderId, HHDoctorInfo doctor, AVChatData data) {
        // accept makes the screen answer without waiting for a tap.
        context.startActivity(com.galmenix.android.sdk.module.navigator.CallNavigator.callIntent(context, orderId, doctor, 1)
                .putExtra("CHAT_DATA", data).putExtra("accept", true));
    }
}
