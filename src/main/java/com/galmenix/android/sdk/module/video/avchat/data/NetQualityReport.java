/*
 * Sends the call's network quality and network type for an order to the doctor server, one request
 * per value.
 */
package com.galmenix.android.sdk.module.video.avchat.data;

import android.content.Context;

import com.galmenix.android.sdk.core.net.HHNet;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;

/**
 * Reports the call's network quality and type to the doctor server ("HH.netReport").
 */
public class NetQualityReport {

    private final Context mContext;

    public NetQualityReport(Context context) {
        mContext = context;
    }

    public void report(String orderId, int quality, AVChatNetworkStats stats) {
        send(orderId, "quality", quality);
    }

    public void netType(String orderId, int netType) {
        send(orderId, "netType", netType);
    }

    /**
     * The answer is ignored, so a failed report is neither retried nor passed on.
     */
    private void send(String orderId, String key, int value) {
        HHNet.request(mContext, "HH.netReport").param("orderId", orderId).param(key, value).send((ok, msg, info) -> {
        });
    }
}
