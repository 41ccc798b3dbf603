package com.netease.nimlib.sdk.avsignalling.event;

/**
 * Stand-in for NetEase signalling's channel event (the real SDK can't be had): its type ("invite",
 * "channelControl", "channelHangup", "channelClose"), its channel and the sender's custom info.
 */
public class ChannelCommonEvent {

    private final String mType;
    private final String mChannelId;
    private final String mCustomInfo;

    public ChannelCommonEvent(String type, String channelId, String customInfo) {
        mType = type;
        mChannelId = channelId;
        mCustomInfo = customInfo;
    }

    public String getEventType() {
        return mType;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public String getCustomInfo() {
        return mCustomInfo;
    }
}
