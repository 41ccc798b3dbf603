package com.velvenix.common.bean;

/**
 * A promotion choice (a mode or a duration): its id and name.
 */
public class VideoPromotionBean {
    private String id;
    private String name;

    /**
     * Set only here; there are no setters.
     */
    public VideoPromotionBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
