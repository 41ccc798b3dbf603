package com.netease.nimlib.sdk.avchat.constant;

/**
 * Stand-in for NetEase AVChat's callee answer kinds (the real SDK can't be had).
 */
public enum AVChatEventType {
    CALLEE_ACK_AGREE, CALLEE_ACK_REJECT, CALLEE_ACK_BUSY, CALLEE_ONLINE_CLIENT_ACK_REJECT, PEER_HANG_UP
}
