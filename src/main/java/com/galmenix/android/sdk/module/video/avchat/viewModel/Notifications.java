package com.galmenix.android.sdk.module.video.avchat.viewModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the JSON content of the doctor's notifications; other text reads as an empty object.
 */
final class Notifications {

    static JSONObject parse(String content) {
        try {
            // Null is turned into text first. Any content that is not a JSON object, null
            // included, gives an empty object, so callers never get null.
            return new JSONObject(content == null ? "" : content);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
