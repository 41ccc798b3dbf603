package com.tencent.rtmp;

/**
 * Stand-in for Tencent LiteAV's constants (not served): the ones the app uses.
 */
public class TXLiveConstants {
    public static final int RENDER_MODE_FULL_FILL_SCREEN = 0;
}
