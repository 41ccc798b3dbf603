package com.netease.nimlib.sdk.avsignalling;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SignalLink;
import com.netease.nimlib.sdk.avsignalling.model.ChannelCommonEvent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for NetEase's signalling service (the real SDK can't be had): invitations to a channel
 * and their answers, withdrawals and control messages, sent through the doctor server's Signal.*
 * endpoints; the other accounts' acts come back as online notifications.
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

    /** Invites account to the channel; an empty channel id opens a new channel. The answer: the channel id. */
    public void invite(String channelId, String account, String requestId, String customInfo, final RequestCallback<String> callback) {
        SignalLink.get().send("Signal.invite", (code, info) -> {
            if (callback == null) {
                return;
            }
            if (code == 0) {
                callback.onSuccess(info.optString("channelId"));
            } else {
                fail(callback, code);
            }
        }, "channelId", channelId, "to", account, "requestId", requestId, "custom", customInfo);
    }

    /** Accepts account's invitation. */
    public void accept(String channelId, String account, String requestId, String customInfo, RequestCallback<Void> callback) {
        send("Signal.acceptInvite", channelId, account, requestId, customInfo, callback);
    }

    /** Refuses account's invitation. */
    public void rejectInvite(String channelId, String account, String requestId, String customInfo, RequestCallback<Void> callback) {
        send("Signal.rejectInvite", channelId, account, requestId, customInfo, callback);
    }

    /** Withdraws the invitation sent to account. */
    public void cancelInvite(String channelId, String account, String requestId, String customInfo, RequestCallback<Void> callback) {
        send("Signal.cancelInvite", channelId, account, requestId, customInfo, callback);
    }

    /** Sends a control message to account on the channel. */
    public void sendControl(String channelId, String account, String customInfo, RequestCallback<Void> callback) {
        send("Signal.channelControl", channelId, account, "", customInfo, callback);
    }

    public void observeOnlineNotification(Observer<ChannelCommonEvent> observer, boolean register) {
        mObservers.remove(observer);
        if (register) {
            mObservers.add(observer);
        }
    }

    /** One of the other accounts' channel events, from SignalLink. */
    public void onSignal(JSONObject event) {
        for (Observer<ChannelCommonEvent> o : new ArrayList<>(mObservers)) {
            o.onEvent(new ChannelCommonEvent(event));
        }
    }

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
        }, "channelId", channelId, "to", account, "requestId", requestId, "custom", customInfo);
    }

    private static void fail(RequestCallback<?> callback, int code) {
        if (code < 0) {
            callback.onException(new Exception("信令服务无应答"));
        } else {
            callback.onFailed(code);
        }
    }
}
