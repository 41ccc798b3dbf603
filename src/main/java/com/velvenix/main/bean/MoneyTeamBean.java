/*
 * Plain record of one team income row; each field is a String with a bare getter and setter and no
 * checks.
 */
package com.velvenix.main.bean;

/**
 * A team income row: the member, their mobile, the total and when.
 */
public class MoneyTeamBean {
    private String avatar;
    private String realname;
    private String mobile;
    /**
     * The total stays text as received, so summing rows means parsing each one first; create_time
     * is likewise an unparsed string.
     */
    private String total;
    private String create_time;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
