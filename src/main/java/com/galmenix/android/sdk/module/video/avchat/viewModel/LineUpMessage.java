package com.galmenix.android.sdk.module.video.avchat.viewModel;

import org.json.JSONObject;

/**
 * A notification from the doctor server about the queue: {"command":"lineup","msg":"..."}.
 */
class LineUpMessage {

    private final JSONObject mJson;

    LineUpMessage(String content) {
        mJson = Notifications.parse(content);
    }

    boolean isLineUp() {
        return "lineup".equals(mJson.optString("command"));
    }
}
