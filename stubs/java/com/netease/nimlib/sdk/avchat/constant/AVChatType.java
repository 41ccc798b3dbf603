package com.netease.nimlib.sdk.avchat.constant;

/**
 * Stand-in for NetEase AVChat's call type (the real SDK can't be had).
 */
public enum AVChatType {
    AUDIO, VIDEO
}
