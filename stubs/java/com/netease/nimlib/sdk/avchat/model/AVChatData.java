package com.netease.nimlib.sdk.avchat.model;

import java.io.Serializable;

/**
 * Stand-in for NetEase AVChat's call data (the real SDK can't be had): the chat id, the peer's
 * account and the extra text that came with the call.
 */
public class AVChatData implements Serializable {

    private final long mChatId;
    private final String mAccount;
    private final String mExtra;

    public AVChatData(long chatId, String account, String extra) {
        mChatId = chatId;
        mAccount = account;
        mExtra = extra;
    }

    public long getChatId() {
        return mChatId;
    }

    public String getAccount() {
        return mAccount;
    }

    public String getExtra() {
        return mExtra;
    }
}
