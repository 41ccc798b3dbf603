package com.netease.nimlib.sdk.avchat.video;

/**
 * Stand-in for NetEase AVChat's camera capturer (the real SDK can't be had): it keeps which camera
 * is in use and whether its flash is on; nothing is captured.
 */
public class AVChatCameraCapturer {

    private boolean mFront;

    AVChatCameraCapturer(boolean front) {
        mFront = front;
    }

    public static boolean hasMultipleCameras() {
        return true;
    }

    /** 0: switched. */
    public int switchCamera() {
        mFront = !mFront;
        return 0;
    }

    /** 0: done; 2: the front camera has no flash. */
    public int setFlash(boolean on) {
        return mFront ? 2 : 0;
    }
}
