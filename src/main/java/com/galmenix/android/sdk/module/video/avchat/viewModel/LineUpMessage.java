package com.galmenix.android.sdk.module.video.avchat.viewModel;

import org.json.JSONObject;

/**
 * A notification from the doctor server about the queue: {"command":"lineup","orderId":..,
 * "msg":"..."}, with "uuid", the doctor, when it is the order's turn.
 */
class LineUpMessage {

    private final JSONObject mJson;

    LineUpMessage(String content) {
        mJson = Notifications.parse(content);
    }

    boolean isLineUp() {
        // False when the command is missing or different; content that is not JSON reads as an
        // empty object, so it is false too.
        return "lineup".equals(mJson.optString("command"));
    }

    String getMsg() {
        return mJson.optString("msg");
    }

    String getOrderId() {
        return mJson.optString("orderId");
    }

    long getDoctorUuid() {
        // 0 when "uuid" is missing or not a number; callers treat only values above 0 as a doctor.
        return mJson.optLong("uuid");
    }
}
