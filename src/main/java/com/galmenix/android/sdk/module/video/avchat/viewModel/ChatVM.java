/*
 * Runs one audio or video consultation call on the NetEase AVChat SDK. It keeps the call-duration
 * clock, shows and hides the on-screen controls, switches between audio and video, and ends the
 * call. A transfer notification takes the call lock and starts a three-second countdown. The
 * countdown then hangs up the current call and either places a new call to a department or loads a
 * doctor's details, and passes the result to OnTransferCallback. Every hang-up goes through
 * onHangUp, hangUp2 and doHangUp, which prepares the transfer or calls finish. finish releases
 * timers, the alert and the call lock, may run the hang-up payment check, then calls next().
 */
package com.galmenix.android.sdk.module.video.avchat.viewModel;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.core.net.volley.VolleyError;
import com.galmenix.android.sdk.model.HHDoctorInfo;
import com.galmenix.android.sdk.module.call.Call;
import com.galmenix.android.sdk.module.call.CallDC;
import com.galmenix.android.sdk.module.medicRecord.MRecordInfo;
import com.galmenix.android.sdk.module.user.UserInfoHelper;
import com.galmenix.android.sdk.module.video.avchat.AvChatNotification;
import com.galmenix.android.sdk.module.video.avchat.HHAvCallFail;
import com.galmenix.android.sdk.module.video.avchat.HHChatSoundPlayer;
import com.galmenix.android.sdk.module.video.avchat.data.CallResult;
import com.galmenix.android.sdk.module.video.avchat.data.DoctorDetailDC;
import com.galmenix.android.sdk.module.video.avchat.data.HangUpCheck;
import com.galmenix.android.sdk.module.video.avchat.data.SendImagesDC;
import com.galmenix.android.sdk.module.video.avchat.sound.AvChatObserver;
import com.galmenix.android.sdk.module.video.avchat.viewModel.phoneCall.PhoneCallSend;
import com.galmenix.android.sdk.module.video.avchat.widget.HHAVChatSurface;
import com.galmenix.android.sdk.module.video.avchat.widget.NotifyPhoneCall;
import com.galmenix.android.sdk.module.video.avchat.widget.OnScreenClick;
import com.galmenix.android.sdk.utils.HHActivityCompat;
import com.galmenix.android.sdk.utils.HHDateUtils;
import com.galmenix.android.sdk.utils.observable.ObservableBoolean;
import com.galmenix.android.sdk.utils.observable.ObservableString;
import com.galmenix.android.sdk.vm.HHViewModel;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.orhanobut.logger.Logger;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Observable fields are bound to the call screen. The plain fields hold call, transfer and order
 * state, shared by the Handler runnables and the SDK callbacks.
 */
public class ChatVM extends HHViewModel {
    private String mLogo;
    /**
     * Start value of the transfer countdown in seconds; releaseTips resets mLastTime to it.
     */
    private static int MAX_S = 3;

