package com.netease.nimlib.sdk.avchat.video;

import android.content.Context;
import android.view.SurfaceView;

/**
 * Stand-in for NetEase AVChat's video renderer (the real SDK can't be had): a plain surface that
 * shows nothing.
 */
public class AVChatSurfaceViewRenderer extends SurfaceView {

    public AVChatSurfaceViewRenderer(Context context) {
        super(context);
    }
}
