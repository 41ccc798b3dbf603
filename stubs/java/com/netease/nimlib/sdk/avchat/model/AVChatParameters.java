package com.netease.nimlib.sdk.avchat.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for NetEase AVChat's engine parameters (the real SDK can't be had): named values the
 * engine keeps.
 */
public class AVChatParameters {
    public static final String KEY_SESSION_MULTI_MODE_USER_ROLE = "session_multi_mode_user_role";
    public static final String KEY_AUDIO_REPORT_SPEAKER = "audio_report_speaker";
    public static final String KEY_VIDEO_ROTATE_IN_RENDING = "video_rotate_in_rending";
    public static final String KEY_DEVICE_DEFAULT_ROTATION = "device_default_rotation";
    public static final String KEY_SERVER_AUDIO_RECORD = "server_audio_record";
    public static final String KEY_SERVER_RECORD_MODE = "server_record_mode";
    public static final String KEY_SERVER_VIDEO_RECORD = "server_video_record";
    public static final String KEY_VIDEO_FPS_REPORTED = "video_fps_reported";

    final Map<String, Object> values = new HashMap<>();

    public void setBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void set(String key, Object value) {
        values.put(key, value);
    }

    public Map<String, Object> values() {
        return values;
    }
}