    /**
     * Set to true only by audioUI's audio branch. While it is true, touches no longer toggle the
     * controls and updateControlVisibility keeps them shown.
     */
    public final ObservableBoolean isAudio = new ObservableBoolean();
    /**
     * Flipped by each touch in video mode, and set to true by mHideRun 10 seconds after connect or
     * after the last touch that showed the controls.
     */
    public final ObservableBoolean hideControl = new ObservableBoolean();
    /**
     * True while the transfer countdown text in mTips is showing; releaseTips clears it.
     */
    public final ObservableBoolean showTips = new ObservableBoolean(false);
    //显示摄像头覆盖层
    protected final ObservableBoolean showCamera = new ObservableBoolean(false);
    //禁用挂断按钮
    public final ObservableBoolean disableHangup = new ObservableBoolean(false);
    //是否显示进入相册
    protected boolean canSendPhotos;
    //是否是呼叫等待任务
    protected boolean isTransfer;
    /**
     * Set by autoClose. When true, finish skips the payment check and goes straight to onDoNext.
     */
    private boolean isUsePhone;
    private boolean isShowQuestionAlert;
    public View.OnClickListener mStartCameraClick = null;
    //是否页面启动后
    private boolean mStartChat;
    //转接的科室ID
    private String mTransferDeptId;
    //转接的医生UUID
    protected long mTransferUUID;
    //订单号
    protected String mOrderId;
    //转接的订单号
    protected String mTransOrderId;
    /**
     * Created by initSurface. hiddenSurface, showLarge, changeRender and resumeRemoteRender use it
     * without a null check, so initSurface must run first.
     */
    private HHAVChatSurface mSurface;
    protected boolean isInPhotos = false;
    /**
     * Supplied by setVideoCapturer. While it is null, camera switching and the flash do nothing.
     */
    private AVChatCameraCapturer mVideoCapturer;
    private HHAvChatTimer mTimer;
    public final ObservableString mTips = new ObservableString();
    /**
     * Last elapsed time reported by the chat timer. It keeps its value after the timer stops, so
     * checkPay can send it as the chat time.
     */
    private long mChatTime;
    /**
     * Daemon timer that ticks the transfer countdown. It is non-null only between showTips and
     * releaseTips.
     */
    private Timer mTipsTimer;
    public final ObservableString mVideoTime = new ObservableString();
    /**
     * Bound to the hang-up button; hangUpFromView also disables the button that was pressed.
     */
    public final View.OnClickListener mHangUp = this::hangUpFromView;
    /**
     * Zero until setChatId or setAvData supplies it. hangUp2, the control commands and checkPay's
     * channel ID all use it.
     */
    private long mChatId = 0;
    private boolean isFrontCamera = true;
    private OnTransferCallback mTransferListener;
    //预先加载的医生信息
    protected HHDoctorInfo mDoctorInfo;
    private CallDC mCallDC;
    private String mVideoAccount;
    protected String mSelfAccount;
    private DoctorDetailDC mDoctorDetail;
    private boolean mOpenFlash;
    private NotifyPhoneCall mPhoneAlert;
    private SendImagesDC mSendImages;
    public OnScreenClick onScreenClick;
    /**
     * Once set by the hang-up button, receiveNotification drops every later notification, so a
     * transfer cannot start during hang-up.
     */
    private boolean isHangUpClick = false;
    public boolean resumeFromCache;
    private FpsCheck mFps;

    /**
     * Reads the logo and own account once. getSelfAccount reloads the account if it was empty.
     */
    public ChatVM(Context context) {
        super(context);
        this.mContext = context;
        mLogo = UserInfoHelper.getLogo(context);
        mSelfAccount = UserInfoHelper.getAccount(context);
    }

    /**
     * mOrderId is stored even when the doctor is null or the order ID is empty, but the doctor and
     * the photo permission are set only when both are present. Example: serviceTypeStatus "quanke"
     * or empty allows photos, while any other value such as "zhuanke" forbids them.
     */
    public void addData(String orderId, HHDoctorInfo doctor){
        mOrderId = orderId;
        if(doctor == null || TextUtils.isEmpty(orderId)) return;
        mDoctorInfo = doctor;
        if(TextUtils.isEmpty(doctor.serviceTypeStatus)) {
            canSendPhotos = true;
        } else {
            canSendPhotos = TextUtils.equals(doctor.serviceTypeStatus, "quanke");
        }
    }

    /**
     * Registers mTouch on the video view, so each touch there toggles the controls.
     */
    public void initSurface(View view){
        mSurface = new HHAVChatSurface(mContext, view);
        view.setOnTouchListener(mTouch);
    }

    /**
     * Without initSurface first, the small view is never bound; the call only logs an error.
     */
    public void bindSmallView(FrameLayout layout, LinearLayout small){
        if(mSurface != null){
            mSurface.bindSmallView(layout, small);
        } else {
            Logger.e("bind small view, but surface null");
        }
    }

    public void setVideoCapturer(AVChatCameraCapturer capturer){
        this.mVideoCapturer = capturer;
    }

