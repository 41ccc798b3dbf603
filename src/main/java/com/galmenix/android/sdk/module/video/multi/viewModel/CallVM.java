/*
 * Runs a multi-party video call on NetEase AVChat rooms, with a SignallingController for both the
 * calling side (isSend true) and the receiving side. The caller runs call(), which creates a room
 * named by the order id and joins it. Once the join returns a chat id, call() invites the stored
 * users by signalling, and onSignallingStats reports success when the count of joined users
 * matches the invite list. The receiver is primed with bindChannelId, bindFromAccount and
 * bindOrderId, then onAccept joins the same room and sends an accept signal. Paths that go through
 * leaveRoom post a hang-up record via HangUpCheck before telling the OnMultiCallListener; the
 * receiver's refuse and cancel paths leave without a callback and notify at once. The lazily
 * created signalling controller is shared by all paths, and release resets invite state and drops
 * the listener.
 */
package com.galmenix.android.sdk.module.video.multi.viewModel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.core.net.volley.VolleyError;
import com.galmenix.android.sdk.model.HHDoctorInfo;
import com.galmenix.android.sdk.module.signalling.SignallingController;
import com.galmenix.android.sdk.module.user.UserInfoHelper;
import com.galmenix.android.sdk.module.video.avchat.HHChatSoundPlayer;
import com.galmenix.android.sdk.module.video.avchat.data.CallResult;
import com.galmenix.android.sdk.module.video.avchat.data.HangUpCheck;
import com.galmenix.android.sdk.module.video.avchat.data.Log;
import com.galmenix.android.sdk.module.video.avchat.sound.AvChatObserver;
import com.galmenix.android.sdk.module.video.avchat.viewModel.InComingVM;
import com.galmenix.android.sdk.module.video.multi.listener.OnMultiCallListener;
import com.galmenix.android.sdk.module.video.multi.listener.OnSignallingListener;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatManagerLite;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * 发起多人版视频对象
 */
public class CallVM extends InComingVM implements OnSignallingListener {
    private OnMultiCallListener mListener;
    private String mOrderId;
    /**
     * Number of signalling stats events carrying a positive uid. With three invited users, success
     * fires when this reaches exactly 3.
     */
    private int mInviteCount = 0;
    private List<Long> mUsers;
    /**
     * Set by callFailAction, doBusy and error; sent as the reason in the hang-up record.
     */
    private String mHangupReason;
    private SignallingController mSignalling;
    private long mFromAccount;
    /**
     * Request id received with the caller's invitation, echoed back in the accept signal.
     */
    private String mSignallingRequestId;
    /**
     * Assigned when joinRoom succeeds; invitations, transfer and the hang-up record's channel id
     * all use it, so they are only meaningful after a successful join.
     */
    private long mChatId;

    CallVM(Context context, HHDoctorInfo doctor, boolean send) {
        super(context, doctor, send);
    }

