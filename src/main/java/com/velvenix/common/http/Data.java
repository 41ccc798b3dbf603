package com.velvenix.common.http;

/**
 * The data part of a reply; info holds the JSON text of each element of the server's info array.
 */
public class Data {
    private int code;
    private String msg;
    /**
     * HttpRequest.parse sets an empty array, never null, when the server sends no info.
     */
    private String[] info;
    /**
     * ordersn and credittype are filled only when info[0] is read as a Data (HttpCallback2).
     */
    private String ordersn;
    private String credittype;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String[] getInfo() {
        return info;
    }

    public void setInfo(String[] info) {
        this.info = info;
    }

    public String getOrdersn() {
        return ordersn;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }

    /** The kind of a reward: "blue" (blue diamonds) or another (pink). */
    public String getCredittype() {
        return credittype;
    }

    public void setCredittype(String credittype) {
        this.credittype = credittype;
    }
}