    /**
     * Builds one timer lazily and reuses it. connect starts it, while close and doTransfer stop
     * the same instance. Each tick stores the elapsed time and formats it into mVideoTime;
     * heartbeats are ignored.
     */
    private HHAvChatTimer createTimer(){
        if(mTimer == null){
            mTimer = new HHAvChatTimer(new HHAvChatTimer.OnTimer() {
                @Override
                public void onTimer(long time) {
                    mChatTime = time;
                    mVideoTime.set(HHDateUtils.formatTimeFromLong(time));
                }

                @Override
                public void onHeart() {
                }
            });
        }
        return mTimer;
    }

    /**
     * Exceptions are logged rather than thrown. If stopVideo throws, disableRtc is skipped.
     */
    public void confirmClose(){
        try{
            stopVideo();
            AVChatManager.getInstance().disableRtc();
        }catch (Exception e){
            Logger.e(e.toString());
        }
    }

    private boolean isShowAlertPhone(){
        return mPhoneAlert != null && mPhoneAlert.isShowing();
    }

    /**
     * Checks run in order: a hang-up already clicked, a null notification, then queue (line-up)
     * messages, each returning early. Only a plain or agent transfer reaches doTransfer.
     */
    public void receiveNotification(CustomNotification notification) {
        if(isHangUpClick) {
            Logger.e("receiveNotification,but now is hangup,do return");
            return;
        }
        if (notification == null)
            return;
        final LineUpMessage line = new LineUpMessage(notification.getContent());
        if (line.isLineUp())
            return;
        final Transfer transfer = new Transfer(notification.getContent());
        if(!transfer.isTransfer() && !transfer.isAgentTransfer()) return;
        doTransfer(transfer);
    }

    /**
     * Once releaseTaskWhenFinish has nulled mTransDelayTask, later transfer notifications are
     * ignored. Otherwise it takes the call lock and stops the chat timer first, so no other call is
     * taken while the transfer is pending.
     */
    private void doTransfer(Transfer transfer){
        try {
            if (mTransDelayTask == null) return;
            AvChatObserver.getInstance().lockCall();
            createTimer().stop();
            // An agent transfer targets a department. A plain transfer clears the department ID,
            // so prepareTransfer takes the doctor path with mTransferUUID.
            if (transfer.isAgentTransfer()) {
                mTransferDeptId = transfer.getDeptId();
                mTransOrderId = transfer.getOrderId();
            } else {
                mTransferDeptId = null;
                mTransferUUID = transfer.gettUuid();
                mTransOrderId = transfer.getOrderId();
            }
            startTransferTask();
        }catch (Exception e){
            Log.e("HH", e.getMessage());
        }
    }

    //开启延时转接任务
    protected void startTransferTask(){
        isTransfer = true;
        showTips();
        mHandler.postDelayed(mTransDelayTask, DELAY);
        disableHangup.set(true);
    }

    /**
     * Re-enables hang-up. A non-empty department ID requests a new call; otherwise the doctor's
     * details for mTransferUUID are fetched. Both callbacks release the call lock and clear
     * isTransfer.
     */
    protected void prepareTransfer(){
        disableHangup.set(false);
        if(!TextUtils.isEmpty(mTransferDeptId)){
            getCallDataController().call(CallDC.create(mTransferDeptId, mTransOrderId), this::onTransferCallResult);
        } else {
            getDoctorDetail().simpleDetail(mTransferUUID, mTransOrderId, this::onTransferUserResult);
        }
    }

    private CallDC getCallDataController(){
        if(mCallDC == null){
            mCallDC = new CallDC(mContext);
        }
        return mCallDC;
    }

    /**
     * The department ID is cleared, so a later transfer does not reuse it. On failure, finish runs
     * before the explicit unlock, and close unlocks as well.
     */
    private void onTransferCallResult(boolean success, String error){
        mTransferDeptId = null;
        dismissProgrss();
        if(success){
            doTransferReCallResult();
        } else {
            errorTips(error);
            finish();
        }
        AvChatObserver.getInstance().unlockCall();
        isTransfer = false;
    }

