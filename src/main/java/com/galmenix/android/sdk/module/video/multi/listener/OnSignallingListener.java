package com.galmenix.android.sdk.module.video.multi.listener;

/**
 * What the signalling (SignallingController) reports: a failure's code, and each step to log (uid:
 * the user an invitation reached, 0 for other steps).
 */
public interface OnSignallingListener {
    void onSignallingFail(int code);

    /**
     * uid is 0 for steps that reached no invited user.
     */
    void onSignallingStats(String log, long uid);
}
