package com.galmenix.android.sdk.listener;

/**
 * The app's listener of a video call's stages.
 */
public interface HHCallListener {
    void onStart(String orderId);

    void onCalling();

    void onInTheCall();

    void onFinish();

    void onCallSuccess();

    /**
     * code says why the call failed; a failed token login gives -5.
     */
    void onFail(int code);

    void onCancel();

    void onLineUpTimeout();

    void onLineUp();
}
