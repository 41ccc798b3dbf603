/*
 * Ticks once a second on the main thread, giving one listener the elapsed time since start() and a
 * heartbeat, until stop() is called.
 */
package com.galmenix.android.sdk.module.video.avchat.viewModel;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * The chat's clock: every second it reports the time since start().
 */
class HHAvChatTimer {

    interface OnTimer {
        void onTimer(long ms);

        void onHeart();
    }

    private final OnTimer mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mStart;
    private final Runnable mTick = this::tick;

    HHAvChatTimer(OnTimer listener) {
        mListener = listener;
    }

    void start() {
        // Drops a pending tick, so a second start() restarts the count instead of running two
        // loops.
        mHandler.removeCallbacks(mTick);
        mStart = SystemClock.uptimeMillis();
        mHandler.postDelayed(mTick, 1000);
    }

    void stop() {
        mHandler.removeCallbacks(mTick);
    }

    private void tick() {
        // Measured from mStart, so the third tick reports about 3000 ms.
        mListener.onTimer(SystemClock.uptimeMillis() - mStart);
        mListener.onHeart();
        mHandler.postDelayed(mTick, 1000);
    }
}
