/*
 * Holds one phone-book contact as a plain mutable record. Each private field has a matching getter
 * and setter and nothing else, so a field stays null (or 0 for status) until a setter or a JSON
 * mapper fills it.
 */
package com.velvenix.main.bean;

/**
 * A contact of the phone book; status 1 a user to follow, 2 one already followed.
 */
public class AddressBookBean {
    private String uid;
    /**
     * Two name fields sit side by side. The class never derives one from the other, so each has to
     * be set on its own.
     */
    private String book_name;
    private String user_nicename;
    private String mobile;
    private String avatar;
    /**
     * An int that reads 0 when never set, which is neither of the two values the class comment
     * gives.
     */
    private int status;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getBook_name() {
        return book_name;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
