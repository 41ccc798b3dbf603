/*
 * Plain record of one exclusive task row, holding its text, icon, tap action and completion value.
 */
package com.velvenix.main.bean;

/**
 * A row of the old task centre's exclusive tasks; action "20".."23" says what a tap does.
 */
public class TaskExclusiveBean {
    private String name;
    private String icon;
    private String note;
    /**
     * A String, so action codes compare as text: "20" matches "20", but the number 20 does not.
     */
    private String action;
    /**
     * An int that reads 0 when the key is absent.
     */
    private int complete;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }
}
