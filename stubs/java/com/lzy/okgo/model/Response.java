package com.lzy.okgo.model;

/**
 * Stand-in for OkGo's Response (OkGo is not served): the failed reply that HttpCallback.onError
 * receives, with its HTTP code, parsed body and exception.
 */
public class Response<T> {
    private int code;
    private T body;
    private Throwable exception;

    public Response(int code, T body, Throwable exception) {
        this.code = code;
        this.body = body;
        this.exception = exception;
    }

    public int code() {
        return code;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
