package com.netease.nimlib.sdk.avchat.model;

/**
 * Stand-in for NetEase AVChat's AVChatNetworkStats (the real SDK can't be had); a type only.
 */
public class AVChatNetworkStats {
}
