package com.netease.nrtc.sdk.video;

/**
 * Stand-in for NetEase NRTC's video frame (the real SDK can't be had); a type only.
 */
public class VideoFrame {
}
