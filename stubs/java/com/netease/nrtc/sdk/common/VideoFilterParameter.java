package com.netease.nrtc.sdk.common;

/**
 * Stand-in for NetEase NRTC's video filter parameter (the real SDK can't be had); a type only.
 */
public class VideoFilterParameter {
}
