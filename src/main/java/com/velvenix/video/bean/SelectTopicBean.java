package com.velvenix.video.bean;

/**
 * A topic that a video can be published under, and whether the user picked it.
 */
public class SelectTopicBean {
    private String id;
    private String name;
    /**
     * Flipped by a tap in NewTopicAdapter rows; false until tapped unless the data sets it.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
