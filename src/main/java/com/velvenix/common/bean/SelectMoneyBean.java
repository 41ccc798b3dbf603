/*
 * Holds an option's id, price and quantity as strings. The two-argument constructor leaves
 * quantity null, and the three-argument one sets id and price through it before adding quantity.
 * Values are kept exactly as given; nothing here parses or checks them.
 */
package com.velvenix.common.bean;

/**
 * A promotion price and what it buys (quantity); "自定义" is the user's own amount.
 */
public class SelectMoneyBean {
    private String id;
    private String price;
    private String quantity;

    public SelectMoneyBean() {
    }

    public SelectMoneyBean(String id, String price) {
        this.id = id;
        this.price = price;
    }

    public SelectMoneyBean(String id, String price, String quantity) {
        this(id, price);
        this.quantity = quantity;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
