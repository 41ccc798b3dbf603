package com.velvenix.video.http;

import com.velvenix.common.http.HttpCallback;
import com.velvenix.common.http.HttpClient;

/**
 * The video module's requests.
 */
public class VideoHttpUtil {

    public static void cancel(String tag) {
        HttpClient.getInstance().cancel(tag);
    }

    /** Page p of the topics whose name holds keyword (all for ""). */
    public static void getTopicList(String keyword, int p, HttpCallback callback) {
        HttpClient.getInstance().get("Video.getTopicList", "getTopicList")
                .params("keyword", keyword)
                .params("p", p)
                .execute(callback);
    }

    /** One video: info[0] = the VideoBean. */
    public static void getVideo(String videoId, HttpCallback callback) {
        HttpClient.getInstance().get("Video.getVideo", "getVideo")
                .params("videoid", videoId)
                .execute(callback);
    }

    /** Page p of a video's comments: one CommentBean an element. */
    public static void getCommentList(String videoId, int p, HttpCallback callback) {
        HttpClient.getInstance().get("Video.getComments", "getCommentList")
                .params("videoid", videoId)
                .params("p", p)
                .execute(callback);
    }
}
