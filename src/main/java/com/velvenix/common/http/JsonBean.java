/*
 * A plain holder for a parsed reply, filled by HttpRequest.parse; execute accepts it only when ret
 * is 200 and data is present.
 */
package com.velvenix.common.http;

/**
 * The server's reply: {"ret":200,"msg":"","data":{"code":0,"msg":"","info":[...]}}.
 */
public class JsonBean {
    /**
     * Zero when the reply has no ret.
     */
    private int ret;
    private String msg;
    private Data data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
