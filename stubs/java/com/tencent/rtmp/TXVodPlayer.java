package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stand-in for Tencent LiteAV's VOD player (a native player, not served): it holds the URL and the
 * play state and renders nothing. startPlay prepares the URL and plays it at once only with
 * autoplay on; pause and resume switch the state. No events are reported (nothing decodes).
 */
public class TXVodPlayer {

    /** The stand-in has no decoder: every video counts as 800 px high once a URL is started. */
    private static final int VIDEO_HEIGHT = 800;

    private String mUrl;
    private boolean mPlaying;
    private boolean mAutoPlay = true;

    public TXVodPlayer(Context context) {
    }

    public void setConfig(TXVodPlayConfig config) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setRenderMode(int mode) {
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    /**
     * The listener is ignored; LiteAV reports play events to it.
     */
    public void setVodListener(ITXVodPlayListener listener) {
    }

    public int startPlay(String url) {
        mUrl = url;
        mPlaying = mAutoPlay;
        return 0;
    }

    public void pause() {
        mPlaying = false;
    }

    public void resume() {
        if (mUrl != null) {
            mPlaying = true;
        }
    }

    public int stopPlay(boolean clearLastFrame) {
        mUrl = null;
        mPlaying = false;
        return 0;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public int getHeight() {
        // A fixed height; LiteAV gives the decoded video's height.
        return mUrl == null ? 0 : VIDEO_HEIGHT;
    }
}
