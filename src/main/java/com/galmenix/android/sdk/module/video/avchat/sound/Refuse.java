package com.galmenix.android.sdk.module.video.avchat.sound;

import android.content.Context;

import com.galmenix.android.sdk.core.net.HHNet;
import com.galmenix.android.sdk.module.video.avchat.ObserveIncoming;

/**
 * Refuses the doctor's call of the order (HHDoctor.onRefuse): the doctor server closes the order
 * and tells the doctor; the waiting call is dropped.
 */
public class Refuse {

    public interface OnCallback {
        void onResult(boolean success, String msg);
    }

    public static void refuse(Context context, String orderId, OnCallback callback) {
        // The waiting call is dropped before the server answers, so it is gone even if the refusal
        // fails.
        ObserveIncoming.getInstance(context).release();
        HHNet.request(context, "HH.refuse").param("orderId", orderId).send((ok, msg, info) -> {
            // The callback is optional.
            if (callback != null) {
                callback.onResult(ok, msg);
            }
        });
    }
}
