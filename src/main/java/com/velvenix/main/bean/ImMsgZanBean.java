/*
 * Maps one like notice from JSON. JSONField ties user_nicename, videoid, videouid, video_thumb and
 * addtime to camelCase fields, while uid, avatar and type bind by name. The fields match the
 * comment notice's, except that type replaces content.
 */
package com.velvenix.main.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A like of one of the user's videos (type 1) or comments (type 2).
 */
public class ImMsgZanBean {
    private String uid;
    private String avatar;
    @JSONField(name = "user_nicename")
    private String userNiceName;
    @JSONField(name = "videoid")
    private String videoId;
    @JSONField(name = "videouid")
    private String videoUid;
    /**
     * The thumbnail is carried for a comment like as well, since the set of fields does not change
     * with type.
     */
    @JSONField(name = "video_thumb")
    private String videoThumb;
    /**
     * An int, so a missing key reads 0, which is neither 1 (video) nor 2 (comment); any branch on
     * it meets 0 as well as 1 and 2.
     */
    private int type;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
}
