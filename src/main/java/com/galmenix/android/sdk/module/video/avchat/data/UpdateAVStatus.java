package com.galmenix.android.sdk.module.video.avchat.data;

import android.content.Context;

import com.galmenix.android.sdk.core.net.HHNet;

/**
 * Tells the doctor server that the call of the order was answered ("HH.accept").
 */
public class UpdateAVStatus {

    public static void accept(Context context, String orderId, HangUpCheck.OnResult ok, HangUpCheck.OnError err) {
        // Shares HangUpCheck's handling: success parses the answer as a CallResult, and failure
        // becomes a VolleyError.
        HangUpCheck.send(HHNet.request(context, "HH.accept").param("orderId", orderId), ok, err);
    }
}
