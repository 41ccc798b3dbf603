package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avsignalling.SignallingService;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Part of the NetEase stand-in: its link to the doctor server's signalling endpoints
 * ("GET {link}/appapi/?service=Signal.x&account=..&token=.."). While logged in it asks for the
 * account's events every second and hands them to the engine and the observers on the main thread.
 */
public final class SignalLink {

    /** An answer: code 0 and the first info element, or the server's code (-1: no answer). */
    public interface Listener {
        void onAnswer(int code, JSONObject info);
    }

    private static final long POLL_MS = 1000;
    private static SignalLink sInstance;
    private final OkHttpClient mClient = new OkHttpClient();
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final Runnable mPoll = this::poll;
    private String mLink;
    private String mAccount;
    private String mToken;

    public static synchronized SignalLink get() {
        if (sInstance == null) {
            sInstance = new SignalLink();
        }
        return sInstance;
    }

    void login(String link, String account, String token) {
        mLink = link;
        mAccount = account;
        mToken = token;
        mMain.removeCallbacks(mPoll);
        mMain.postDelayed(mPoll, POLL_MS);
    }

    void logout() {
        mAccount = null;
        mMain.removeCallbacks(mPoll);
    }

    /** The logged-in account, or null. */
    public String account() {
        return mAccount;
    }

    /** True when no request is open (the start and the tests wait on it). */
    public boolean idle() {
        return mClient.dispatcher().runningCallsCount() + mClient.dispatcher().queuedCallsCount() == 0;
    }

    /** Sends service with the key/value pairs; the answer reaches listener on the main thread. */
    public void send(String service, final Listener listener, String... keyValues) {
        if (mAccount == null) {
            mMain.post(() -> listener.onAnswer(-1, null));
            return;
        }
        HttpUrl.Builder url = HttpUrl.get(mLink + "/appapi/").newBuilder().addQueryParameter("service", service)
                .addQueryParameter("account", mAccount).addQueryParameter("token", mToken);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            url.addQueryParameter(keyValues[i], keyValues[i + 1]);
        }
        mClient.newCall(new Request.Builder().url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(listener, -1, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                try {
                    JSONObject data = new JSONObject(body).getJSONObject("data");
                    JSONArray info = data.optJSONArray("info");
                    JSONObject first = info != null && info.length() > 0 ? info.optJSONObject(0) : null;
                    deliver(listener, data.optInt("code"), first != null ? first : new JSONObject());
                } catch (Exception e) {
                    deliver(listener, -1, null);
                }
            }
        });
    }

    /** Answers of a link that was replaced (a new process state) are dropped. */
    private void deliver(Listener listener, int code, JSONObject info) {
        mMain.post(() -> {
            if (sInstance == this) {
                listener.onAnswer(code, info);
            }
        });
    }

    private void poll() {
        send("Signal.poll", (code, info) -> {
            JSONArray events = info == null ? null : info.optJSONArray("events");
            for (int i = 0; events != null && i < events.length(); i++) {
                dispatch(events.optJSONObject(i));
            }
            if (mAccount != null) {
                mMain.removeCallbacks(mPoll);
                mMain.postDelayed(mPoll, POLL_MS);
            }
        });
    }

    private void dispatch(JSONObject event) {
        String type = event.optString("type");
        if ("notify".equals(type)) {
            MsgServiceObserve.get().deliver(new CustomNotification(event.optString("content")));
        } else if ("invite".equals(type) || type.startsWith("channel") || type.startsWith("room")) {
            SignallingService.get().deliver(new ChannelCommonEvent(type, event.optString("channelId"), event.optString("customInfo"),
                    event.optString("from"), event.optString("requestId")));
        } else {
            AVChatManager.getInstance().onSignal(event);
        }
    }
}
