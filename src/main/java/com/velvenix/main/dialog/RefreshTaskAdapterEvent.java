/*
 * Event object that wraps one boolean, which getMsg returns boxed.
 */
package com.velvenix.main.dialog;

public class RefreshTaskAdapterEvent {
    private boolean mMsg;

    public RefreshTaskAdapterEvent(boolean msg){
        this.mMsg=msg;
    }
    public Boolean getMsg() {
        return mMsg;
    }
}