    /**
     * Order matters: the call lock is released and the engine enabled before joining. The accept
     * signal is sent right after joinRoom starts, not after the join succeeds. isFastClick drops
     * repeated taps.
     */
    @Override
    public void onAccept() {
        try {
            if (isFastClick()) return;
            showProgress();
            AvChatObserver.getInstance().unlockCall();
            enableEngine();
            joinRoom();
            createSignalling().accept(String.valueOf(mFromAccount), mSignallingRequestId);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * Stops the overtime watcher first, so a timeout cannot fire during teardown. The caller
     * cancels its signalling and leaves through leaveRoom, which posts a hang-up record. The
     * receiver sends a refuse command, leaves without a callback and notifies cancel immediately.
     */
    @Override
    public void onRefuse() {
        Logger.e("do call onRefuse method");
        stopWatchOverTime();
        showProgressAndStopEngine();
        if (isSend()) {
            Logger.e("do call onRefuse method is send");
            createSignalling().cancel();
            leaveRoom();
        } else {
            sendRefuseCommand();
            AVChatManagerLite.getInstance().leaveRoom2(mOrderId, null);
            notifyCancel();
        }
    }

    @Override
    public void onSignallingFail(int code) {
        notifyFail(code);
    }

    @Override
    public void onSignallingStats(String log, long uid) {
        sendLog2Server(log);
        // Events with uid 0 or less, or arriving before call() stored a user list, are only
        // logged. The equality test means success fires once, when the count first reaches the
        // list size.
        if (uid > 0 && mUsers != null) {
            mInviteCount++;
            if (mUsers.size() == mInviteCount) {
                notifySessionStats("video_draw");
                callSuccess();
                stopWatchOverTime();
            }
        }
    }

    private void showProgressAndStopEngine() {
        showProgress();
        stopVideoEngine();
    }

    /**
     * 接收者接受来自发送方的id
     *
     * @param channelId
     */
    void bindChannelId(String channelId, String requestId) {
        Logger.e("bind signalling channel id  ---->" + channelId);
        createSignalling().setChannelId(channelId);
        mSignallingRequestId = requestId;
    }

    void bindFromAccount(long fromAccount) {
        mFromAccount = fromAccount;
    }

    void bindOrderId(String orderId) {
        mOrderId = orderId;
    }

    /**
     * 发送方调用
     *
     * @param users
     */
    public void call(List<Long> users) {
        try {
            watchOverTime();
            mUsers = users;
            //创建房间,成功后信息通过信令服务发送给接受方
            AVChatManager.getInstance().createRoom(mOrderId, mOrderId, new AVChatCallback<AVChatChannelInfo>() {
                @Override
                public void onSuccess(AVChatChannelInfo avChatChannelInfo) {
                    Logger.e("multi room create success");
                    joinRoom();
                    //上传网络统计日志
                    sendLog2Server("room_create");
                }

                @Override
                public void onFailed(int code) {
                    Logger.e("create room fail --->code=" + code);
                    notifyFail(code);
                }

                @Override
                public void onException(Throwable throwable) {
                    Logger.e("create room exception --->" + throwable.getLocalizedMessage());
                    notifyFail(-1);
                }
            });
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * Records the failure reason, then reuses the refuse path so the hang-up record carries it.
     */
    @Override
    protected void callFailAction() {
        mHangupReason = "15秒呼叫失败";
        onRefuse();
    }

    /**
     * Lazy and shared: the first call fixes the user id, the tag and a title built from the
     * current user name. A null or empty name is formatted as an empty string.
     */
    SignallingController createSignalling() {
        if (this.mSignalling == null) {
            this.mSignalling =
                    new SignallingController(this,
                            UserInfoHelper.getUserId(mContext), "MultiVChat");
            String name = UserInfoHelper.getUserName(mContext);
            name = TextUtils.isEmpty(name) ? "" : name;
            String title = mContext.getString(R.string.hh_multi_incoming_title, name);
            mSignalling.setTitle(title);
        }
        return this.mSignalling;
    }

    void doBusy() {
        mHangupReason = "对方正在通话";
        onRefuse();
    }

    /**
     * Receiver reaction to a cancel from the caller: stops the engine, leaves the room without a
     * callback, and notifies cancel without posting a hang-up record.
     */
    void doCancelCommand() {
        showProgressAndStopEngine();
        AVChatManagerLite.getInstance().leaveRoom2(mOrderId, null);
        notifyCancel();
    }

    void error(String error) {
        mHangupReason = error;
        showProgressAndStopEngine();
        leaveRoom();
    }

    //接受方切换医生
    void notifyDoctorCancel(long from) {
        createSignalling().setFromAccount(from);
        hangUp();
    }

    //接受方切换视频对象
    void removeCurrentDoctorState(long id) {
        Logger.e("clear current doctor state");
        mInviteCount -= 1;
        if (mUsers != null) {
            mUsers.remove(Long.valueOf(id));
        }
        createSignalling().notifyUser(String.valueOf(id));
    }

    void resumeParam(String channelId, long fromAccount) {
        createSignalling().setCallerId(fromAccount);
        createSignalling().setChannelId(channelId);
    }

    void sendLog2Server(String action) {
        Log.multiLog(mContext, mOrderId, action);
    }

    void sendRefuseCommand() {
        this.createSignalling().refuse(mFromAccount, mOrderId);
    }

    /**
     * 从来电转为呼叫方
     */
    void transferCall(HHDoctorInfo current) {
        if (!isSend()) {
            createSignalling().startTransfer(mOrderId, mChatId);
            isSend = true;
        }
        if (current != null && current.login != null) {
            createSignalling().notifyUser(current.login.uuid);
        }
    }

    /**
     * Plays the hang-up sound, then posts the cancel record with the reason and chat id. The
     * result callback, the request error callback and a builder exception each end in
     * notifyCancel, so the listener hears onCancel whichever way the request ends.
     */
    private void cancelHangUp() {
        HHChatSoundPlayer.instance(mContext).playHangUp();
        try {
            HangUpCheck.cancel(new HangUpCheck.HangUpBuilder(mContext).setOrderId(mOrderId)
                            .setCancelType(getCancelType())
                            .setReason(mHangupReason)
                            .setChannelId(String.valueOf(mChatId))
                            .builder(),
                    this::onHangUpResult, this::onRequestError);
        } catch (Exception e) {
            Logger.e(e.toString());
            notifyCancel();
        }
    }

    /**
     * mIsConnected, from the base class, picks which cancel type the server receives.
     */
    private String getCancelType() {
        return mIsConnected ? "call_cancel" : "call_cancel_interrupt";
    }

    /**
     * The caller goes through onRefuse, which sends a signalling cancel. The receiver only stops
     * the engine and leaves, which still posts the hang-up record.
     */
    private void hangUp() {
        if (isSend()) {
            onRefuse();
        } else {
            showProgressAndStopEngine();
            leaveRoom();
        }
    }

    private void inviteUsers(List<Long> users) {
        Logger.e("start inviteUser");
        createSignalling().invite(mOrderId, mChatId, users);
    }

    /**
     * On the caller side the ringing stops before joining. Invitations wait for the join's success
     * callback because they need the chat id it returns.
     */
    private void joinRoom() {
        Logger.e("do join room  id-------->" + mOrderId);
        if (isSend()) HHChatSoundPlayer.instance(mContext).stop();
        AVChatManager.getInstance().joinRoom2(mOrderId, AVChatType.VIDEO, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData avChatData) {
                Logger.e("join room success");
                dismissProgrss();
                sendLog2Server("room_joined");
                mChatId = avChatData.getChatId();
                if (mListener != null) {
                    mListener.onCallSuccess(mChatId);
                }
                //邀请用户
                if (isSend()) inviteUsers(mUsers);
            }

            @Override
            public void onFailed(int code) {
                Logger.e("join room fail ---->code=" + code);
                dismissProgrss();
                notifyFail(code);
            }

            @Override
            public void onException(Throwable throwable) {
                Logger.e("join room exception ---->exception=" + throwable.getLocalizedMessage());
                dismissProgrss();
                notifyFail(-1);
            }
        });
    }

    /**
     * cancelHangUp runs on success, failure and exception alike, so the hang-up record is posted
     * even if leaving the room fails.
     */
    private void leaveRoom() {
        AVChatManagerLite.getInstance().leaveRoom2(mOrderId, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Logger.e("leaveRoom2 success");
                cancelHangUp();
            }

            @Override
            public void onFailed(int code) {
                Logger.e("leaveRoom2 fail ---->code=" + code);
                cancelHangUp();
            }

            @Override
            public void onException(Throwable throwable) {
                Logger.e("leaveRoom2 exception ---->exception=" + throwable.getLocalizedMessage());
                cancelHangUp();
            }
        });
    }

