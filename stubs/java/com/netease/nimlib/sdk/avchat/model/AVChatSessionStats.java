package com.netease.nimlib.sdk.avchat.model;

/**
 * Stand-in for NetEase AVChat's AVChatSessionStats (the real SDK can't be had); a type only.
 */
public class AVChatSessionStats {
}
