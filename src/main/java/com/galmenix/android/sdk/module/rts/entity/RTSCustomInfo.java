package com.galmenix.android.sdk.module.rts.entity;

/**
 * The doctor's doodle invite: the order, the signalling channel and the image to draw on.
 */
public class RTSCustomInfo {
    public String orderId;
    /**
     * The channel that the doodle's join and hang-up use.
     */
    public String channelId;
    public String imageUrl;
    public float width;
    public float height;
}
