package com.netease.nimlib.sdk;

/**
 * Stand-in for NetEase NIM's request callback (the real SDK can't be had).
 */
public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
