/*
 * Parses a transfer notification and tells a doctor transfer from a department transfer by its
 * command field.
 */
package com.galmenix.android.sdk.module.video.avchat.viewModel;

import org.json.JSONObject;

/**
 * A doctor's transfer notification: to another doctor {"command":"transfer","uuid":..,"orderId":..}
 * or to a department {"command":"agentTransfer","deptId":..,"orderId":..}.
 */
class Transfer {

    private final JSONObject mJson;

    Transfer(String content) {
        mJson = Notifications.parse(content);
    }

    boolean isTransfer() {
        return "transfer".equals(mJson.optString("command"));
    }

    boolean isAgentTransfer() {
        return "agentTransfer".equals(mJson.optString("command"));
    }

    String getDeptId() {
        return mJson.optString("deptId");
    }

    String getOrderId() {
        return mJson.optString("orderId");
    }

    /**
     * Missing fields read as defaults: optString gives an empty string and optLong gives 0, so a
     * missing uuid reads as 0.
     */
    long gettUuid() {
        return mJson.optLong("uuid");
    }
}
