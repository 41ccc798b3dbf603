package com.velvenix.main.bean;

/**
 * A topic as the collected-topics list shows it.
 */
public class TopicBean {
    /**
     * Both fields are text. Any other key of a topic is not kept.
     */
    private String id;
    private String name;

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
}
