package com.velvenix.common.http;

import com.alibaba.fastjson.JSON;

/**
 * A reply whose info[0] is read as a Data object (e.g. an order's ordersn).
 */
public abstract class HttpCallback2 extends HttpCallback {

    public abstract void onSuccess(int code, String msg, Data info);

    @Override
    public void onSuccess(int code, String msg, String[] info) {
        // An empty info gives a Data with default fields (code 0, null msg), never null.
        onSuccess(code, msg, info.length > 0 ? JSON.parseObject(info[0], Data.class) : new Data());
    }
}
