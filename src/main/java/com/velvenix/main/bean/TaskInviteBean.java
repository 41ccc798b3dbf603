/*
 * Holds an invite_money amount as a double, an int has_pic value and an avatar String, with plain
 * accessors; unset numbers read 0 and the avatar reads null.
 */
package com.velvenix.main.bean;

//  邀请任务
public class TaskInviteBean {

    private double invite_money;
    private int has_pic;
    private String avatar;

    public double getInvite_money() {
        return invite_money;
    }

    public void setInvite_money(double invite_money) {
        this.invite_money = invite_money;
    }

    public int getHas_pic() {
        return has_pic;
    }

    public void setHas_pic(int has_pic) {
        this.has_pic = has_pic;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
