/*
 * Maps one comment notice from a JSON reply onto a Java object. Fastjson's JSONField annotations
 * tie the server's snake_case or run-together keys to camelCase fields, and the getters and
 * setters only read and write those fields.
 */
package com.velvenix.main.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A comment on one of the user's videos: who wrote it, what, on which video.
 */
public class ImMsgCommentBean {
    private String uid;
    private String avatar;
    /**
     * The annotation binds the JSON key user_nicename to this field, so renaming the Java field
     * does not change the key it reads.
     */
    @JSONField(name = "user_nicename")
    private String userNiceName;
    @JSONField(name = "videoid")
    private String videoId;
    /**
     * videoUid and videoId come from separate keys (videouid, videoid), and nothing here ties one
     * to the other.
     */
    @JSONField(name = "videouid")
    private String videoUid;
    @JSONField(name = "video_thumb")
    private String videoThumb;
    private String content;
    /**
     * The time stays the raw String from the addtime key, with no parsing or format check.
     */
    @JSONField(name = "addtime")
    private String addTime;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserNiceName() {
        return userNiceName;
    }

    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoUid() {
        return videoUid;
    }

    public void setVideoUid(String videoUid) {
        this.videoUid = videoUid;
    }

    public String getVideoThumb() {
        return videoThumb;
    }

    public void setVideoThumb(String videoThumb) {
        this.videoThumb = videoThumb;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
}
