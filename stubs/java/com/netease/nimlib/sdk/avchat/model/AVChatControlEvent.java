package com.netease.nimlib.sdk.avchat.model;

/**
 * Stand-in for NetEase AVChat's control command event (the real SDK can't be had).
 */
public class AVChatControlEvent {

    private final long mChatId;
    private final byte mCommand;
    private final String mAccount;

    public AVChatControlEvent(long chatId, byte command, String account) {
        mChatId = chatId;
        mCommand = command;
        mAccount = account;
    }

    public long getChatId() {
        return mChatId;
    }

    public byte getControlCommand() {
        return mCommand;
    }

    public String getAccount() {
        return mAccount;
    }
}
