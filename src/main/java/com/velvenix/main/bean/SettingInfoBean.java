package com.velvenix.main.bean;

/**
 * A settings row: its id picks what a tap does; is_open "0" opens url in the app.
 */
public class SettingInfoBean {
    /**
     * The id is text. Compare it as a string when choosing what a tap does.
     */
    private String id;
    private String name;
    /**
     * Text. Only "0", compared by equals, opens url in the app.
     */
    private String is_open;
    private String url;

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

    public String getIs_open() {
        return is_open;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
