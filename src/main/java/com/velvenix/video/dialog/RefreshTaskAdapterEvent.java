/*
 * Carries a single boolean flag, which getMsg returns boxed.
 */
package com.velvenix.video.dialog;

public class RefreshTaskAdapterEvent {
    private boolean mMsg;
    public RefreshTaskAdapterEvent(boolean msg) {
        mMsg = msg;
    }
    public Boolean getMsg() {
        return mMsg;
    }
}
