/*
 * Holds four int settings (smallopen, smallshop, videoopen, videoshop) with plain getters and
 * setters and no validation. Each reads 0 until set, so an unset value cannot be told apart from
 * an explicit 0.
 */
package com.velvenix.main.bean;

public class ShopConfigureBean {
    private int smallopen;
    private int smallshop;
    private int videoopen;
    private int videoshop;

    public int getSmallopen() {
        return smallopen;
    }

    public void setSmallopen(int smallopen) {
        this.smallopen = smallopen;
    }

    public int getSmallshop() {
        return smallshop;
    }

    public void setSmallshop(int smallshop) {
        this.smallshop = smallshop;
    }

    public int getVideoopen() {
        return videoopen;
    }

    public void setVideoopen(int videoopen) {
        this.videoopen = videoopen;
    }

    public int getVideoshop() {
        return videoshop;
    }

    public void setVideoshop(int videoshop) {
        this.videoshop = videoshop;
    }
}