    private void onTransferUserResult(boolean success, String error){
        dismissProgrss();
        if(success){
            doTransferNetResult();
        } else {
            errorTips(error);
            finish();
        }
        AvChatObserver.getInstance().unlockCall();
        isTransfer = false;
    }

    /**
     * Reports whether a transfer is pending, from startTransferTask until a transfer result or
     * releaseTaskWhenFinish.
     */
    public synchronized boolean checkWaitTask(){
        return isTransfer;
    }

    /**
     * When the call controller holds data, the listener gets onReCall with the doctor and order
     * ID. Otherwise it gets onLineup with the order ID, if one exists. The video is covered only
     * when the listener was actually told.
     */
    private void doTransferReCallResult() {
        Logger.e("doTransferReCallResult");
        if(getCallDataController().haveData()){
            Call call = getCallDataController().mData;
            Logger.e("doTransferReCallResult have Data");
            if(mTransferListener != null && call.order != null){
                mTransferListener.onReCall(call.doctor, call.order.orderid);
                hiddenSurface();
            }
        } else {
            if(mTransferListener != null && getCallDataController().mData != null && getCallDataController().mData.order != null){
                mTransferListener.onLineup(getCallDataController().mData.order.orderid);
                hiddenSurface();
            }
        }
    }

    protected void doTransferNetResult(){
        if(mTransferListener != null){
            mTransferListener.transefer(getDoctorDetail().mData);
            hiddenSurface();
        }
    }

    /**
     * Covers the video area while the screen moves to the transferred call.
     */
    private void hiddenSurface(){
        mSurface.showCover();
    }

    /**
     * Ignores the own account and any leave while the phone alert is showing. Only reason code -1
     * hangs up.
     */
    public void onUserLeave(String account, int reason) {
        if(isSelf(account)) return;
        if(isShowAlertPhone()) return;
        if (reason == -1) {
            onHangupClick();
        }
    }

    /**
     * Nulling mTransDelayTask is permanent: doTransfer then returns early, so no further transfer
     * can start for this view model. It also stops the countdown and drops the listener.
     */
    public void releaseTaskWhenFinish(){
        try{
            isTransfer = false;
            if (mTransDelayTask != null) {
                mHandler.removeCallbacks(mTransDelayTask);
                releaseTips();
                mTransDelayTask = null;
            }
            mTransferListener = null;
        }catch (Exception e){
            Log.e("HH", e.getMessage());
        }
    }

    public void setChatId(long chatId){
        mChatId = chatId;
    }

    /**
     * A null call leaves the previous chat ID in place.
     */
    public void setAvData(AVChatData data){
        if(data != null) mChatId = data.getChatId();
    }

    /**
     * Marks the chat as started and schedules the first control auto-hide 10 seconds later.
     */
    public void connect() {
        createTimer().start();
        autoHideControl();
        mStartChat = true;
    }

    public long getChatId(){
        return mChatId;
    }

    /**
     * Audio mode keeps the controls visible; video mode hides them.
     */
    private void updateControlVisibility(){
        if (isAudio.get()){
            hideControl.set(false);
        }else {
            hideControl.set(true);
        }
        Logger.e("do chat auto hide run");
    }

    public void resumeRemoteRender() {
        if (!isAudio.get()){
            mSurface.doSwitch();
        }
    }

    /**
     * The flag is set before hanging up, so transfer notifications arriving meanwhile are dropped.
     * Disabling the view blocks repeated presses.
     */
    private void hangUpFromView(View view) {
        isHangUpClick = true;
        onHangupClick();
        view.setEnabled(false);
    }

    /**
     * If onHangUp throws before the SDK callback, progress is dismissed and the call is finished
     * directly.
     */
    public void onHangupClick() {
        try {
            onHangUp();
        } catch (Exception e) {
            Logger.e(e.toString());
            dismissProgrss();
            finish();
        }
    }

