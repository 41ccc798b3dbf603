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
 * observers. A multi-party call's room invitations go the same way: invite (the first opens the
 * channel), accept, refuse, withdraw, and control messages to one member.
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
            } else {
                fail(callback, code);
            }
        }, "channelId", channelId, "customInfo", customInfo);
    }

    /** Leaves the channel; its other members hear of it. */
    public void leave(String channelId, String customInfo) {
        SignalLink.get().send("Signal.leaveChannel", (code, info) -> {
        }, "channelId", channelId, "customInfo", customInfo);
    }

    /** Invites account to the room's channel; an empty channel id opens one. The answer: the channel id. */
    public void invite(String channelId, String account, String requestId, String customInfo, final RequestCallback<String> callback) {
        SignalLink.get().send("Signal.roomInvite", (code, info) -> {
            if (code == 0) {
                callback.onSuccess(info.optString("channelId"));
            } else {
                fail(callback, code);
            }
        }, "channelId", channelId, "to", account, "requestId", requestId, "customInfo", customInfo);
    }

    /** Accepts account's invitation. */
    public void accept(String channelId, String account, String requestId, String customInfo, RequestCallback<Void> callback) {
        send("Signal.roomAccept", channelId, account, requestId, customInfo, callback);
    }

    /** Refuses account's invitation. */
    public void rejectInvite(String channelId, String account, String requestId, String customInfo, RequestCallback<Void> callback) {
        send("Signal.roomReject", channelId, account, requestId, customInfo, callback);
    }

    /** Withdraws the invitation sent to account. */
    public void cancelInvite(String channelId, String account, String requestId, String customInfo, RequestCallback<Void> callback) {
        send("Signal.roomCancel", channelId, account, requestId, customInfo, callback);
    }

    /** Sends a control message to account on the room's channel. */
    public void sendControl(String channelId, String account, String customInfo, RequestCallback<Void> callback) {
        send("Signal.roomControl", channelId, account, "", customInfo, callback);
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

    /** A request whose answer is only done or failed; callback may be null. */
    private static void send(String service, String channelId, String account, String requestId, String customInfo,
                             final RequestCallback<Void> callback) {
        SignalLink.get().send(service, (code, info) -> {
            if (callback == null) {
                return;
            }
            if (code == 0) {
                callback.onSuccess(null);
            } else {
                fail(callback, code);
            }
        }, "channelId", channelId, "to", account, "requestId", requestId, "customInfo", customInfo);
    }

    private static void fail(RequestCallback<?> callback, int code) {
        if (code < 0) {
            callback.onException(new Exception("信令服务无应答"));
        } else {
            callback.onFailed(code);
        }
    }
}
