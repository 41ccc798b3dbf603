package com.velvenix.main.bean;

/**
 * A day of the old task centre's week of sign-ins: td 1 is today, success 1 is signed.
 */
public class TaskSignBean {
    private String title;
    /**
     * td and success are ints, so a missing key reads 0: not today, not signed.
     */
    private int td;
    private String reward;
    private int success;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTd() {
        return td;
    }

    public void setTd(int td) {
        this.td = td;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }
}
