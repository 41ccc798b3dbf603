package com.velvenix.common.bean;

/**
 * One choice of a short list: a chat wording, or a sex.
 */
public class CloseChatBean {
    private String id;
    private String content;

    /**
     * Both fields are set only here; there are no setters.
     */
    public CloseChatBean(String id, String content) {
        this.id = id;
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
