package com.netease.nimlib.sdk.avchat;

/**
 * Stand-in for NetEase AVChat's light engine entry (the real SDK can't be had): leaving a
 * multi-party room, through the same engine as AVChatManager.
 */
public class AVChatManagerLite {

    private static final AVChatManagerLite INSTANCE = new AVChatManagerLite();

    public static AVChatManagerLite getInstance() {
        return INSTANCE;
    }

    /** Leaves the room; callback may be null. */
    public void leaveRoom2(String roomName, AVChatCallback<Void> callback) {
        AVChatManager.getInstance().leaveRoom(roomName, callback);
    }
}
