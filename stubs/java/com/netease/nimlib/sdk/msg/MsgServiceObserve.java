package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for NetEase NIM's message observers (the real SDK can't be had): the custom
 * notifications that the peer sends through the signalling endpoints.
 */
public class MsgServiceObserve {

    private static MsgServiceObserve sInstance;
    private final List<Observer<CustomNotification>> mObservers = new ArrayList<>();

    public static synchronized MsgServiceObserve get() {
        if (sInstance == null) {
            sInstance = new MsgServiceObserve();
        }
        return sInstance;
    }

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        mObservers.remove(observer);
        if (register) {
            mObservers.add(observer);
        }
    }

    public void deliver(CustomNotification notification) {
        for (Observer<CustomNotification> o : new ArrayList<>(mObservers)) {
            o.onEvent(notification);
        }
    }
}
