package com.netease.nimlib.sdk.avchat;

/**
 * Stand-in for NetEase AVChat's callback (the real SDK can't be had).
 */
public interface AVChatCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
