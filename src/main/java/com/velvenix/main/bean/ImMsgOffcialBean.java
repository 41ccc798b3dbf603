/*
 * Plain JSON-mapped record of one official notice. Here addtime maps to addTime through JSONField,
 * and the other fields bind by their own names.
 */
package com.velvenix.main.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * An official notice; url, when set, is the page it opens.
 */
public class ImMsgOffcialBean {
    private String title;
    private String content;
    /**
     * Can be null or empty when the notice links nowhere, so callers check it before opening a
     * page.
     */
    private String url;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
}
