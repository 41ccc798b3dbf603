package com.galmenix.android.sdk.listener;

/**
 * The app's listener of the call's after-steps: the evaluation a finished call asks for.
 */
public interface HHCallbackListener {
    /**
     * orderId and doctorId are those of the call that just finished.
     */
    void onEvaluate(String orderId, String doctorId);
}
