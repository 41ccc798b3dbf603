package com.velvenix.common.bean;

/**
 * A pickable label (an age group, a channel, an interest) with its selection; id 0 is "不限".
 */
public class ClassifyBean {
    private int id;
    private String name;
    /**
     * Selection is screen state only and starts false.
     */
    private boolean select;

    /**
     * A bean made this way has id 0, the same id as the 不限 choice.
     */
    public ClassifyBean() {
    }

    public ClassifyBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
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
