package com.galmenix.android.sdk.module.innovation.listener;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * Hands incoming calls to the app's own observer when the app takes them itself.
 */
public class OpenObservers {

    public static Observer<AVChatData> sInComing;

    public static void sendInComing(AVChatData data) {
        // With no observer set, nothing happens to the incoming call here.
        if (sInComing != null) {
            sInComing.onEvent(data);
        }
    }
}
