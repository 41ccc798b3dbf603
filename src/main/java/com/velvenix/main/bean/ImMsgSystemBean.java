/*
 * JSON-mapped record of one system notice with a title, a body and a time; the getters and setters
 * only read and write the fields.
 */
package com.velvenix.main.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A system notice to the user.
 */
public class ImMsgSystemBean {
    private String title;
    private String content;
    /**
     * The addtime value from the JSON lands here as an unparsed string.
     */
    @JSONField(name = "addtime")
    private String addTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
}
