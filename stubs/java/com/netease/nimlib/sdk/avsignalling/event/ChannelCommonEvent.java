package com.netease.nimlib.sdk.avsignalling.event;

/**
 * Stand-in for NetEase signalling's channel event (the real SDK can't be had): its type ("invite",
 * "channelControl", "channelHangup", "channelClose"; for a multi-party call's room "roomInvite",
 * "roomAccept", "roomReject", "roomCancel", "roomControl"), its channel, the sender's custom info,
 * the sender and the invitation's request id.
 */
public class ChannelCommonEvent {

    private final String mType;
    private final String mChannelId;
    private final String mCustomInfo;
    private final String mFrom;
    private final String mRequestId;

    public ChannelCommonEvent(String type, String channelId, String customInfo, String from, String requestId) {
        mType = type;
        mChannelId = channelId;
        mCustomInfo = customInfo;
        mFrom = from;
        mRequestId = requestId;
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

    public String getFromAccountId() {
        return mFrom;
    }

    public String getRequestId() {
        return mRequestId;
    }
}
