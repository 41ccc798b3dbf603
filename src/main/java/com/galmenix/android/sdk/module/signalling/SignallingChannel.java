package com.galmenix.android.sdk.module.signalling;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avsignalling.SignallingService;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;

/**
 * The remote doodle's signalling channel: joining the channel the doctor invited to, and leaving
 * it (hang-up), each with the doodle's custom info.
 */
public class SignallingChannel {

    public static void joinChannel(String channelId, String customInfo, RequestCallback<ChannelFullInfo> callback) {
        // On success the callback gets the channel's full info.
        SignallingService.get().join(channelId, customInfo, callback);
    }

    public static void sendHangup(String channelId, String customInfo) {
        // This leaves the channel without a callback, so its outcome is never reported.
        SignallingService.get().leave(channelId, customInfo);
    }
}
