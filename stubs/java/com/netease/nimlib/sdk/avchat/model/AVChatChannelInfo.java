package com.netease.nimlib.sdk.avchat.model;

/**
 * Stand-in for NetEase AVChat's room info (the real SDK can't be had): the room a createRoom made.
 */
public class AVChatChannelInfo {

    private final String mName;

    public AVChatChannelInfo(String name) {
        mName = name;
    }

    public String getChannelName() {
        return mName;
    }
}
