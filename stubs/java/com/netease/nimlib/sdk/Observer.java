package com.netease.nimlib.sdk;

/**
 * Stand-in for NetEase NIM's event observer (the real SDK can't be had).
 */
public interface Observer<T> {
    void onEvent(T t);
}
