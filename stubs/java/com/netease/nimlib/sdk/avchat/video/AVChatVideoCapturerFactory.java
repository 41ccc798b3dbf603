package com.netease.nimlib.sdk.avchat.video;

/**
 * Stand-in for NetEase AVChat's capturer factory (the real SDK can't be had).
 */
public class AVChatVideoCapturerFactory {

    public static AVChatCameraCapturer createCameraCapturer(boolean front) {
        return new AVChatCameraCapturer(front);
    }
}
