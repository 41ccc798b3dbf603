package com.velvenix.video.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A comment the user made on a video: who, on which video, and the text.
 */
public class VideoCommentBean {
    private String uid;
    private String videoId;
    private String content;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * The server key is "videoid"; getter and setter both carry it, so reading and writing agree.
     */
    @JSONField(name = "videoid")
    public String getVideoId() {
        return videoId;
    }

    @JSONField(name = "videoid")
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
