package com.netease.nimlib.sdk.msg.model;

/**
 * Stand-in for NetEase NIM's custom notification (the real SDK can't be had): its text content.
 */
public class CustomNotification {

    private final String mContent;

    public CustomNotification(String content) {
        mContent = content;
    }

    public String getContent() {
        return mContent;
    }
}
