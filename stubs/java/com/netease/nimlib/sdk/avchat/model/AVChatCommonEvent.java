package com.netease.nimlib.sdk.avchat.model;

/**
 * Stand-in for NetEase AVChat's hang-up event (the real SDK can't be had).
 */
public class AVChatCommonEvent {

    private final long mChatId;

    public AVChatCommonEvent(long chatId) {
        mChatId = chatId;
    }

    public long getChatId() {
        return mChatId;
    }
}
