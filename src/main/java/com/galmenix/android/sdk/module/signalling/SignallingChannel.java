package com.galmenix.android.sdk.module.signalling;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;

/**
 * The remote doodle's signalling channel. Joining it and hanging it up through the signalling
 * stand-in come with the call screen's windows (issue 11); until then neither is sent, and nothing
 * invites to a doodle (RtsRegistry).
 */
public class SignallingChannel {

    public static void joinChannel(String channelId, String customInfo, RequestCallback<ChannelFullInfo> callback) {
    }

    public static void sendHangup(String channelId, String customInfo) {
    }
}
