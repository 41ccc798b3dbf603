package com.velvenix.video.bean;

/**
 * A comment under a video as the feed rows show it: the commenter's name and the text.
 */
public class CommentBean {
    /**
     * Both fields are filled from the comment JSON by these exact names.
     */
    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
