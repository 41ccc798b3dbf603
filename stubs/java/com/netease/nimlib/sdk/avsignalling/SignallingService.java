package com.netease.nimlib.sdk.avsignalling;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SignalLink;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for NetEase signalling's channel service and its observer (the real SDK can't be had):
 * joins and leaves a channel through the doctor server's Signal.* endpoints, and hands the
 * channel's events (an invite, a member's control or hang-up, the channel's close) to the
 * observers.
 */
public class SignallingService {

    private static SignallingService sInstance;
    private final List<Observer<ChannelCommonEvent>> mObservers = new ArrayList<>();

    public static synchronized SignallingService get() {
        if (sInstance == null) {
            sInstance = new SignallingService();
        }
        return sInstance;
    }

    /** Joins the channel; a refusal reaches onFailed with the server's code. */
    public void join(String channelId, String customInfo, final RequestCallback<ChannelFullInfo> callback) {
        SignalLink.get().send("Signal.joinChannel", (code, info) -> {
            if (code == 0) {
                callback.onSuccess(new ChannelFullInfo());
            } else if (code < 0) {
                callback.onException(new Exception("信令服务无应答"));
            } else {
                callback.onFailed(code);
            }
        }, "channelId", channelId, "customInfo", customInfo);
    }

    /** Leaves the channel; its other members hear of it. */
    public void leave(String channelId, String customInfo) {
        SignalLink.get().send("Signal.leaveChannel", (code, info) -> {
        }, "channelId", channelId, "customInfo", customInfo);
    }

    public void observeOnlineNotification(Observer<ChannelCommonEvent> observer, boolean register) {
        mObservers.remove(observer);
        if (register) {
            mObservers.add(observer);
        }
    }

    public void deliver(ChannelCommonEvent event) {
        for (Observer<ChannelCommonEvent> o : new ArrayList<>(mObservers)) {
            o.onEvent(event);
        }
    }
}
