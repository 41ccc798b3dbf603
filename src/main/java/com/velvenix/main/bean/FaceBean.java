/*
 * Plain record of one user met face to face, with a getter and setter per field and no logic.
 */
package com.velvenix.main.bean;

/**
 * A user met face to face; is_attent 1 when followed.
 */
public class FaceBean {
    private String uid;
    private String name;
    private String avatar;
    /**
     * An int that reads 0 when never set; the class comment gives meaning only to 1.
     */
    private int is_attent;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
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

    public int getIs_attent() {
        return is_attent;
    }

    public void setIs_attent(int is_attent) {
        this.is_attent = is_attent;
    }
}
