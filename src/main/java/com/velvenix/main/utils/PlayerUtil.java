/*
 * Keeps one TXVodPlayer in a static field and plays or pauses it. getInstance must run before play
 * or pause, because both use the field directly with no null check.
 */
package com.velvenix.main.utils;

import android.content.Context;

import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class PlayerUtil {

    private static TXVodPlayer mVodPlayer;

    /**
     * Only the first caller's context is used; later calls return the same player.
     */
    public static TXVodPlayer getInstance(Context context) {
        if (mVodPlayer == null) {
            mVodPlayer = new TXVodPlayer(context);
        }
        return mVodPlayer;
    }

    /**
     * Builds a fresh config on every call, with 15 cache items and a progress interval of 200,
     * then binds the view and starts url.
     */
    public static void play(TXCloudVideoView mView, String url) {
        TXVodPlayConfig mTXVodPlayConfig = new TXVodPlayConfig();
        mTXVodPlayConfig.setMaxCacheItems(15);
        mTXVodPlayConfig.setProgressInterval(200);
        mVodPlayer.setConfig(mTXVodPlayConfig);
        mVodPlayer.setPlayerView(mView);
        mVodPlayer.startPlay(url);//执行播放器的播放操作
    }

    public static void pause() {
        mVodPlayer.pause();
    }

}
