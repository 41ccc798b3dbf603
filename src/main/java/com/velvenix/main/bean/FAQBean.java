package com.velvenix.main.bean;

/**
 * A common question of the FAQ list.
 */
public class FAQBean {
    /**
     * Only the title is kept from a FAQ row.
     */
    private String post_title;

    public String getPost_title() {
        return post_title;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }
}
