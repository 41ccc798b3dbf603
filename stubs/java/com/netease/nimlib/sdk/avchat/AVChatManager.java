/*
 * Switching RTC, video, preview or local mute on or off here only sets flags, and the speaker and
 * other parameters are only stored in a map. No audio or video is carried, where NetEase's engine
 * starts or changes real media.
 */
package com.netease.nimlib.sdk.avchat;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SignalLink;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for NetEase AVChat's engine (the real SDK can't be had): a local engine that keeps the
 * call state. Calling, answering, hanging up and control commands go to the doctor server's
 * signalling endpoints (through SignalLink), and so do the multi-party rooms (create, join, leave);
 * the peer's acts (and the room members joining and leaving) come back from there as the observers'
 * events. Video capture and rendering do nothing.
 */
public class AVChatManager {

    private static AVChatManager sInstance;
    private final List<AVChatStateObserver> mStateObservers = new ArrayList<>();
    private final List<Observer<AVChatCalleeAckEvent>> mAckObservers = new ArrayList<>();
    private final List<Observer<AVChatControlEvent>> mControlObservers = new ArrayList<>();
    private final List<Observer<AVChatCommonEvent>> mHangUpObservers = new ArrayList<>();
    private final List<Observer<AVChatOnlineAckEvent>> mOnlineAckObservers = new ArrayList<>();
    private final List<Observer<AVChatData>> mIncomingObservers = new ArrayList<>();
    private final Map<String, Object> mParameters = new HashMap<>();
    /** The peer of each chat this side took part in. */
    private final Map<Long, String> mPeers = new HashMap<>();
    private long mChatId;
    private boolean mRtc;
    private boolean mVideo;
    private boolean mPreview;
    private boolean mLocalVideoMuted;

    public static synchronized AVChatManager getInstance() {
        if (sInstance == null) {
            sInstance = new AVChatManager();
        }
        return sInstance;
    }

    /** Calls account; extra goes with the call (the order id). */
    public void call2(final String account, AVChatType type, String extra, final AVChatCallback<AVChatData> callback) {
        SignalLink.get().send("Signal.call", (code, info) -> {
            if (code != 0) {
                fail(callback, code);
                return;
            }
            mChatId = info.optLong("chatId");
            mPeers.put(mChatId, account);
            callback.onSuccess(new AVChatData(mChatId, account, info.optString("extra")));
        }, "to", account, "extra", extra);
    }

    /** Answers the incoming chat. */
    public void accept2(final long chatId, final AVChatCallback<Void> callback) {
        SignalLink.get().send("Signal.accept", (code, info) -> {
            if (code != 0) {
                fail(callback, code);
                return;
            }
            mChatId = chatId;
            callback.onSuccess(null);
            joined(mPeers.get(chatId));
        }, "chatId", String.valueOf(chatId));
    }

