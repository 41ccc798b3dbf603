/*
 * Holds four string values with a getter and setter each; setters store what they are given,
 * fields start null, and no value is computed from another.
 */
package com.velvenix.main.bean;

public class MyInvitedBean {

    private String reg_url;
    /**
     * The account count and both income values are strings, so they must be parsed before any
     * arithmetic and may be null.
     */
    private String all_user_account;
    private String once_income;
    private String all_income;

    public String getReg_url() {
        return reg_url;
    }

    public void setReg_url(String reg_url) {
        this.reg_url = reg_url;
    }

    public String getAll_user_account() {
        return all_user_account;
    }

    public void setAll_user_account(String all_user_account) {
        this.all_user_account = all_user_account;
    }

    public String getOnce_income() {
        return once_income;
    }

    public void setOnce_income(String once_income) {
        this.once_income = once_income;
    }

    public String getAll_income() {
        return all_income;
    }

    public void setAll_income(String all_income) {
        this.all_income = all_income;
    }
}
