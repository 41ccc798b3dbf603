package com.velvenix.video.http;

import com.velvenix.common.http.HttpClient;

/**
 * The video module's requests.
 */
public class VideoHttpUtil {

    public static void cancel(String tag) {
        HttpClient.getInstance().cancel(tag);
    }
}
