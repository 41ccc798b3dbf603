/*
 * Plain record of one channel label with its id, name, image and a pick flag.
 */
package com.velvenix.main.bean;

/**
 * A channel label (hot or near) and whether the user picked it.
 */
public class LinkLabelBean {
    private String id;
    private String name;
    private String img;
    /**
     * Defaults to false, so a freshly parsed label starts unpicked until setSelect(true) is
     * called.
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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
