package com.galmenix.android.sdk.module.video.avchat.viewModel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.galmenix.android.sdk.model.HHDoctorInfo;
import com.galmenix.android.sdk.module.video.avchat.AvChatSetting;
import com.galmenix.android.sdk.module.video.avchat.HHChatSoundPlayer;
import com.galmenix.android.sdk.module.video.avchat.data.DoctorDetailDC;
import com.galmenix.android.sdk.module.video.avchat.data.Log;
import com.galmenix.android.sdk.uikit.HHActivity;
import com.galmenix.android.sdk.utils.observable.ObservableBoolean;
import com.galmenix.android.sdk.utils.observable.ObservableString;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.io.Serializable;

/**
 * The call before the chat: this side calls the doctor (send), or the doctor's call rings here. It
 * places, answers, refuses or cancels the call through the NetEase engine and tells the screen
 * (InComingListener). Saved with the screen's state, so its clicks are serializable too.
 * A call must reach an answer within CALL_TIMEOUT, a wait in line ends after LINE_UP_TIMEOUT.
 */
public class InComingVM implements Serializable {

    /**
     * 15000 ms: a placed or ringing call must be answered within 15 s.
     */
    private static final long CALL_TIMEOUT = 15000;
    /**
     * 5 * 60 * 1000 = 300000 ms, five minutes in line.
     */
    private static final long LINE_UP_TIMEOUT = 5 * 60 * 1000;
    /**
     * Transient fields are not saved with the screen's state. After a restore, the listener is
     * null until setListener, and watchOverTime creates the handler again.
     */
    protected transient Context mContext;
    private transient InComingListener mListener;
    private transient Handler mHandler;
    private transient Runnable mOverTime;
    private boolean mTimeOut;
    private HHDoctorInfo mDoctor;
    protected boolean isSend;
    private long mChatId;
    private String mOrderId;
    /** A call placed without a doctor waits in line for its order. */
    private final ObservableBoolean mLineUp;
    private final ObservableString mWaitInfo = new ObservableString();

    /**
     * The intersection cast makes each lambda serializable. Each lambda captures this view model,
     * so it is saved along with it.
     */
    public final View.OnClickListener mCancelClick = (View.OnClickListener & Serializable) v -> onCancel();
    public final View.OnClickListener mRefuseClick = (View.OnClickListener & Serializable) v -> onRefuse();
    public final View.OnClickListener mAcceptClick = (View.OnClickListener & Serializable) v -> onAccept();

    public InComingVM(Context context, HHDoctorInfo doctor, boolean send) {
        mContext = context;
        mDoctor = doctor;
        isSend = send;
        // Waits in line only when this side calls with no doctor known.
        mLineUp = new ObservableBoolean(send && doctor == null);
        // A wait in line starts its five-minute limit at once; a direct call starts its limit in
        // call().
        if (isLineUp()) {
            watchOverTime();
        }
    }

    public void setListener(InComingListener listener) {
        mListener = listener;
    }

    /** The doctor's call that rings here. */
    public void setChatData(AVChatData data) {
        mChatId = data.getChatId();
        // The call's extra carries the order id.
        mOrderId = data.getExtra();
        HHChatSoundPlayer.instance(mContext).play(HHChatSoundPlayer.RingerTypeEnum.RING);
    }