    /**
     * Pending close and hide runnables are cancelled first. Video shutdown errors are logged so
     * the hang-up still goes out. Success leads to doHangUp. Failure shows a toast and finishes
     * through tips, and isTransfer is cleared there, so a pending transfer is dropped. An
     * exception disables RTC and finishes.
     */
    protected void onHangUp() {
        releaseDelayTask();
        try {
            if (!isAudio.get()) {
                AVChatManager.getInstance().stopVideoPreview();
                AVChatManager.getInstance().disableVideo();
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        showProgress();
        AVChatManager.getInstance().hangUp2(mChatId, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                doHangUp();
            }

            @Override
            public void onFailed(int code) {
                tips(HHAvCallFail.getFailRes(code));
            }

            @Override
            public void onException(Throwable throwable) {
                AVChatManager.getInstance().disableRtc();
                Logger.e(throwable.toString());
                finish();
            }
        });
    }

    /**
     * RTC is disabled before either branch, so a transfer always starts from a closed session.
     */
    private void doHangUp(){
        AVChatManager.getInstance().disableRtc();
        if(isTransfer){
            //如果转接开启,则进行转接
            prepareTransfer();
        } else {
            finish();
        }
    }

    /**
     * Example: order "A1" with isUsePhone false runs checkPay; an empty order or a phone fallback
     * skips it. Both paths end in next().
     */
    public void finish() {
        doRelease();
        if (!TextUtils.isEmpty(mOrderId) && !isUsePhone) {
            checkPay();
        } else {
            onDoNext();
        }
    }

    /**
     * Same teardown as finish, but never runs the payment check.
     */
    public void finishWhenWait(){
        doRelease();
        onDoNext();
    }

