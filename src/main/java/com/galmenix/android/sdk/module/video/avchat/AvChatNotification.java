package com.galmenix.android.sdk.module.video.avchat;

import com.galmenix.android.sdk.listener.HHAddressListener;
import com.galmenix.android.sdk.listener.HHCallListener;
import com.galmenix.android.sdk.listener.HHCallbackListener;
import com.orhanobut.logger.Logger;

/**
 * Passes the call's stages on to the app's listeners (the last one each setter was given).
 */
public class AvChatNotification {

    /**
     * Each setter keeps one listener: a later call replaces the earlier one, and null turns it
     * off. With none set, every notification does nothing.
     */
    private static HHCallListener sListener;
    private static HHAddressListener sAddressListener;
    private static HHCallbackListener sCallbackListener;

    public static void addListener(HHCallListener listener) {
        sListener = listener;
    }

    public static void addAddressListener(HHAddressListener listener) {
        sAddressListener = listener;
    }

    public static void addCallbackListener(HHCallbackListener listener) {
        sCallbackListener = listener;
    }

    public static void onFail(int code) {
        if (sListener != null) {
            sListener.onFail(code);
        }
    }

    /** The call could not start; the reason is only logged, onFail reports the code. */
    public static void onCallError(String err) {
        Logger.e("call error: " + err);
    }

    /** A doctor's call waits to be answered (sound devices answer with HHDoctor.onAccept). */
    public static void onCalling() {
        if (sListener != null) {
            sListener.onCalling();
        }
    }

    public static void onTimeout() {
        if (sListener != null) {
            // The wait in line timed out.
            sListener.onLineUpTimeout();
        }
    }

    public static void onDoctorAgree() {
        if (sListener != null) {
            // The doctor agreed, which the app sees as the call succeeding.
            sListener.onCallSuccess();
        }
    }

    public static void onInTheCall() {
        if (sListener != null) {
            sListener.onInTheCall();
        }
    }

    public static void onLineUp() {
        if (sListener != null) {
            sListener.onLineUp();
        }
    }

    public static void onFinish() {
        if (sListener != null) {
            sListener.onFinish();
        }
    }

    /** The finished call asks for an evaluation: the app's callback listener opens it. */
    public static void openNps(String orderId, String doctorId) {
        // The evaluation goes to the callback listener, not the call listener.
        if (sCallbackListener != null) {
            sCallbackListener.onEvaluate(orderId, doctorId);
        }
    }
}