    /** Calls the doctor; the order goes with the call. */
    public void call(long doctorUuid, String orderId) {
        mOrderId = orderId;
        // The limit starts before the call is placed, so a call2 that never answers still fails
        // after 15 s.
        watchOverTime();
        HHChatSoundPlayer.instance(mContext).play(HHChatSoundPlayer.RingerTypeEnum.CONNECTING);
        AVChatManager.getInstance().call2(String.valueOf(doctorUuid), AVChatType.VIDEO, orderId, new Result<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                // The chat id is known only from here. A hang-up before this uses the default 0,
                // or the id left from an earlier call.
                mChatId = data.getChatId();
                if (mListener != null) {
                    mListener.onCallSuccess(data);
                }
            }
        });
    }

    /** Answers the doctor's call. */
    public void onAccept() {
        AVChatManager.getInstance().accept2(mChatId, new Result<Void>() {
            @Override
            public void onSuccess(Void result) {
                // The ring and the limit stop only when the answer succeeds; after a failed accept
                // the limit keeps running.
                onAcceptResult();
                if (mListener != null) {
                    mListener.onAccept();
                }
            }
        });
    }

    /** Refuses the doctor's call, or ends this side's call; the screen then cancels the order. */
    public void onRefuse() {
        hangUp(true);
    }

    public void onCancel() {
        hangUp(true);
    }

    /** Ends the call without telling the screen. */
    public void onlyHangUp() {
        hangUp(false);
    }

    private void hangUp(boolean tell) {
        // The ring and the limit stop before the hang-up is sent, so no timeout fires while it is
        // under way.
        onAcceptResult();
        AVChatManager.getInstance().hangUp2(mChatId, new Result<Void>() {
            @Override
            public void onSuccess(Void result) {
                if (tell && mListener != null) {
                    mListener.onCancel();
                }
            }

            @Override
            public void onFailed(int code) {
                // A failed hang-up counts as done: with tell set, the screen gets onCancel either
                // way, never onFail. Exceptions still go through Result.
                onSuccess(null);
            }
        });
    }

    /**
     * The queue's messages are taken here: the place in line, or the doctor whose turn it is, who
     * is then called. Other notifications go on to the chat.
     */
    public boolean receiveNotification(CustomNotification notification) {
        LineUpMessage line = new LineUpMessage(notification.getContent());
        // Not a queue message, or this side is not in line: returns false so the notification goes
        // on to the chat.
        if (!line.isLineUp() || !isLineUp()) {
            return false;
        }
        mWaitInfo.set(line.getMsg());
        // optLong gives 0 without "uuid", so only a message naming a doctor leads to a call.
        if (line.getDoctorUuid() > 0) {
            DoctorDetailDC detail = new DoctorDetailDC(mContext);
            detail.simpleDetail(line.getDoctorUuid(), line.getOrderId(), (ok, err) -> {
                // Checked again after the load. Of two loads, only the first to arrive calls,
                // because it ends the wait.
                if (ok && isLineUp()) {
                    updateDoctor(detail.mData);
                    // Cleared before call(), so the watchOverTime inside call() picks
                    // CALL_TIMEOUT, not the five-minute limit.
                    mLineUp.set(false);
                    if (mListener != null) {
                        mListener.onLineUp(line.getOrderId(), detail.mData);
                    }
                    call(detail.mData.login.uuid, line.getOrderId());
                }
            });
        }
        // True also when the message only updates the wait text.
        return true;
    }

    public void updateDoctor(HHDoctorInfo doctor) {
        mDoctor = doctor;
    }

    /** Logs what ended the call on the doctor server. */
    public void setLogStatus(String status) {
        // The chat id goes as text. It is "0" when no call was placed or rung here.
        Log.sendLog(mContext, mOrderId, status, String.valueOf(mChatId));
    }

    public boolean isLineUp() {
        return mLineUp.get();
    }

    public ObservableBoolean getLineUp() {
        return mLineUp;
    }

    /** Restarts the wait in line (after a transfer). */
    public void resetOverLine() {
        // Picks the five-minute limit only while mLineUp is true; this method does not set it.
        watchOverTime();
    }

    /** Starts the time limit of the call, or of the wait in line, anew; the wait's tone plays. */
    public void watchOverTime() {
        // Drops any pending limit, so only one runs, and clears the timed-out flag.
        stopWatchOverTime();
        mTimeOut = false;
        // Created on first use because the handler is transient; after a restore it is made again
        // here.
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
            mOverTime = this::onOverTime;
        }
        // For example, 300000 ms while in line, 15000 ms while calling.
        mHandler.postDelayed(mOverTime, isLineUp() ? LINE_UP_TIMEOUT : CALL_TIMEOUT);
        playSound();
    }

    public void stopWatchOverTime() {
        // Before the first watchOverTime there is nothing to remove.
        if (mHandler != null) {
            mHandler.removeCallbacks(mOverTime);
        }
    }

    protected boolean isTimeOut() {
        return mTimeOut;
    }

    private void onOverTime() {
        // Set before the screen is told, so isTimeOut() already returns true in its handler.
        mTimeOut = true;
        // In line the screen gets onTimeout; while calling, the call fails with 408.
        if (!isLineUp()) {
            callFailAction();
        } else if (mListener != null) {
            mListener.onTimeout();
        }
    }

    /** The call got no answer in time: it fails as timed out (408). */
    protected void callFailAction() {
        if (mListener != null) {
            mListener.onFail(408);
        }
    }

    public boolean isSend() {
        return isSend;
    }

    /** A specialist ("zhuanke") calling here gets the expert's answer screen. */
    public boolean expertCall() {
        // TextUtils.equals treats a null serviceTypeStatus as no match.
        return !isSend && mDoctor != null && TextUtils.equals(mDoctor.serviceTypeStatus, "zhuanke");
    }

    public String getIcon() {
        // Empty text when no doctor is known, as while waiting in line.
        return mDoctor == null ? "" : mDoctor.photourl;
    }

    public String getName() {
        return mDoctor == null ? "" : mDoctor.name;
    }

    public ObservableString getWaitInfo() {
        return mWaitInfo;
    }

    /** The call was answered or ended: the ring and the time limit stop. */
    public void onAcceptResult() {
        stopWatchOverTime();
        HHChatSoundPlayer.instance(mContext).stop();
    }

    /** Failures reach the screen as fail codes or exceptions. */
    private abstract class Result<T> implements AVChatCallback<T> {
        /**
         * By default, failures go to the screen as fail codes; hangUp overrides this.
         */
        @Override
        public void onFailed(int code) {
            if (mListener != null) {
                mListener.onFail(code);
            }
        }

        @Override
        public void onException(Throwable exception) {
            if (mListener != null) {
                // getMessage may be null, so the screen can receive a null error.
                mListener.onException(exception.getMessage());
            }
        }
    }

    // The multi-party call (CallVM) places and answers its call with these.

    /** The call went out: every invitation reached its user. */
    protected boolean mIsConnected;
    /**
     * Starts at -1000 so the first tap is never fast. With now = 0, 0 - (-1000) = 1000, which is
     * not below 1000.
     */
    private long mLastClick = -1000;

    /** A second tap within a second. */
    protected boolean isFastClick() {
        // elapsedRealtime counts sleep and ignores wall-clock changes.
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - mLastClick < 1000;
        // Every tap moves the reference, fast or not. Taps 900 ms apart are all fast after the
        // first.
        mLastClick = now;
        return fast;
    }

    protected void showProgress() {
        // Only an HHActivity shows progress; any other context, or null, shows nothing.
        if (mContext instanceof HHActivity) {
            ((HHActivity) mContext).showProgress();
        }
    }

    protected void dismissProgrss() {
        if (mContext instanceof HHActivity) {
            ((HHActivity) mContext).dismissProgress();
        }
    }

    protected void enableEngine() {
        AvChatSetting.multiSetting();
    }

    protected void stopVideoEngine() {
        AvChatSetting.close();
    }

    protected void callSuccess() {
        // Set only here and never cleared in this class.
        mIsConnected = true;
    }

    /** The tone of the wait (watchOverTime); the plain call rings where it calls or is called. */
    protected void playSound() {
    }
}