    private void notifyCancel() {
        try {
            dismissProgrss();
            if (mListener != null) {
                mListener.onCancel();
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * Once isTimeOut() is true, failures are dropped; otherwise the watcher is stopped before the
     * listener hears the code.
     */
    private void notifyFail(int code) {
        if (isTimeOut()) return;
        stopWatchOverTime();
        if (mListener != null) {
            mListener.onFail(code);
        }
    }

    private void notifySessionStats(String stats) {
        if (mListener != null) {
            mListener.onSessionStats(stats);
        }
    }

    private void onHangUpResult(CallResult result) {
        notifyCancel();
    }

    /**
     * Click listener a view can attach to end the call through hangUp.
     */
    public View.OnClickListener mHearerCancelClick = this::onHearerCancelClick;

    private void onHearerCancelClick(View v) {
        hangUp();
    }

    void setCallListener(OnMultiCallListener l) {
        this.mListener = l;
    }

    /**
     * Only the receiving side plays the connecting ringtone here.
     */
    @Override
    protected void playSound() {
        if (!isSend())
            HHChatSoundPlayer.instance(mContext).play(HHChatSoundPlayer.RingerTypeEnum.CONNECTING);
    }

    /**
     * Clears the list that was passed to call() and drops the listener, so later callbacks reach
     * no one. createSignalling builds a controller just to release it if none existed yet.
     */
    void release() {
        mInviteCount = 0;
        if (mUsers != null) mUsers.clear();
        mListener = null;
        createSignalling().release();
    }

    private void onRequestError(VolleyError error) {
        notifyCancel();
    }
}