    /**
     * The steps run in order. An exception is logged and skips the remaining steps.
     */
    private void doRelease(){
        try {
            releaseDelayTask();
            //无论如何 releaseTaskWhenFinish 都会被调用
            releaseTaskWhenFinish();
            closePhoneAlert();
            AvChatNotification.onFinish();
            close();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    private void onDoNext(){
        dismissProgrss();
        next();
    }

    /**
     * Stops any ringing, stops the duration clock, plays the hang-up tone and releases the call
     * lock taken by doTransfer.
     */
    private void close(){
        HHChatSoundPlayer.instance(mContext).stop();
        createTimer().stop();
        HHChatSoundPlayer.instance(mContext).playHangUp();
        AvChatObserver.getInstance().unlockCall();
    }

    /**
     * Runs only with more than one camera and a capturer. A return of 0 flips isFrontCamera; any
     * other value shows an error.
     */
    public void onSwitchCamera() {
        if (AVChatCameraCapturer.hasMultipleCameras() && mVideoCapturer != null) {
            if (mVideoCapturer.switchCamera() == 0) {
                isFrontCamera = !isFrontCamera;
            } else {
                //切换失败
                errorTips("摄像头切换失败");
            }
        }
    }

    /**
     * 开关闪光灯
     *
     * @return 闪光灯打开成功时为 true
     */
    public boolean onFlash() {
        if (mVideoCapturer != null) {
            // Requests the opposite of the last successful state. mOpenFlash changes only when
            // setFlash returns 0, and return code 2 prompts the user to switch cameras.
            boolean flash = !mOpenFlash;
            int check = mVideoCapturer.setFlash(flash);
            if (check == 2) {
                errorTips("请先切换摄像头");
            } else if (check == 0) {
                mOpenFlash = flash;
                return flash;
            } else {
                errorTips("闪光灯打开失败");
            }
        }
        return false;
    }

    /**
     * 开启视频预览并取消本地视频静音
     */
    protected void configVideoSetting(){
        AVChatManager.getInstance().enableVideo();
        AVChatManager.getInstance().startVideoPreview();
        // Unmutes only if the local video is currently muted.
        if(AVChatManager.getInstance().isLocalVideoMuted()) AVChatManager.getInstance().muteLocalVideo(false);
    }

    public void stopVideo(){
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableVideo();
    }

    /**
     * showCamera is set before changeAudio, so audioUI, run 500 ms later, takes its cameraOk
     * branch and isAudio stays false.
     */
    public void onOpenCamera() {
        showCamera.set(true);
        isInPhotos = true;
        changeAudio();
    }

    public HHDoctorInfo getDoctorInfo(){
        return mDoctorInfo;
    }

    public String getLogo(){
        return mLogo;
    }

    /**
     * Each doctor getter returns "" when no doctor is loaded.
     */
    public String getPhotoUrl(){
        return mDoctorInfo == null ? "" : mDoctorInfo.photourl;
    }

    public String getJobUrl(){
        return mDoctorInfo == null ? "" : mDoctorInfo.license;
    }

    public String getDoctorName(){
        return mDoctorInfo == null ? "" : mDoctorInfo.name;
    }

    /**
     * Returns the doctor's login UUID as text, or "" when the doctor or the login is missing.
     */
    public String getDoctorAccount(){
        return mDoctorInfo == null || mDoctorInfo.login == null ? "" : String.valueOf(mDoctorInfo.login.uuid);
    }

    public String getOrderId(){
        return mOrderId;
    }

    public boolean showPhotos(){
        return canSendPhotos;
    }

    /**
     * isAudio stays false after onOpenCamera, so returning from photos takes the video branch. It
     * removes the overlay, sends command 5, shows the controls and restarts the 10-second hide.
     */
    public void resumeFromCamera() {
        if(!isAudio.get()){
            showCamera.set(false);
            sendSwitchVideo();
            mHandler.removeCallbacks(mHideRun);
            hideControl.set(false);
            autoHideControl();
        }
        isInPhotos = false;
    }

    /**
     * Sends control byte 5 on the current chat ID; failures and exceptions are ignored.
     */
    private void sendSwitchVideo(){
        AVChatManager.getInstance().sendControlCommand(mChatId, (byte) 5, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Logger.e("sendSwitchVideo success");
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    /**
     * Only a remote account is remembered as mVideoAccount; the own account is still rendered
     * large.
     */
    public void showLarge(String account){
        if(!isSelf(account)){
            mVideoAccount = account;
        }
        mSurface.initLargeSurfaceView(account);
    }

    /**
     * Reads the account from UserInfoHelper each time, not from mSelfAccount.
     */
    public void showSmallSurface(){
        mSurface.initSmallSurfaceView(UserInfoHelper.getAccount(mContext));
    }

    public boolean isChat(){
        return mStartChat;
    }

    public void resumeCall(){
        mStartChat = false;
    }

    public void changeRender(){
        mSurface.doSwitch();
    }

    public void canvasSuccess(String account){
        if(!isSelf(account)){
            mVideoAccount = account;
        }
        mSurface.videoFrameRendered(account);
    }

    /**
     * The UI update waits 500 ms after video is stopped.
     */
    public void switch2Audio() {
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableVideo();
        mHandler.postDelayed(this::audioUI, 500);
    }

    /**
     * When the camera overlay is already showing, as after onOpenCamera, only the tips are
     * cleared. Otherwise it enters full audio mode: a toast, isAudio set, controls shown, the
     * surface hidden and the speaker on.
     */
    protected void audioUI() {
        if (showCamera.get()){
            cameraOk();
        }else {
            successTips(mContext.getString(R.string.hh_av_switch_audio_model));
            isAudio.set(true);
            hideControl.set(false);
            showCamera.set(true);
            mSurface.hidden();
            AVChatManager.getInstance().setSpeaker(true);
        }
    }

    /**
     * The mode flags change before the video setup. If setup throws, the UI stays in video mode
     * and the error is only logged.
     */
    public void switch2Video(String selfAccount) {
        Logger.e("switch2Video success");
        showCamera.set(false);
        isAudio.set(false);
        try {
            configVideoSetting();
            if(mSurface != null) mSurface.show();
            showSmallSurface();
            showLarge(selfAccount);
            canvasSuccess(selfAccount);
        }catch (Exception e){
            Logger.e(e.toString());
        }
    }

    /**
     * Sends the chat duration, the chat ID as the channel ID and the order ID. Both the result and
     * error callbacks dismiss progress and call next.
     */
    private void checkPay() {
        HangUpCheck.HangUpBuilder builder = new HangUpCheck.HangUpBuilder(mContext)
                .setChatTime(mChatTime)
                .setChannelId(String.valueOf(getChatId()))
                .setOrderId(mOrderId);
        HangUpCheck.interrupt(builder.builder(), this::onHangUpCheckResult, this::onHangUpCheckError);
    }

    private void onHangUpCheckResult(CallResult entity) {
        dismissProgrss();
        // The evaluation screen opens only when evaluation is enabled and the response carries a
        // question; the doctor ID falls back to "".
        if (SdkConfig.isOpenEvaluation && entity.question != null) {
            AvChatNotification.openNps(mOrderId, mDoctorInfo == null ? "" : mDoctorInfo.doctorid);
        }
        next();
    }

    private void onHangUpCheckError(VolleyError error) {
        dismissProgrss();
        next();
    }

    /**
     * Does nothing when no next step has been set.
     */
    private void next() {
        if (mNext != null) {
            mNext.next();
        }
    }

    /**
     * releaseTaskWhenFinish already drops the listener, but doRelease swallows exceptions, so it
     * is cleared again here.
     */
    public void release(){
        doRelease();
        mTransferListener = null;
    }

    private void showNotifyAlert() {
        if(isShowAlertPhone()) return;
        mPhoneAlert = NotifyPhoneCall.notify(mContext, new NotifyPhoneCall.OnSetPhone() {
            @Override
            public void onPhone(String phone) {
                try {
                    if (mPhoneAlert != null) {
                        if (mDoctorInfo != null && mDoctorInfo.login != null) {
                            PhoneCallSend.send(String.valueOf(mDoctorInfo.login.uuid), phone, mOrderId);
                            mPhoneAlert.showSuccessView();
                            autoClose();
                        } else {
                            errorTips("信息丢失");
                        }
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }

            @Override
            public void onCancel() {
                try {
                    if (!isUsePhone) {
                        PhoneCallSend.cancel(String.valueOf(mDoctorInfo.login.uuid), mOrderId);
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }
        });
    }

    /**
     * Leaves the dialog alone once the activity is dead. A dialog that is not showing keeps its
     * reference.
     */
    private void closePhoneAlert() {
        try {
            if (HHActivityCompat.isDead(mContext)) {
                return;
            }
            if (mPhoneAlert != null && mPhoneAlert.isShowing()) {
                mPhoneAlert.dismiss();
                mPhoneAlert = null;
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    public void setTransferListener(OnTransferCallback listener){
        this.mTransferListener = listener;
    }

    /**
     * Shows the message and then finishes the call; onHangUp's failure path uses this.
     */
    private void tips(int res) {
        Toast.makeText(mContext, res, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * 改变声音模式
     */
    private void changeAudio() {
        switch2Audio();
        // After switching locally, sends control byte 8 on the chat; only exceptions are logged.
        AVChatManager.getInstance().sendControlCommand(
                mChatId,
                (byte) 8,
                new AVChatCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Logger.e(exception.toString());
                    }
                });
    }

    /**
     * Created with no arguments, so it posts to the looper of the thread that built this view
     * model. The hide, transfer and close runnables all run on it.
     */
    private Handler mHandler = new Handler();

    private Runnable mHideRun = () -> {
        updateControlVisibility();
    };

    /**
     * onScreenClick hears every touch. In video mode each touch flips the controls and cancels the
     * pending hide, and a new 10-second hide is scheduled only when the controls become visible.
     * Returning false leaves the touch unconsumed.
     */
    protected View.OnTouchListener mTouch = (v, event) -> {
        if(onScreenClick != null) onScreenClick.onClick();
        if (isAudio.get()){
            return false;
        }
        hideControl.set(!hideControl.get());
        mHandler.removeCallbacks(mHideRun);
        if (!hideControl.get()) {
            autoHideControl();
        }
        return false;
    };

    /**
     * Clears the countdown text and hides it.
     */
    protected void cameraOk(){
        mTips.set("");
        showTips.set(false);
    }

    protected String getSelfAccount(){
        if(TextUtils.isEmpty(mSelfAccount)) {
            mSelfAccount = UserInfoHelper.getAccount(mContext);
        }
        return mSelfAccount;
    }

    /**
     * Compares with the field directly, without reloading, and two nulls compare equal.
     */
    public boolean isSelf(String account){
        return TextUtils.equals(account, mSelfAccount);
    }

    protected DoctorDetailDC getDoctorDetail(){
        if(mDoctorDetail == null) mDoctorDetail = new DoctorDetailDC(mContext);
        return mDoctorDetail;
    }

    public String getVideoAccount(){
        return mVideoAccount;
    }

    private void onPhotoSent(boolean success, String error) {
        if(!success){
            errorTips(error);
        } else {
            successTips("图片已发送给医生");
        }
    }

    private SendImagesDC getSendImages(){
        if(mSendImages == null) mSendImages = new SendImagesDC(mContext);
        return mSendImages;
    }

    /**
     * The result is shown as a success or error toast by onPhotoSent.
     */
    public void sendPhotos(String orderId, MRecordInfo info){
        getSendImages().sendPhotos(orderId, info, this::onPhotoSent);
    }

    /**
     * Also serves as a flag: doTransfer proceeds only while it is non-null.
     */
    protected Runnable mTransDelayTask = this::runTransferDelay;

    /**
     * Normally the hang-up reaches prepareTransfer through doHangUp. If onHangUp throws, the
     * transfer is prepared directly.
     */
    private void runTransferDelay() {
        try {
            Logger.e("Run mTransDelayTask", "Run mTransDelayTask");
            onHangUp();
        } catch (Exception e) {
            Logger.e(e.toString());
            prepareTransfer();
        }
    }

    /**
     * Example with MAX_S 3: the ticks at 0, 1 and 2 seconds show 3, 2 and 1. The tick at 3 seconds
     * finds mLastTime 0 and releases, as the 3000 ms transfer task fires.
     */
    private void showTips() {
        releaseTips();
        showTips.set(true);
        mTipsTimer = new Timer(true);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (mLastTime <= 0) {
                    releaseTips();
                    return;
                }
                mTips.set(mLastTime + "秒后将为你转呼");
                mLastTime--;
            }
        };
        // Daemon timer, first tick immediately and then every 1000 ms. The ticks run on the timer
        // thread, not on mHandler.
        mTipsTimer.schedule(task, 0, 1000);
    }

    /**
     * Resets mLastTime so the next countdown starts again from MAX_S.
     */
    private void releaseTips() {
        if (mTipsTimer != null) {
            mTipsTimer.cancel();
            mTipsTimer = null;
        }
        showTips.set(false);
        mLastTime = MAX_S;
    }

    /**
     * Cancels only the close and hide runnables; the transfer task is cancelled in
     * releaseTaskWhenFinish.
     */
    public void releaseDelayTask() {
        try {
            mHandler.removeCallbacks(mCloseTask);
            mHandler.removeCallbacks(mHideRun);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    private final long DELAY = 3000;
    private int mLastTime = MAX_S;
    private Runnable mCloseTask = this::closeAndHangUp;

    private void closeAndHangUp() {
        closePhoneAlert();
        onHangupClick();
    }

    private void autoClose() {
        isUsePhone = true;
        mHandler.postDelayed(mCloseTask, 3000);
    }

    /**
     * Callers that reschedule remove any pending hide first; connect does not.
     */
    private void autoHideControl() {
        mHandler.postDelayed(mHideRun, 10000);
    }

    public boolean isLockScreenAfterFinish(){
        return isShowQuestionAlert;
    }
}
