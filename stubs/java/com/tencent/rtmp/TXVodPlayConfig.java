package com.tencent.rtmp;

/**
 * Stand-in for Tencent LiteAV's player settings (not served); the stand-in player reads none.
 */
public class TXVodPlayConfig {

    public void setMaxCacheItems(int maxCacheItems) {
    }

    public void setProgressInterval(int intervalMs) {
    }
}
