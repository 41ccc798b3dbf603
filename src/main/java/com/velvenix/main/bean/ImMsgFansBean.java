/*
 * Maps one fan notice from JSON onto fields. Only user_nicename needs a JSONField mapping; uid,
 * avatar, signature and isattent bind by their own names.
 */
package com.velvenix.main.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A fan of the user; isattent is 1 when the user follows the fan back.
 */
public class ImMsgFansBean {
    private String uid;
    private String avatar;
    @JSONField(name = "user_nicename")
    private String userNiceName;
    private String signature;
    /**
     * A plain int with no annotation, so it reads 0 both when the key says 0 and when the key is
     * absent.
     */
    private int isattent;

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

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getIsattent() {
        return isattent;
    }

    public void setIsattent(int isattent) {
        this.isattent = isattent;
    }
}
