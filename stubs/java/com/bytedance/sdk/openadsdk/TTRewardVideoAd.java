package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the bytedance ad SDK (an ad service, not rebuilt): it loads one blank ad and
 * reports its show and close, so the flows behind the ad go on.
 */
public class TTRewardVideoAd {

    private RewardAdInteractionListener mListener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    /** Shows the blank ad: show, complete, reward and close reach the listener set by then. */
    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenesName) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onAdShow();
                    mListener.onVideoComplete();
                    // Amount 0 and empty name always; the SDK reports the slot's reward.
                    mListener.onRewardVerify(true, 0, "");
                    mListener.onAdClose();
                }
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
