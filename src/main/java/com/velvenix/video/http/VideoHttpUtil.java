package com.velvenix.video.http;

import com.velvenix.common.http.HttpCallback;
import com.velvenix.common.http.HttpClient;
import com.velvenix.common.http.HttpCallback2;

/**
 * The video module's requests.
 */
public class VideoHttpUtil {

    /**
     * Cancels the requests made with this tag. Each method below passes a fixed tag named after
     * itself, except setVideoLike, which takes the caller's tag.
     */
    public static void cancel(String tag) {
        HttpClient.getInstance().cancel(tag);
    }

    /** The page of the video's goods: info[0] = its URL. */
    public static void jumpGood(String videoId, HttpCallback callback) {
        HttpClient.getInstance().get("Video.jumpGood", "jumpGood").params("videoid", videoId).execute(callback);
    }

    /** The page of the shop of the video's goods: info[0] = its URL. */
    public static void jumpShop(String videoId, HttpCallback callback) {
        HttpClient.getInstance().get("Video.jumpShop", "jumpShop").params("videoid", videoId).execute(callback);
    }

    /** Page p of the topics whose name holds keyword (all for ""). */
    public static void getTopicList(String keyword, int p, HttpCallback callback) {
        HttpClient.getInstance().get("Video.getTopicList", "getTopicList")
                .params("keyword", keyword)
                .params("p", p)
                .execute(callback);
    }

    /** Likes the video, or takes the like back; info[0] = {likes, islike}. */
    public static void setVideoLike(String tag, String videoId, HttpCallback callback) {
        // The caller's tag lets the player's release() cancel a like still in flight.
        HttpClient.getInstance().get("Video.addLike", tag)
                .params("videoid", videoId)
                .execute(callback);
    }

    /** Page p of a topic's videos; info[0] = the videos. */
    public static void getTopicVideoList(String topicId, int p, HttpCallback callback) {
        HttpClient.getInstance().get("Video.getTopicVideos", "getTopicVideoList")
                .params("topicid", topicId)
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

    /** Comments content on the video; info[0] = {comments} (the new count). */
    public static void setComment(String videoId, String content, HttpCallback callback) {
        // content goes as given; nothing here trims it or checks that it is not empty.
        HttpClient.getInstance().get("Video.setComment", "setComment")
                .params("videoid", videoId)
                .params("content", content)
                .execute(callback);
    }

    /**
     * Answers the quiz card freqid of the video videsId: answer "0".."3", after ansTimes seconds of
     * watching, with the answers tapped so far; info = {credittype} of the reward, msg the reward.
     */
    public static void submitAns(String freqid, String answer, String ansTimes, String ansBtns, String videsId,
                                 HttpCallback2 callback) {
        // Every value goes as a string, as given; nothing here checks the range of answer.
        HttpClient.getInstance().get("Video.submitAns", "submitAns")
                .params("freqid", freqid).params("answer", answer).params("ans_times", ansTimes)
                .params("ans_btns", ansBtns).params("videoid", videsId)
                .execute(callback);
    }
}
