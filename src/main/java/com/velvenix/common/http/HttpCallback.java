package com.velvenix.common.http;

import com.lzy.okgo.model.Response;

/**
 * A request's reply, on the main thread.
 */
public abstract class HttpCallback {

    public abstract void onSuccess(int code, String msg, String[] info);

    /**
     * The request failed (no answer, or an answer whose ret is not 200).
     */
    public void onError(Response<JsonBean> response) {
        onError();
    }

    /**
     * Override this one when the failure's details don't matter; by default it does nothing.
     */
    public void onError() {
    }
}
