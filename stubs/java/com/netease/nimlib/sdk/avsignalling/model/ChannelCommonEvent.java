package com.netease.nimlib.sdk.avsignalling.model;

import org.json.JSONObject;

/**
 * Stand-in for NetEase signalling's channel event (the real SDK can't be had): an invitation, its
 * answer or withdrawal, or a control message on a channel, from another account.
 */
public class ChannelCommonEvent {

    private final JSONObject mEvent;

    public ChannelCommonEvent(JSONObject event) {
        mEvent = event;
    }

    /** "invite", "inviteAccept", "inviteReject", "inviteCancel" or "channelControl". */
    public String getEventType() {
        return mEvent.optString("type");
    }

    public String getChannelId() {
        return mEvent.optString("channelId");
    }

    public String getFromAccountId() {
        return mEvent.optString("from");
    }

    public String getRequestId() {
        return mEvent.optString("requestId");
    }

    public String getCustomInfo() {
        return mEvent.optString("custom");
    }
}
