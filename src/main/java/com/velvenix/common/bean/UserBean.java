/*
 * Data holder that fastjson fills and writes. CommonAppConfig stores it as a JSON string under
 * SpUtil.USER_INFO and parses it back on demand. The @JSONField names map the server's snake_case
 * keys user_nicename and avatar_thumb onto camel-case properties; the other properties use their
 * own names as keys.
 */
package com.velvenix.common.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A user as the server sends it.
 */
public class UserBean {
    private String id;
    private String userNiceName;
    private String avatar;
    private String avatarThumb;
    private String signature;
    private String mobile;
    private String mid;
    private String name;
    private String healtToken;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The annotation is on both the getter and the setter, so the same key is used when parsing
     * and when serializing back into preferences.
     */
    @JSONField(name = "user_nicename")
    public String getUserNiceName() {
        return userNiceName;
    }

    @JSONField(name = "user_nicename")
    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    /**
     * The name shown as a chat title: the real name when the server sends one, else the nickname.
     */
    public String getName() {
        // Only null falls back to the nickname; an empty name is returned as it is. For example,
        // name null and user_nicename "nick" gives "nick".
        return name != null ? name : userNiceName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @JSONField(name = "avatar_thumb")
    public String getAvatarThumb() {
        return avatarThumb;
    }

    @JSONField(name = "avatar_thumb")
    public void setAvatarThumb(String avatarThumb) {
        this.avatarThumb = avatarThumb;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    /** The user's token of the doctor service. */
    public String getHealtToken() {
        return healtToken;
    }

    public void setHealtToken(String healtToken) {
        this.healtToken = healtToken;
    }
}
