/*
 * Plain holder for the promoted video's author id, avatar and thumbnail, plus the author's
 * nickname. The field user_nicename keeps its underscore, and its getter and setter follow that
 * spelling. The property name is therefore user_nicename, not a camel-case form.
 */
package com.velvenix.common.bean;

/**
 * The promoted video and its author, as the promotion screens show them.
 */
public class VideoInfoBean {
    private String uid;
    private String avatar;
    private String thumb;
    private String user_nicename;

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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }
}
