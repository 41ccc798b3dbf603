package com.netease.nimlib.sdk.avchat.model;

/**
 * Stand-in for NetEase AVChat's other-client answer event (the real SDK can't be had).
 */
public class AVChatOnlineAckEvent {

    private final long mChatId;

    public AVChatOnlineAckEvent(long chatId) {
        mChatId = chatId;
    }

    public long getChatId() {
        return mChatId;
    }
}
