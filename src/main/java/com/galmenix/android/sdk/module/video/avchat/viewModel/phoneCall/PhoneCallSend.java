/*
 * Asks the doctor server to have a doctor phone the user for an order, or withdraws that request;
 * both share one request shape.
 */
package com.galmenix.android.sdk.module.video.avchat.viewModel.phoneCall;

import com.galmenix.android.sdk.core.net.HHNet;

/**
 * Asks the doctor to ring the user's phone instead ("HH.phoneCall"), or withdraws that.
 */
public class PhoneCallSend {

    public static void send(String doctorUuid, String phone, String orderId) {
        request(doctorUuid, orderId).param("phone", phone).send((ok, msg, info) -> {
        });
    }

    public static void cancel(String doctorUuid, String orderId) {
        // Withdrawal sends cancel=1 in place of a phone number; as with send, the answer is
        // ignored.
        request(doctorUuid, orderId).param("cancel", 1).send((ok, msg, info) -> {
        });
    }

    private static HHNet request(String doctorUuid, String orderId) {
        return HHNet.request(null, "HH.phoneCall").param("doctorUuid", doctorUuid).param("orderId", orderId);
    }
}
