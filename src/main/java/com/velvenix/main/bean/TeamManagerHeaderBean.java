/*
 * Holds plain values with getters and setters and computes nothing: an avatar, a nickname, a link,
 * a performance total, four account figures, a code and an int superior. Every value except
 * superior is a String and reads null until set.
 */
package com.velvenix.main.bean;

public class TeamManagerHeaderBean {

    /**
     * Declared apart from its siblings all_user_account, all_messenger_account and
     * all_special_account further down. All four are Strings, so adding them up needs parsing by
     * the caller.
     */
    private String all_ambassador_account;

    //我的头像
    private String avatar;
    //我的昵称
    private String user_nicename;
    //推广链接
    private String invite_link;
    //总业绩
    private String total_credit;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }

    public String getInvite_link() {
        return invite_link;
    }

    public void setInvite_link(String invite_link) {
        this.invite_link = invite_link;
    }

    public String getTotal_credit() {
        return total_credit;
    }

    public void setTotal_credit(String total_credit) {
        this.total_credit = total_credit;
    }

    /**
     * A second block of fields, declared after the first group's accessors; the declaration order
     * has no effect on behaviour.
     */
    private String all_user_account;
    private String code;
    /**
     * The only int field in the class; it reads 0 when never set, unlike the String fields, which
     * read null.
     */
    private int superior;
    private String all_messenger_account;
    private String all_special_account;

    public void setAll_ambassador_account(String all_ambassador_account) {
        this.all_ambassador_account = all_ambassador_account;
    }

    public String getAll_ambassador_account() {
        return all_ambassador_account;
    }

    public void setAll_messenger_account(String all_messenger_account) {
        this.all_messenger_account = all_messenger_account;
    }

    public String getAll_messenger_account() {
        return all_messenger_account;
    }

    public void setAll_special_account(String all_special_account) {
        this.all_special_account = all_special_account;
    }

    public String getAll_special_account() {
        return all_special_account;
    }

    public void setAll_user_account(String all_user_account) {
        this.all_user_account = all_user_account;
    }

    public String getAll_user_account() {
        return all_user_account;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setSuperior(int superior) {
        this.superior = superior;
    }

    public int getSuperior() {
        return superior;
    }
}
