/*
 * Plain record of one invited friend's progress today, every field a String with a bare getter and
 * setter.
 */
package com.velvenix.main.bean;

/**
 * An invited friend's progress today: answers done and the day's reward.
 */
public class InvitationProgressBean {
    private String mid;
    private String realname;
    /**
     * Answers done are held as text, so a count of 3 arrives as "3" and has to be parsed before
     * any arithmetic; the same holds for reward_day.
     */
    private String num;
    private String reward_day;
    private String avatar;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getReward_day() {
        return reward_day;
    }

    public void setReward_day(String reward_day) {
        this.reward_day = reward_day;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
