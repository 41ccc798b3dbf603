/*
 * Carries one purchased gift and the delivery details of its receiver as a plain record. Every
 * field is a String with a bare getter and setter and no checks, so an unset field reads as null.
 */
package com.velvenix.main.bean;

/**
 * A gift the user bought (getVipTypeInfo's submit_data) and its receiver.
 */
public class BuyGiftBean {
    private String id;
    /**
     * A second identifier alongside id; the class never compares the two or derives one from the
     * other.
     */
    private String packgift_id;
    private String receiver_name;
    private String receiver_mobile;
    /**
     * The receiver's region is stored apart from receiver_address, so a full delivery address
     * needs both fields; nothing here joins them.
     */
    private String receiver_administrative;
    private String receiver_address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPackgift_id() {
        return packgift_id;
    }

    public void setPackgift_id(String packgift_id) {
        this.packgift_id = packgift_id;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public String getReceiver_mobile() {
        return receiver_mobile;
    }

    public void setReceiver_mobile(String receiver_mobile) {
        this.receiver_mobile = receiver_mobile;
    }

    public String getReceiver_administrative() {
        return receiver_administrative;
    }

    public void setReceiver_administrative(String receiver_administrative) {
        this.receiver_administrative = receiver_administrative;
    }

    public String getReceiver_address() {
        return receiver_address;
    }

    public void setReceiver_address(String receiver_address) {
        this.receiver_address = receiver_address;
    }
}