    /** Ends the chat (refuses it while it rings); a chat never placed ends at once. */
    public void hangUp2(long chatId, final AVChatCallback<Void> callback) {
        if (chatId == mChatId) {
            mChatId = 0;
        }
        if (chatId <= 0) {
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(null));
            }
            return;
        }
        SignalLink.get().send("Signal.hangup", (code, info) -> {
            if (code != 0) {
                fail(callback, code);
            } else if (callback != null) {
                callback.onSuccess(null);
            }
        }, "chatId", String.valueOf(chatId));
    }

    /** Opens the multi-party room roomName. */
    public void createRoom(String roomName, String extra, final AVChatCallback<AVChatChannelInfo> callback) {
        SignalLink.get().send("Signal.createRoom", (code, info) -> {
            if (code != 0) {
                fail(callback, code);
            } else {
                callback.onSuccess(new AVChatChannelInfo(roomName));
            }
        }, "room", roomName, "extra", extra);
    }

    /** Joins the room; the members already there are reported as joined. */
    public void joinRoom2(final String roomName, AVChatType type, final AVChatCallback<AVChatData> callback) {
        SignalLink.get().send("Signal.joinRoom", (code, info) -> {
            if (code != 0) {
                fail(callback, code);
                return;
            }
            mChatId = info.optLong("chatId");
            callback.onSuccess(new AVChatData(mChatId, SignalLink.get().account(), roomName));
            JSONArray members = info.optJSONArray("members");
            for (int i = 0; members != null && i < members.length(); i++) {
                memberJoined(members.optString(i));
            }
        }, "room", roomName);
    }

    /** Leaves the room (AVChatManagerLite.leaveRoom2). */
    void leaveRoom(String roomName, final AVChatCallback<Void> callback) {
        mChatId = 0;
        SignalLink.get().send("Signal.leaveRoom", (code, info) -> {
            if (code != 0) {
                fail(callback, code);
            } else if (callback != null) {
                callback.onSuccess(null);
            }
        }, "room", roomName);
    }

    public void sendControlCommand(long chatId, byte command, final AVChatCallback<Void> callback) {
        SignalLink.get().send("Signal.control", (code, info) -> {
            if (code != 0) {
                fail(callback, code);
            } else if (callback != null) {
                callback.onSuccess(null);
            }
        }, "chatId", String.valueOf(chatId), "command", String.valueOf(command));
    }

    private static void fail(AVChatCallback<?> callback, int code) {
        if (callback == null) {
            return;
        }
        if (code < 0) {
            callback.onException(new Exception("信令服务无应答"));
        } else {
            callback.onFailed(code);
        }
    }

    public long getCurrentChatId() {
        return mChatId;
    }

    /** One of the peer's events, from SignalLink. */
    public void onSignal(JSONObject event) {
        long chatId = event.optLong("chatId");
        String from = event.optString("from");
        switch (event.optString("type")) {
            case "call":
                mPeers.put(chatId, from);
                AVChatData data = new AVChatData(chatId, from, event.optString("extra"));
                for (Observer<AVChatData> o : new ArrayList<>(mIncomingObservers)) {
                    o.onEvent(data);
                }
                break;
            case "accept":
                ack(chatId, AVChatEventType.CALLEE_ACK_AGREE);
                joined(from);
                break;
            case "reject":
                endChat(chatId);
                ack(chatId, AVChatEventType.CALLEE_ACK_REJECT);
                break;
            case "busy":
                endChat(chatId);
                ack(chatId, AVChatEventType.CALLEE_ACK_BUSY);
                break;
            case "hangup":
                endChat(chatId);
                for (Observer<AVChatCommonEvent> o : new ArrayList<>(mHangUpObservers)) {
                    o.onEvent(new AVChatCommonEvent(chatId));
                }
                break;
            case "userJoined":
                memberJoined(from);
                break;
            case "userLeave":
                for (AVChatStateObserver o : new ArrayList<>(mStateObservers)) {
                    o.onUserLeave(from, 0);
                }
                break;
            case "control":
                for (Observer<AVChatControlEvent> o : new ArrayList<>(mControlObservers)) {
                    o.onEvent(new AVChatControlEvent(chatId, (byte) event.optInt("command"), from));
                }
                break;
            default:
                break;
        }
    }

    private void endChat(long chatId) {
        if (mChatId == chatId) {
            mChatId = 0;
        }
    }

    private void ack(long chatId, AVChatEventType type) {
        for (Observer<AVChatCalleeAckEvent> o : new ArrayList<>(mAckObservers)) {
            o.onEvent(new AVChatCalleeAckEvent(chatId, type));
        }
    }

    /** A member of the multi-party room is in. */
    private void memberJoined(String account) {
        for (AVChatStateObserver o : new ArrayList<>(mStateObservers)) {
            o.onUserJoined(account);
        }
    }

    /** The peer is in the chat: it joins, the call is up and its first frame is drawn. */
    private void joined(String account) {
        for (AVChatStateObserver o : new ArrayList<>(mStateObservers)) {
            o.onUserJoined(account);
            // These two events fire right after the accept, with no media behind them; NetEase's
            // engine reports them only once the media connection is up and a remote frame has been
            // drawn.
            o.onCallEstablished();
            o.onFirstVideoFrameRendered(account);
        }
    }

    /**
     * In this stub this only sets a flag; NetEase's engine starts its audio and video engine here.
     */
    public void enableRtc() {
        mRtc = true;
    }

    public void disableRtc() {
        mRtc = false;
    }

    public void enableVideo() {
        mVideo = true;
    }

    public void disableVideo() {
        mVideo = false;
    }

    public void startVideoPreview() {
        mPreview = true;
    }

    public void stopVideoPreview() {
        mPreview = false;
    }

    public boolean isLocalVideoMuted() {
        return mLocalVideoMuted;
    }

    public void muteLocalVideo(boolean mute) {
        mLocalVideoMuted = mute;
    }

    public void setSpeaker(boolean on) {
        // Here the value is only put into the parameter map; NetEase's engine switches the audio
        // output to the loudspeaker.
        mParameters.put("speaker", on);
    }

    public void setVideoQualityStrategy(int strategy) {
        mParameters.put("video_quality_strategy", strategy);
    }

    public void setupVideoCapturer(AVChatCameraCapturer capturer) {
    }

    public void setupLocalVideoRender(AVChatSurfaceViewRenderer render, boolean mirror, int scalingType) {
    }

    public void setupRemoteVideoRender(String account, AVChatSurfaceViewRenderer render, boolean mirror, int scalingType) {
    }

    public void setParameter(String key, Object value) {
        mParameters.put(key, value);
    }

    public void setParameters(AVChatParameters parameters) {
        mParameters.putAll(parameters.values());
    }

    public void observeAVChatState(AVChatStateObserver observer, boolean register) {
        observe(mStateObservers, observer, register);
    }

    public void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        observe(mAckObservers, observer, register);
    }

    public void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register) {
        observe(mControlObservers, observer, register);
    }

    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        observe(mHangUpObservers, observer, register);
    }

    /**
     * Nothing in this stub ever notifies these observers. In NetEase's SDK, this event reports
     * that another device of the same account has handled the incoming call.
     */
    public void observeOnlineAckNotification(Observer<AVChatOnlineAckEvent> observer, boolean register) {
        observe(mOnlineAckObservers, observer, register);
    }

    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        observe(mIncomingObservers, observer, register);
    }

    private static <T> void observe(List<T> list, T observer, boolean register) {
        list.remove(observer);
        if (register) {
            list.add(observer);
        }
    }
}
