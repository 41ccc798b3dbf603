/*
 * Runs a three-way audio/video consultation between this user, a doctor and an over-hearer, on top
 * of the shared ChatVM behaviour. Either constructor, one reading the launching Intent and one
 * reading a saved Bundle, builds a CallVM for signalling and registers this object as its
 * OnMultiCallListener, so call outcomes come back through onCallSuccess, onFail and onCancel. Room
 * join and leave events are kept in RoomMembers. Hangup, cancel and transfer paths check those
 * members together with CallVM.isSend() to decide whether the hearer gets a cancel and whether the
 * doctor is notified. mRenders and mRecordHelper stay null until initRenderManager and initPhotos
 * run, and UI outcomes reach the screen through OnMultiChatListener.
 */
package com.galmenix.android.sdk.module.video.multi.viewModel;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.model.HHDoctorInfo;
import com.galmenix.android.sdk.model.HHLoginModel;
import com.galmenix.android.sdk.module.medicRecord.MRecordInfo;
import com.galmenix.android.sdk.module.medicRecord.RecordHelper;
import com.galmenix.android.sdk.module.medicRecord.UploadList;
import com.galmenix.android.sdk.module.medicRecord.UploadListAct;
import com.galmenix.android.sdk.module.user.HHOverHearer;
import com.galmenix.android.sdk.module.video.avchat.HHChatSoundPlayer;
import com.galmenix.android.sdk.module.video.avchat.data.Log;
import com.galmenix.android.sdk.module.video.avchat.data.NetQualityReport;
import com.galmenix.android.sdk.module.video.avchat.viewModel.ChatVM;
import com.galmenix.android.sdk.module.video.avchat.widget.ChatView;
import com.galmenix.android.sdk.module.video.multi.listener.OnMultiCallListener;
import com.galmenix.android.sdk.module.video.multi.listener.OnMultiChatController;
import com.galmenix.android.sdk.module.video.multi.listener.OnMultiChatListener;
import com.galmenix.android.sdk.module.video.multi.widget.AudioView;
import com.galmenix.android.sdk.utils.HHActivityCompat;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatManagerLite;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MultiChatVM extends ChatVM implements OnMultiCallListener {
    private OnMultiChatListener mListener;
    private HHOverHearer mHearerInfo;
    /**
     * Holds the accounts seen joining or leaving the room; restoreState replaces the whole object
     * with the saved copy.
     */
    private RoomMembers mRoomMembers = new RoomMembers();
    /**
     * Null until initRenderManager runs; dismissCover, showDoctor and showLocalRender check for
     * that.
     */
    private RenderManager mRenders;
    /**
     * Created lazily by getSaveState and used both when saving and when restoring.
     */
    private SaveInstanceState mSaveState;
    private NetQualityReport mQualityReport;
    private RecordHelper mRecordHelper;
    /**
     * Owns the call signalling; its send flag, fixed at construction, tells whether this side
     * placed the call or was invited.
     */
    private CallVM mCallVM;
    /**
     * The audio-record error dialog currently shown, kept so that showing a new one first
     * dismisses the old one.
     */
    private AlertDialog mAudioError;

    /**
     * With a null Intent none of the call fields are set and mCallVM stays null; otherwise the
     * doctor, order id and hearer come from the extras.
     */
    public MultiChatVM(Context context, Intent data) {
        super(context);
        if (data != null) {
            mDoctorInfo = (HHDoctorInfo) data.getSerializableExtra("DOCTOR");
            mOrderId = data.getStringExtra("ORDER_ID");
            mHearerInfo = (HHOverHearer) data.getSerializableExtra("OVER_HEARER");
            // Only the value 2 counts as a call this side places; a missing extra defaults to 1,
            // i.e. this side was invited.
            int source = data.getIntExtra("SOURCE", 1);
            boolean send = source == 2;
            mCallVM = new CallVM(context, mDoctorInfo, send);
            mCallVM.setCallListener(this);
            mCallVM.bindOrderId(mOrderId);
            // The hearer's signalling channel and account are bound only when this side was
            // invited and a hearer was passed.
            if (!send && mHearerInfo != null) {
                mCallVM.bindChannelId(mHearerInfo.signallingChannelId, mHearerInfo.requestId);
                mCallVM.bindFromAccount(mHearerInfo.uuid);
            }
        }
        // Photo sending is enabled for every multi-party chat, whichever constructor ran.
        canSendPhotos = true;
        mQualityReport = new NetQualityReport(mContext);
    }

    public MultiChatVM(Context context, Bundle saveInstanceState) {
        super(context);
        // A failure while restoring is only logged, so fields keep whatever values were set before
        // the exception.
        if (saveInstanceState != null) {
            try {
                restoreState(saveInstanceState);
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        }
        canSendPhotos = true;
        mQualityReport = new NetQualityReport(mContext);
    }

    /**
     * Reads back the keys written by saveInstanceState. SOURCE is stored there as the boolean
     * isSend flag, unlike the int extra of the Intent.
     */
    private void restoreState(Bundle saveInstanceState) {
        // The Bundle must be attached before any of the get calls below read from it.
        getSaveState().attach(saveInstanceState);
        mDoctorInfo = mSaveState.getDoctor("DOCTOR");
        mOrderId = mSaveState.getString("ORDER_ID");
        mHearerInfo = (HHOverHearer) mSaveState.getSerializable("OVER_HEARER");
        boolean send = mSaveState.getBoolean("SOURCE");
        mCallVM = new CallVM(mContext, mDoctorInfo, send);
        mCallVM.setCallListener(this);
        mCallVM.bindOrderId(mOrderId);
        if (!send && mHearerInfo != null) {
            mCallVM.bindChannelId(mHearerInfo.signallingChannelId, mHearerInfo.requestId);
            mCallVM.bindFromAccount(mHearerInfo.uuid);
        }
        SaveInstanceState.RoomInfo info = (SaveInstanceState.RoomInfo) mSaveState.getSerializable("CHAT_ROOM_INFO");
        // The chat id and signalling channel are handed to both this object and CallVM, so the
        // resumed call continues on the same channel.
        setChatId(info.mRoomChatId);
        mCallVM.resumeParam(info.mSignallingChannelId, info.mRoomChatId);
        mRoomMembers = (RoomMembers) mSaveState.getSerializable("ROOM_MEMBERS");
    }

    @Override
    protected void onHangUp() {
        prepareTransfer();
    }

    private void onTakeSheetClick(View view) {
        mRecordHelper.doTakeSheet();
    }

    @Override
    public String getDoctorAccount() {
        if (mDoctorInfo != null && mDoctorInfo.login != null) {
            return String.valueOf(mDoctorInfo.login.uuid);
        }
        return "";
    }

    /**
     * Takes a remote account as the doctor's uuid and then reloads the details. A non-numeric
     * account throws NumberFormatException, which is logged, and the uuid is left unchanged.
     */
    private void updateDoctorUuid(String account) {
        try {
            if (mDoctorInfo != null && mDoctorInfo.login != null) {
                mDoctorInfo.login.uuid = Long.parseLong(account);
                requestDoctorDetail();
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    private void requestDoctorDetail() {
        // The result comes back through onDoctorDetailResult.
        getDoctorDetail().simpleDetail(mDoctorInfo.login.uuid, mOrderId, this::onDoctorDetailResult);
    }

    private void onDoctorDetailResult(boolean suc, String msg) {
        // On failure the current doctor info is kept.
        if (suc) {
            refreshDoctorInfo();
        }
    }

    private void showCancelTips() {
        errorTips(mContext.getString(R.string.hh_multi_cancel_tips, getHearerName()));
    }

    public boolean doctorIsInRoom() {
        if (mDoctorInfo != null && mDoctorInfo.login != null) {
            return mRoomMembers.find(String.valueOf(mDoctorInfo.login.uuid));
        }
        return false;
    }

    //cancel the hearer's invitation if the hearer never joined the room
    private void hangupIfHearerAbsent() {
        if (!isHearerGone()) {
            sendHearerCancel();
        }
    }

    @Override
    public void changeRender() {
        mRenders.switchRender(mSelfAccount, getDoctorAccount());
    }


    public void dismissCover() {
        if (mRenders != null) {
            mRenders.dismissCover();
        }
    }

    /**
     * Logs the event, shows the tip and ends the chat. It does not leave the room or send any
     * signalling first.
     */
    public void doPermissionFail() {
        sendLog("auth_exception");
        errorTips(R.string.hp_call_permission_tips);
        //直接关闭了
        playHangUpAndFinish();
    }

    /**
     * Only the calling side forwards the transfer command to the other account; both sides start
     * the local transfer task.
     */
    public void doTransfer(OnMultiChatController.TransferInfo data) {
        startTransfer(data.transferUuid);
        if (getCallVM().isSend()) {
            getCallVM().createSignalling().sendTransfer(data.toAccount, data.content, data.extra);
        }
    }

    @Override
    protected void doTransferNetResult() {
        if (mDoctorInfo != null && mDoctorInfo.login != null) {
            getCallVM().removeCurrentDoctorState(mDoctorInfo.login.uuid);
        }
        mRenders.reset();
        mDoctorInfo = getDoctorDetail().mData;
        getCallVM().updateDoctor(mDoctorInfo);
        if (mListener != null) {
            mListener.onTransfer();
        }
        if (getCallVM().isSend()) {
            getCallVM().transferCall(mDoctorInfo);
        } else if (isHearerLeaved()) {
            Logger.e(" now transfer by invited user");
            getCallVM().transferCall(mDoctorInfo);
        }
    }

    /**
     * Ignored while a transfer is in progress. Both branches end in onHangupClick; when the hearer
     * is still only invited, the else branch sends the hearer a cancel first.
     */
    public void doctorLeave() {
        if (isTransfer) return;
        successTips(mContext.getString(R.string.hh_av_broke));
        if (isHearerGone()) {
            onHangupClick();
        } else {
            cancelAndHangup();
        }
    }

    public void forPhotosAct() {
        Intent intent = new Intent(mContext, UploadListAct.class);
        // Needs initPhotos to have run so that mRecordHelper exists.
        intent.putExtra("images", new UploadList(mRecordHelper.getMRecords().getPhotos()));
        mContext.startActivity(intent);
    }

    public CallVM getCallVM() {
        return mCallVM;
    }

    public String getHearerName() {
        if (mHearerInfo != null) {
            return mHearerInfo.name;
        }
        return "";
    }

    public long getHearerUserUUID() {
        if (mHearerInfo != null) {
            return mHearerInfo.uuid;
        }
        return 0;
    }

    public String getHearerPhoto() {
        if (mHearerInfo != null) {
            return mHearerInfo.photourl;
        }
        return null;
    }

    public MRecordInfo getPhotoVM() {
        return mRecordHelper.getMRecords();
    }

    /**
     * The volume map is keyed by account string. A null map or a missing entry gives MIN, and
     * VolumeLevels.toLevel maps any present value.
     */
    public AudioView.Level getSelfVolume(Map<String, Integer> volumeMaps) {
        if (volumeMaps == null) return AudioView.Level.MIN;
        Integer value = volumeMaps.get(getSelfAccount());
        if (value != null) {
            return VolumeLevels.toLevel(value);
        }
        return AudioView.Level.MIN;
    }

    /**
     * Works like getSelfVolume, but looks up the hearer's uuid string; with no hearer the result
     * is MIN.
     */
    public AudioView.Level getHearerVolume(Map<String, Integer> volumeMaps) {
        if (mHearerInfo == null || volumeMaps == null)
            return AudioView.Level.MIN;
        Integer value = volumeMaps.get(String.valueOf(mHearerInfo.uuid));
        if (value != null) {
            return VolumeLevels.toLevel(value);
        }
        return AudioView.Level.MIN;
    }

    /**
     * When RecordHelper reports that photos are ready, sendRecordPhotos uploads them under
     * mOrderId, and the camera button opens the take-photo sheet.
     */
    public void initPhotos(Activity act) {
        mRecordHelper = new RecordHelper(act);
        mRecordHelper.setCallback(() -> sendRecordPhotos());
        mRecordHelper.setOnWays(this::onOpenCamera);
        mStartCameraClick = view -> onTakeSheetClick(view);
    }

    public void initRenderManager(ChatView chatView, LinearLayout smallRender) {
        // The self account is passed so RenderManager can tell the local stream from remote ones.
        mRenders = new RenderManager(mContext, mSelfAccount);
        mRenders.bindChatView(chatView).bindSmallRenders(smallRender);
    }

    @Override
    public void initSurface(View surfaceView) {
        surfaceView.setOnTouchListener(mTouch);
    }

    public boolean isDoctor(String account) {
        if (mDoctorInfo != null && mDoctorInfo.login != null) {
            return TextUtils.equals(account, String.valueOf(mDoctorInfo.login.uuid));
        }
        return false;
    }

    public boolean isInSendPhotos() {
        return isInPhotos;
    }

    public void join(String account) {
        // Membership recorded here is what doctorIsInRoom, isHearerInRoom and isHearerLeaved
        // query.
        mRoomMembers.join(account);
    }

    public void joinError(int code) {
        // Logs a bad-network event and reports the join failure code to CallVM as an error.
        sendLog("bad_network");
        String result = "加入房间错误：code =" + code;
        getCallVM().error(result);
    }

    public void leave(String account) {
        mRoomMembers.leave(account);
    }

    /**
     * A local phone call ends the consultation. The caller notifies the doctor only if the doctor
     * never entered the room, and cancels the hearer's invitation if it is still pending. The
     * invited side sends a refusal.
     */
    public void mobilePhone() {
        stopVideo();
        sendLog("phone_call");
        errorTips(R.string.hp_local_phone_call);
        getCallVM().error("本地来电话");
        if (getCallVM().isSend()) {
            if (!doctorIsInRoom()) {
                notifyDoctorCancel();
            }
            hangupIfHearerAbsent();
        } else {
            getCallVM().sendRefuseCommand();
        }
        releaseTaskWhenFinish();
    }

    @Override
    public void onCallSuccess(long chatId) {
        setChatId(chatId);
        // Only the invited side reports to the listener that the hearer joined.
        if (mListener != null && !getCallVM().isSend()) {
            mListener.onHearerJoined();
        }
    }

    @Override
    public void onCancel() {
        notifyChatFinish();
    }

    public void onDisconnectServer(int code) {
        String result = "云信失去连接code =" + code;
        errorTips("掉线了：code=" + code);
        getCallVM().error(result);
    }

    @Override
    public void onFail(int code) {
        // Codes 404 and 408 get specific messages. Any other code keeps the generic text with the
        // code appended, for example 500 gives a message ending "code=500".
        String msg = "呼叫异常：code=" + code;
        switch (code) {
            case 404:
                msg = "呼叫已取消";
                break;
            case 408:
                msg = "操作超时";
                break;
        }

        errorTips(msg);
        getCallVM().error(msg);
    }

    /**
     * Order matters here: cancel a pending hearer, show progress, stop video if in video mode,
     * then leave the room named by mOrderId. Every callback outcome calls finishHangup, so the
     * chat finishes even when leaving fails. disableRtc runs right after the leave request and
     * does not wait for the callback.
     */
    @Override
    public void onHangupClick() {
        try {
            hangupIfHearerAbsent();
            showProgress();
            if (!isAudio.get()) {
                stopVideo();
            }
            AVChatManagerLite.getInstance().leaveRoom2(mOrderId, new AVChatCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    finishHangup();
                }

                @Override
                public void onFailed(int code) {
                    finishHangup();
                }

                @Override
                public void onException(Throwable throwable) {
                    finishHangup();
                }
            });
            AVChatManager.getInstance().disableRtc();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    public void onNetworkQuality(String account, int quality, AVChatNetworkStats avChatNetworkStats) {
        // Only this user's own link quality is reported, under the current order id.
        if (isSelf(account)) {
            mQualityReport.report(mOrderId, quality, avChatNetworkStats);
        }
    }

    public void onResult(int requestCode, int resultCode, Intent data) {
        // Activity results are ignored until initPhotos has created the helper.
        if (mRecordHelper != null) {
            mRecordHelper.onPhotos(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSessionStats(String s) {
        sendLog(s);
    }

    public void otherClient() {
        // Shown when the account is active on another platform, after which the call is cancelled.
        errorTips(R.string.hh_av_other_platform);
        getCallVM().doCancelCommand();
    }

    @Override
    public void release() {
        super.release();
        getCallVM().release();
        // Clearing the listener means any call result arriving later no longer reaches the UI.
        mListener = null;
        if (mRecordHelper != null) {
            mRecordHelper.release();
        }
    }

    @Override
    public void resumeRemoteRender() {
        // Only in video mode, passing null renderers first clears the local and doctor bindings
        // before RenderManager shows them again.
        if (!isAudio.get()) {
            String account = getDoctorAccount();
            AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);
            AVChatManager.getInstance().setupRemoteVideoRender(account, null, false, 0);
            mRenders.showLocal();
            mRenders.showRemote(account);
        }

    }

    public boolean sameChat(String chatId) {
        // The order id also names the AV room, as leaveRoom2 shows, so an incoming chat id is
        // compared with it.
        return TextUtils.equals(chatId, mOrderId);
    }

    public boolean sameSignallingChannelId(String channelId) {
        return TextUtils.equals(channelId, getCallVM().createSignalling().getChannelId());
    }

    /**
     * The keys written here must match those read by restoreState; SOURCE is saved as the current
     * isSend flag.
     */
    public void saveInstanceState(Bundle saveInstanceState) {
        if (saveInstanceState != null) {
            try {
                getSaveState().attach(saveInstanceState);
                mSaveState.put("DOCTOR", mDoctorInfo);
                mSaveState.put("OVER_HEARER", mHearerInfo);
                mSaveState.put("ROOM_MEMBERS", mRoomMembers);
                mSaveState.put("CHAT_ROOM_INFO", SaveInstanceState.RoomInfo.create(getCallVM().createSignalling().getChannelId(), getChatId()));
                mSaveState.put("ORDER_ID", mOrderId);
                mSaveState.put("SOURCE", getCallVM().isSend());
                mSaveState.put("CHAT_STATE", true);
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        }
    }

    public void setListener(OnMultiChatListener listener) {
        mListener = listener;
    }

    /**
     * Decides whether a remote account is shown as the doctor. A known doctor is always shown. On
     * the invited side, any account that is not the hearer is also shown and adopted as the
     * doctor. For example, with hearer uuid 7, account "9" is shown, the doctor uuid becomes 9 and
     * the details are reloaded. The calling side never adopts an unknown account.
     */
    public boolean showDoctor(String account) {
        if (isDoctor(account)) {
            if (mRenders != null) {
                mRenders.showRemote(account);
            }
            return true;
        } else {
            if (!(getCallVM().isSend() || isHearer(account))) {
                if (mRenders != null) {
                    mRenders.showRemote(account);
                }
                updateDoctorUuid(account);
                return true;
            }
        }
        return false;
    }

    public void switch2Audio(String account) {
        Logger.e("do switch2Audio ----->account=" + account);
        // Mode switches from anyone other than the doctor are ignored.
        if (isDoctor(account)) {
            switch2Audio();
        }
    }

    @Override
    public void switch2Video(String account) {
        Logger.e("switch2Video ---->account=" + account);
        // Resets showCamera and isAudio before reconfiguring, so a later audioUI call takes the
        // switch-to-audio branch again.
        if (isDoctor(account)) {
            showCamera.set(false);
            isAudio.set(false);
            configVideoSetting();
            mRenders.showVideoMode();
        }
    }

    public void userLeave() {
        // The caller tells the doctor the call was cancelled; the invited side sends its own
        // cancel command.
        if (getCallVM().isSend()) {
            showCancelTips();
            notifyDoctorCancel();
        } else {
            cancelCommand();
        }
    }

    private boolean isHearer(String account) {
        if (mHearerInfo == null) return false;
        return TextUtils.equals(account, String.valueOf(mHearerInfo.uuid));
    }

    private void sendLog(String msg) {
        // Without a known doctor, the log carries uuid 0 and a null chat id.
        long uuid = 0;
        String chatId = null;
        if (mDoctorInfo != null && mDoctorInfo.login != null) {
            uuid = mDoctorInfo.login.uuid;
            chatId = String.valueOf(getChatId());
        }
        Log.sendLog(mContext, mOrderId, msg, uuid, chatId);
    }

    private void sendRecordPhotos() {
        sendPhotos(mOrderId, mRecordHelper.getMRecords());
    }

    private void notifyChatFinish() {
        if (mListener != null) {
            mListener.onChatFinish();
        }
    }

    /**
     * The dialog cannot be cancelled, so the user has to confirm it. If showing it throws, the
     * caller still refuses the call, just as confirming would.
     */
    private void showAudioError() {
        try {
            dismissAudioError();
            mAudioError = new AlertDialog.Builder(mContext)
                    .setMessage(R.string.hh_audio_record_error)
                    .setPositiveButton("知道了", (dialog, which) -> onAudioErrorConfirm(dialog, which))
                    .setCancelable(false)
                    .show();
        } catch (Exception e) {
            Logger.e(e.getMessage());
            if (getCallVM().isSend()) {
                getCallVM().onRefuse();
            }
        }

    }

    /**
     * Only the side that placed the call sends the refusal.
     */
    private void onAudioErrorConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (getCallVM().isSend()) {
            getCallVM().onRefuse();
        }
    }

    private void notifyDoctorCancel() {
        Logger.e("notifyDoctorCancel");
        if (mDoctorInfo != null && mDoctorInfo.login != null)
            getCallVM().notifyDoctorCancel(mDoctorInfo.login.uuid);
    }

    private void refreshDoctorInfo() {
        try {
            // Only a successfully loaded detail replaces the doctor, and the listener is told
            // afterwards.
            if (getDoctorDetail().mData != null) {
                mDoctorInfo = getDoctorDetail().mData;
                if (mListener != null) {
                    mListener.onDoctorUpdate();
                }
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    private boolean isHearerInRoom() {
        return mHearerInfo != null && mRoomMembers.find(String.valueOf(mHearerInfo.uuid));
    }

    private boolean isHearerLeaved() {
        return mHearerInfo != null && mRoomMembers.isLeaved(String.valueOf(mHearerInfo.uuid));
    }

    public void audioError() {
        sendLog("audio_recorder_open_error");
        showAudioError();
    }

    @Override
    protected void audioUI() {
        if (showCamera.get()) {
            cameraOk();
        } else {
            successTips(mContext.getString(R.string.hh_av_switch_audio_model));
            isAudio.set(true);
            hideControl.set(false);
            showCamera.set(true);
            mRenders.showAudioMode();
            AVChatManager.getInstance().setSpeaker(true);
        }
    }

    public void busy() {
        errorTips(R.string.hh_av_calling_busy);
        mCallVM.doBusy();
    }

    public void call() {
        mCallVM.call(getCallMembers());
    }

    private List<Long> getCallMembers() {
        // The doctor comes first when known, followed by the hearer.
        List<Long> members = new ArrayList<>();
        if (mDoctorInfo != null && mDoctorInfo.login != null)
            members.add(mDoctorInfo.login.uuid);
        members.add(mHearerInfo.uuid);
        return members;
    }

    private void finishHangup() {
        // If finishing throws, onCancel still tells the listener that the chat is over.
        try {
            getCallVM().sendLog2Server("video_hangup");
            dismissProgrss();
            playHangUpAndFinish();
        } catch (Exception e) {
            Logger.e(e.getMessage());
            onCancel();
        }
    }

    public void cancelCommand() {
        showCancelTips();
        mCallVM.doCancelCommand();
    }

    /**
     * The cancel comes before onHangupClick, so the hearer is told before this side leaves the
     * room.
     */
    private void cancelAndHangup() {
        sendHearerCancel();
        onHangupClick();
    }

    //发送取消指令
    private void sendHearerCancel() {
        // Only the calling side invited the hearer, so only it sends the cancel.
        if (getCallVM().isSend() && mHearerInfo != null) {
            getCallVM().createSignalling().sendCancel(mHearerInfo.uuid);
        }
    }

    private void playHangUpAndFinish() {
        HHChatSoundPlayer.instance(mContext).playHangUp();
        notifyChatFinish();
    }

    /**
     * True once the hearer has joined or has left, which means the invitation is no longer
     * pending.
     */
    private boolean isHearerGone() {
        return isHearerInRoom() || isHearerLeaved();
    }

    public void cancelWatchTime() {
        getCallVM().stopWatchOverTime();
    }

    private void dismissAudioError() {
        try {
            // Does nothing once HHActivityCompat reports the context dead.
            if (HHActivityCompat.isDead(mContext)) return;
            if (mAudioError != null) {
                mAudioError.dismiss();
                mAudioError = null;
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    private SaveInstanceState getSaveState() {
        if (mSaveState == null) {
            mSaveState = new SaveInstanceState();
        }
        return mSaveState;
    }

    public void showLocalRender() {
        if (mRenders != null) {
            mRenders.showLocal();
        } else {
            Logger.e("renders is null");
        }
    }

    /**
     * Does nothing when no transfer delay task exists. Otherwise it records the target uuid and
     * the current order id before starting the task.
     */
    private void startTransfer(long transferUuid) {
        try {
            if (mTransDelayTask == null) {
                return;
            }
            mTransferUUID = transferUuid;
            mTransOrderId = mOrderId;
            startTransferTask();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }
}
