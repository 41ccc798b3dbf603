/*
 * Holds one team member as plain fields and can turn that member into a UserBean. getUserBean
 * copies id, nickname, avatar and mobile across and leaves powder_reward and level behind.
 */
package com.velvenix.main.bean;

import com.velvenix.common.bean.UserBean;

/**
 * A member of the user's team: who, the pink diamonds earned and the level ("0", "5", "10", "15").
 */
public class TeamManagerBean {
    private String id;
    private String user_nicename;
    private String avatar;
    private String mobile;
    private String powder_reward;
    /**
     * Kept as text, so levels compare as strings: "5" equals "5", but in string order "10" sorts
     * before "5".
     */
    private String level;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPowder_reward() {
        return powder_reward;
    }

    public void setPowder_reward(String powder_reward) {
        this.powder_reward = powder_reward;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /** The member as the chat screen takes them. */
    public UserBean getUserBean() {
        // A new UserBean is built on each call, so changing the returned object does not change
        // this member's fields.
        UserBean userBean = new UserBean();
        userBean.setId(id);
        userBean.setUserNiceName(user_nicename);
        userBean.setAvatar(avatar);
        userBean.setMobile(mobile);
        return userBean;
    }
}
