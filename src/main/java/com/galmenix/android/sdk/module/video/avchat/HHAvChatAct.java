/*
 * Runs the patient side of an audio or video call with a doctor, switching between a calling or
 * queue screen (InComingView with InComingVM) and an in-call screen (ChatView with ChatVM).
 * onCreate restores saved state and locks the call, initData checks permissions and calls doInit,
 * and doInit either resumes an already accepted call from the saved bundle or reads the intent
 * extras to place or answer a new call, then sets up RtsManager. AVChatManager callbacks and
 * observers, registered in initView and removed in onDestroy, drive the later steps: accept events
 * switch to the chat view, while busy, disconnect or failure events go through failFinish. Cancel
 * paths post a cancel request to the server and finish when it answers. finish stops sounds and
 * releases the views and RtsManager on every exit.
 */
package com.galmenix.android.sdk.module.video.avchat;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.core.net.volley.VolleyError;
import com.galmenix.android.sdk.model.HHDoctorInfo;
import com.galmenix.android.sdk.module.medicRecord.RecordHelper;
import com.galmenix.android.sdk.module.medicRecord.UploadList;
import com.galmenix.android.sdk.module.medicRecord.UploadListAct;
import com.galmenix.android.sdk.module.permission.PermissionUtils;
import com.galmenix.android.sdk.module.rts.RtsManager;
import com.galmenix.android.sdk.module.rts.listener.OnRtsUIListener;
import com.galmenix.android.sdk.module.video.avchat.data.CallResult;
import com.galmenix.android.sdk.module.video.avchat.data.HangUpCheck;
import com.galmenix.android.sdk.module.video.avchat.data.Log;
import com.galmenix.android.sdk.module.video.avchat.data.NetQualityReport;
import com.galmenix.android.sdk.module.video.avchat.data.UpdateAVStatus;
import com.galmenix.android.sdk.module.video.avchat.receiver.PhoneCallStateObserver;
import com.galmenix.android.sdk.module.video.avchat.sound.AvChatObserver;
import com.galmenix.android.sdk.module.video.avchat.sound.ControllerObserver;
import com.galmenix.android.sdk.module.video.avchat.viewModel.ChatVM;
import com.galmenix.android.sdk.module.video.avchat.viewModel.InComingListener;
import com.galmenix.android.sdk.module.video.avchat.viewModel.InComingVM;
import com.galmenix.android.sdk.module.video.avchat.viewModel.OnTransferCallback;
import com.galmenix.android.sdk.module.video.avchat.widget.ChatView;
import com.galmenix.android.sdk.module.video.avchat.widget.InComingView;
import com.galmenix.android.sdk.uikit.HHActivity;
import com.galmenix.android.sdk.uikit.utils.HHStatusBarHelper;
import com.galmenix.android.sdk.uikit.widget.dialog.HHTipDialog;
import com.galmenix.android.sdk.utils.HHActivityCompat;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nrtc.sdk.common.VideoFilterParameter;
import com.netease.nrtc.sdk.video.VideoFrame;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

/**
 * 音视频通话界面
 */

public class HHAvChatAct extends HHActivity implements AVChatStateObserver {
    /**
     * Created at the end of doInit by initRts and released in finish; while it exists,
     * registerNetCallObserver keeps its registered flag in step with the other observers.
     */
    private RtsManager mRts;
    //ui
    private InComingView mIncoming;
    /**
     * In-call layout, shown by acceptUI and hidden by callUI and lineupUI; mIncoming holds the
     * calling and queue layout.
     */
    private ChatView mChatView;
    private TextView mFpsView;
    /**
     * Built in initData before the permission check, so onDestroy and onActivityResult can use it
     * even when doInit has not run yet.
     */
    private RecordHelper mRecordHelper;

    //data
    private boolean isAutoAccept = false;
    /**
     * Created in initVM inside doInit. SDK observers are registered in initView, and doInit can
     * wait until the permission result arrives, so most callbacks check this for null.
     */
    private ChatVM mViewModel;
    /**
     * Set only from a restored bundle; true means the call was already accepted when state was
     * saved, so doInit goes straight to the chat view.
     */
    private boolean isChat;
    /**
     * Taken from the bundle, then from the ORDER_ID extra in doInit, and replaced whenever a queue
     * or recall hands over a new order; used in every log, report and cancel request.
     */
    private String mOrderId;
    /**
     * Created in doInit; the network callbacks that report through it depend on that.
     */
    private NetQualityReport mQualityReport;
    /**
     * Set only by the disconnect and callee-refusal paths; onCancelSend passes it as the reason,
     * so it stays null for a plain cancel.
     */
    private String mHangupReason;
    /**
     * Non-null only when the activity is recreated from saved state; doInit passes that fact to
     * initInComing as the resume flag.
     */
    private Bundle mCacheBundle;
    /**
     * Holds the single audio error dialog so closeAudioError can dismiss it before a new one is
     * shown or when the call is hung up.
     */
    private AlertDialog mAudioError;
    /**
     * Set by onDeviceEvent; doAccept reads it at accept time to log a camera failure.
     */
    private boolean openCamera = true;

    /**
     * Doctor restored from the bundle; only the resumed-chat path of doInit reads it.
     */
    private HHDoctorInfo mCacheDoctor;

    /**
     * Receives the events of the calling screen's InComingVM, covering queueing, cancel, accept,
     * failures and timeout.
     */
    private InComingListener mInComingListener = new InComingListener() {
        @Override
        public void onLineUp(String orderId, HHDoctorInfo doctorInfo) {
            // The new order id must be stored first because refreshDoctor passes mOrderId into
            // ChatVM.addData.
            mOrderId = orderId;
            refreshDoctor(doctorInfo);
            mIncoming.update();
        }

        @Override
        public void onCancel() {
            onCancelSend("call_cancel");
        }

        @Override
        public void onAccept() {
            // acceptUI switches the view and connects before the server is told; onAcceptSend
            // reads the order id from ChatVM, not from mOrderId.
            acceptUI();
            onAcceptSend();
        }

        @Override
        public void onFail(int code) {
            errorTips(getString(HHAvCallFail.getFailRes(code)) + " code =" + code);
            AvChatNotification.onFail(code);
            // 9103 ends the call at once through doAgreeException without a cancel request. Any
            // other code hangs up locally and sends a cancel request, and the activity finishes
            // when the server answers.
            if (code == 9103) {
                doAgreeException();
            } else {
                if (mIncoming != null && mIncoming.getViewModel() != null) {
                    mIncoming.getViewModel().onlyHangUp();
                }
                onCancelSend("call_cancel");
            }
        }

        @Override
        public void onException(String error) {
            // Finishes directly after logging, with no cancel request sent to the server.
            sendErrorLog(error);
            AvChatNotification.onFail(Log.LogStatus.getErrorCode(error));
            doFinishAfterNet();
        }

        @Override
        public void onCallSuccess(AVChatData chatData) {
            // The chat id is logged before the null checks so it is recorded even when the view
            // models are missing.
            if (chatData != null) {
                Log.sendLog(HHAvChatAct.this, mOrderId, "video_draw", String.valueOf(chatData.getChatId()));
            }
            if (null == mViewModel || null == mIncoming) return;
            // ChatVM needs this data because the hangup, ack and control handlers compare event
            // chat ids against ChatVM.getChatId().
            mViewModel.setAvData(chatData);
            mViewModel.showSmallSurface();
        }

        @Override
        public void onTimeout() {
            try {
                // Shows a timeout tip, and dismissTimeoutTips then sends the timeout cancel after
                // 3000 ms. If the dialog cannot be shown, the catch block sends the same cancel at
                // once.
                HHTipDialog dialog = new HHTipDialog.Builder(HHAvChatAct.this)
                        .setIconType(0)
                        .setTipWord(getString(R.string.hp_line_up_timeout))
                        .create();
                dialog.show();
                // The delay runs on mIncoming's message queue, so onTimeout needs the incoming
                // view to exist.
                mIncoming.postDelayed(()-> dismissTimeoutTips(dialog),3000);
            } catch (Exception e) {
                Logger.e(e.toString());
                AvChatNotification.onTimeout();
                onCancelSend("call_cancel_timeout");
            }
        }
    };

    /**
     * Ends a queue timeout by closing the tip, reporting the timeout and sending a
     * call_cancel_timeout cancel; the activity finishes when that request returns.
     */
    private void dismissTimeoutTips(HHTipDialog dialog){
        try{
            dismissBusyTips(dialog);
            AvChatNotification.onTimeout();
            onCancelSend("call_cancel_timeout");
        }catch (Exception e){
            Logger.e(e.getMessage());
        }
    }

    /**
     * Skips dismiss once the activity is dead, because the delayed task can fire after it has
     * gone.
     */
    private void dismissBusyTips(HHTipDialog dialog) {
        try {
            if (HHActivityCompat.isDead(this)) {
                return;
            }
            dialog.dismiss();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * The calling screen gets the first look at each custom notification, and ChatVM receives it
     * only if the incoming view model did not consume it.
     */
    private Observer<CustomNotification> mNotification = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification customNotification) {
            if (incomingMessage(customNotification)) return;
            if (mViewModel == null) return;
            mViewModel.receiveNotification(customNotification);
        }
    };

    @Override
    protected int bindContentLayout() {
        return R.layout.activity_hh_avchat_layout;
    }

    @Override
    protected void initData() {
        super.initData();
        initRecorder();
        // Auto-accept is also saved under "accept", so a restored calling screen knows to stay
        // hidden.
        isAutoAccept = getIntent().getBooleanExtra("accept", false);
        // Without permission, the settings dialog is shown and only the calling screen's look is
        // bound; doInit then waits for onRequestPermissionsResult.
        if (PermissionUtils.havePermission(this)) {
            doInit();
        } else {
            alwaysTips();
            bindUIWhenPermission();
        }
    }

    /**
     * The back key is ignored, so the screen can only be left through a hangup, cancel or failure
     * path.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void initView() {
        keepScreenOn();
        findViewById(R.id.dev_tips_incoming).setVisibility(SdkConfig.isDevMode() ? View.VISIBLE : View.GONE);
        HHStatusBarHelper.translucent(this);
        // Paired with the unregister call in onDestroy.
        registerNetCallObserver(true);
        mIncoming = (InComingView) findViewById(R.id.incoming_view);
        mChatView = (ChatView) findViewById(R.id.chat);
        mFpsView = (TextView) findViewById(R.id.hh_fps_tips);
    }

    @Override
    public void finish() {
        // Every exit passes through here (doFinishAfterNet, doAgreeException and ChatVM's mNext),
        // so ringing and view resources are always released before the activity closes.
        HHChatSoundPlayer.instance(this).stop();
        releaseUI();
        if (mRts != null) {
            mRts.release();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration from initView and the lockCall from onCreate.
        registerNetCallObserver(false);
        mRecordHelper.release();
        AvChatObserver.getInstance().unlockCall();
        super.onDestroy();
        Logger.w("do onDestroy");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // On recreation the saved flags, order id and doctor are read into fields and the bundle
        // is kept for doInit and initInComing.
        if (null != bundle) {
            mCacheBundle = bundle;
            isChat = bundle.getBoolean("chat");
            mOrderId = bundle.getString("ORDER_ID");
            Serializable serializable = bundle.getSerializable("DOCTOR");
            if (serializable != null) {
                mCacheDoctor = (HHDoctorInfo) serializable;
            }
            registerNetCallObserver(false);
            Logger.e("resume from cache");
        }
        // The configured orientation is requested before super.onCreate runs.
        setRequestedOrientation(SdkConfig.orientation);
        super.onCreate(bundle);
        Logger.w("chat act create");
        // Paired with unlockCall in onDestroy and failFinish.
        AvChatObserver.getInstance().lockCall();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The call state is written first, and then super saves the views.
        doSaveInBundle(outState);
        super.onSaveInstanceState(outState);
        Logger.w("onSaveInstanceState");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    // 获取fps
    @Override
    public void onVideoFpsReported(String account, int fps) {
    }

    /**
     * 采集数据时收到第一帧视频图像数据的回调
     */
    @Override
    public void onFirstVideoFrameAvailable(String account) {
        Logger.e("onFirstVideoFrameAvailable");
    }

    @Override
    public void onJoinedChannel(int code, String sid, String cname, int elapsed) {
        // Any join result other than 200 ends the call, as handleWithConnectServerResult shows.
        handleWithConnectServerResult(code);
    }

    @Override
    public void onLeaveChannel() {
        Logger.e("onLeaveChannel");
    }

    @Override
    public void onUserJoined(String account) {
        if (mViewModel != null) {
            // The remote account is shown in the large view, and the doctor's joining is reported
            // as agreement.
            mViewModel.showLarge(account);
            AvChatNotification.onDoctorAgree();
        }
    }


    @Override
    public void onUserLeave(String account, int event) {
        Logger.e("onUserLeave:" + event);
        if (mViewModel != null) {
            mViewModel.onUserLeave(account, event);
        }
    }

    @Override
    public void onProtocolIncompatible(int status) {

    }

    @Override
    public void onSessionStats(AVChatSessionStats stats) {
    }

    @Override
    public void onDisconnectServer(int code) {
        // The reason is set before failFinish because its fallback cancel request sends
        // mHangupReason.
        mHangupReason = "云信失去连接code =" + code;
        failFinish("与服务器失去连接");
    }

    @Override
    public void onConnectionTypeChanged(int netType) {
        Logger.e("onConnectionTypeChanged  ----->" + netType);
        if (mQualityReport != null) {
            mQualityReport.netType(mOrderId, netType);
        }
    }

    @Override
    public void onNetworkQuality(String account, int quality, AVChatNetworkStats stats) {
        // Only this side's own network quality is logged and reported; other accounts are dropped.
        if (!mViewModel.isSelf(account)) return;
        Logger.e("onNetworkQuality --->" +quality);
        mQualityReport.report(mOrderId, quality, stats);
    }

    @Override
    public void onCallEstablished() {
        Logger.e("onCallEstablished");
        AvChatNotification.onInTheCall();
        if (mViewModel == null) return;
        // An unaccepted call becomes accepted here, and the chat id is logged as channel_connect;
        // an already accepted chat is left alone.
        if (!mViewModel.isChat()) {
            doAccept();
            Log.sendLog(this, mOrderId, "channel_connect", String.valueOf(mViewModel.getChatId()));
        }
    }

    @Override
    public void onDeviceEvent(int code, String desc) {
        // 1002 and 1003 mark the camera as failed and 1005 clears that mark. 3002 logs
        // audio_recorder_open_error and shows the audio error dialog. Other codes are ignored.
        if (code == 1002 || code == 1003) {
            openCamera = false;
            Logger.e("camera open error");
        } else if (code == 1005) {
            openCamera = true;
        } else if (code == 3002) {
            sendErrorLog("audio_recorder_open_error");
            audioError();
        }
    }

    @Override
    public void onFirstVideoFrameRendered(String account) {
        if (mViewModel != null) {
            // The render success is recorded for any account, but the chat view is marked
            // connected only when the first remote frame arrives.
            mViewModel.canvasSuccess(account);
        }
        if (mChatView != null && mViewModel != null && !mViewModel.isSelf(account)) {
            mChatView.connected();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mViewModel != null) {
            // Coming back from the camera, the view model first restores the video, then the
            // record helper handles the photo result.
            mViewModel.resumeFromCamera();
        }
        if (mRecordHelper != null) {
            mRecordHelper.onPhotos(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // doInit runs in both branches so the views get their models. When permission is still
        // missing, the call is marked auth_exception, reported with -4 and ended through
        // failFinish.
        if (PermissionUtils.havePermission(this))
            doInit();
        else {
            doInit();
            setStatus("auth_exception");
            AvChatNotification.onFail(-4);
            failFinish(permissionTips());
        }
    }


    private boolean incomingMessage(CustomNotification notification) {
        // Returns true only when the calling screen has a view model and that model consumed the
        // notification.
        return mIncoming != null && mIncoming.getViewModel() != null && mIncoming.getViewModel().receiveNotification(notification);
    }

    private void initRecorder() {
        mRecordHelper = new RecordHelper(this);
        // Photos that were taken are sent to the doctor through ChatVM, and a camera request from
        // the helper is passed to ChatVM.onOpenCamera.
        mRecordHelper.setCallback(this::sendPhotosToDoctor);
        mRecordHelper.setOnWays(this::onOpenCameraRequest);
    }

    /**
     * Does nothing until the calling screen has a view model.
     */
    private void setStatus(String status) {
        if (mIncoming != null && mIncoming.getViewModel() != null) {
            mIncoming.getViewModel().setLogStatus(status);
        }
    }

    private void initVM(HHDoctorInfo doctorInfo, Object data) {
        // A new ChatVM is built on each call, so a recall or re-lineup keeps the existing one and
        // only refreshes its data.
        mViewModel = new ChatVM(this);
        mViewModel.addData(mOrderId, doctorInfo);
        if (data != null) {
            // The cast means a non-null data object must be an AVChatData.
            mViewModel.setAvData((AVChatData) data);
        }
        mViewModel.mStartCameraClick = this::onTakeSheetClick;
        // ChatVM ends the screen by calling finish through mNext.
        mViewModel.mNext = this::finish;
    }

    /**
     * send true means this side places the call (SOURCE extra 2, doctor recall or re-lineup).
     * send false means an incoming call that is shown to be answered, or is accepted at once when
     * auto-accept is set.
     */
    private void initInComing(boolean send, HHDoctorInfo doctorInfo, Object data, boolean isResume) {
        // An expert service type or a mobile doctor chooses the alternate capture setting; with no
        // doctor, both stay false.
        boolean isExpert = false, isHP = false;
        if (doctorInfo != null) {
            isExpert = TextUtils.equals(doctorInfo.serviceTypeStatus, "zhuanke");
            isHP = doctorInfo.isMobileDoctor();
        }
        mViewModel.setVideoCapturer(AvChatSetting.setting(isExpert || isHP));
        // On resume, a saved InComingVM is rebound with the listener reattached, and the call is
        // not placed again. When "accept" was saved, the calling screen stays hidden and silent.
        if (isResume) {
            Serializable serializable = mCacheBundle.getSerializable("model");
            if (null != serializable && serializable instanceof InComingVM) {
                InComingVM incomingVM = (InComingVM) serializable;
                incomingVM.setListener(mInComingListener);
                mIncoming.bindData(incomingVM);
                Logger.w("init from cache bundle");
                if (mCacheBundle.getBoolean("accept")) {
                    mIncoming.setVisibility(View.GONE);
                    mIncoming.stop();
                    HHChatSoundPlayer.instance(this).stop();
                }
                mViewModel.showSmallSurface();
                return;
            }
        }
        // This point is reached for a new call, or on resume when no saved model was found.
        InComingVM viewModel = new InComingVM(this, doctorInfo, send);
        viewModel.setListener(mInComingListener);
        mIncoming.bindData(viewModel);
        if (data != null) {
            viewModel.setChatData((AVChatData) data);
        }
        if (send) {
            // For an outgoing call not in the queue, a resume only adopts the SDK's current chat
            // id when ChatVM has none (0 or less) and does not call again. Otherwise the doctor's
            // uuid is called, and a missing doctor is reported with -7.
            if (!viewModel.isLineUp()) {
                if (isResume) {
                    if (mViewModel.getChatId() <= 0
                            && AVChatManager.getInstance().getCurrentChatId() > 0)
                        mViewModel.setChatId(AVChatManager.getInstance().getCurrentChatId());
                    return;
                }
                if (doctorInfo != null)
                    viewModel.call(doctorInfo.login.uuid, mOrderId);
                else
                    AvChatNotification.onFail(-7);
            } else {
                AvChatNotification.onLineUp();
            }
        } else {
            // An incoming call with auto-accept skips the ringing screen and accepts at once; if
            // that throws, -1 is reported and the screen stays put.
            if (this.isAutoAccept) {
                try {
                    mIncoming.setVisibility(View.GONE);
                    mIncoming.stop();
                    HHChatSoundPlayer.instance(this).stop();
                    viewModel.onAccept();
                } catch (Exception e) {
                    Logger.e(e.toString());
                    AvChatNotification.onFail(-1);
                }
            }
            mViewModel.showSmallSurface();
            // Both incoming paths show the local preview and lock the call, whether or not
            // auto-accept ran.
            AvChatObserver.getInstance().lockCall();
        }
    }

    private void initRts() {
        // Bridges the RTS screen to the call. Closing it restores remote rendering, and its hangup
        // uses ChatVM's hangup. A doctor render request switches the render and returns the
        // doctor's account only in video mode, and null otherwise. The chat view serves as the
        // alert window anchor.
        mRts = new RtsManager(this, new OnRtsUIListener() {
            @Override
            public void onClose() {
                try {
                    mViewModel.resumeRemoteRender();
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                }
            }

            @Override
            public void onHangup() {
                try {
                    mViewModel.onHangupClick();
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                }
            }

            @Override
            public String onDoctorRender() {
                try {
                    if (mViewModel != null && !mViewModel.isAudio.get()) {
                        mViewModel.changeRender();
                        return mViewModel.getDoctorAccount();
                    }
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                }
                return null;
            }

            @Override
            public View onAlertWindow() {
                return mChatView;
            }
        });
        // The order id is copied in at this point; the RTS manager gets no later change to
        // mOrderId.
        mRts.allowAnyOrder();
        mRts.setRegistered(true);
        mRts.setOrderId(mOrderId);
    }

    private void photosList() {
        Intent photos = new Intent(this, UploadListAct.class);
        // The current photo records go to the upload list screen in the "images" extra.
        photos.putExtra("images", new UploadList(mRecordHelper.getMRecords().getPhotos()));
        startActivity(photos);
    }

    private void callUI() {
        // Returns the screen to the calling layout; ChatView stays bound but hidden.
        mIncoming.setVisibility(View.VISIBLE);
        mChatView.setVisibility(View.GONE);
    }

    private void lineupUI() {
        mIncoming.setVisibility(View.VISIBLE);
        if (mIncoming.getViewModel() != null) {
            // The queue flag is set and the queue state reset on the current incoming model before
            // the queue view is shown.
            mIncoming.getViewModel().getLineUp().set(true);
            mIncoming.getViewModel().resetOverLine();
        }
        mIncoming.showLineUp();
        mChatView.setVisibility(View.GONE);
    }

    private void acceptUI() {
        // Requires mViewModel, since connect is called on it.
        mIncoming.setVisibility(View.GONE);
        mIncoming.stop();
        mChatView.setVisibility(View.VISIBLE);
        mViewModel.connect();
    }

    private void autoClose() {
        // Runs doInit so the views have models, then ends the call the same way as a denied
        // permission, with auth_exception and -4.
        doInit();
        setStatus("auth_exception");
        AvChatNotification.onFail(-4);
        failFinish("挂断视频");
    }

    private void doInit() {
        mQualityReport = new NetQualityReport(this);
        // Resume of an accepted call: the calling screen is skipped and ChatVM is rebuilt from the
        // doctor, audio flag, chat id, remote account and image path saved by doSaveInBundle.
        if (isChat) {
            initVM(mCacheDoctor, null);
            acceptUI();
            if (mCacheBundle.getBoolean("audio")) {
                mViewModel.isAudio.set(true);
            }
            mChatView.bindData(mViewModel);
            mChatView.setPhotosVM(mRecordHelper.getMRecords(), this::onPhotosEntryClick);
            mViewModel.bindSmallView((FrameLayout) findViewById(R.id.preview_layout), (LinearLayout) findViewById(R.id.preview));
            // resumeFromCache is set before the chat id and views are restored. Any failure here
            // is only logged, so the chat view stays shown even with partial state.
            try {
                mViewModel.resumeFromCache = true;
                mViewModel.setChatId(mCacheBundle.getLong("chatId"));
                mViewModel.showSmallSurface();
                String account = mCacheBundle.getString("ID");
                Logger.e("resume account ---->" + account);
                mViewModel.showLarge(account);
                mViewModel.canvasSuccess(account);
                mRecordHelper.resumePath(mCacheBundle.getString("IMAGES"));
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        } else {
            Intent intent = getIntent();
            HHDoctorInfo doctorInfo = (HHDoctorInfo) intent.getSerializableExtra("DOCTOR");
            // SOURCE defaults to 1, so only an explicit 2 counts as send. CHAT_DATA must be an
            // AVChatData, since initVM casts it.
            boolean send = (intent.getIntExtra("SOURCE", 1) == 2);
            Serializable data = getIntent().getSerializableExtra("CHAT_DATA");
            // The order id has to be set before initVM, because addData stores it in ChatVM.
            mOrderId = getIntent().getStringExtra("ORDER_ID");

            initVM(doctorInfo, data);
            mChatView.bindData(mViewModel);
            mChatView.setPhotosVM(mRecordHelper.getMRecords(), this::onPhotosListClick);
            mViewModel.bindSmallView((FrameLayout) findViewById(R.id.preview_layout), (LinearLayout) findViewById(R.id.preview));
            // A transfer to the queue or a recall brings a new order id, which is stored before
            // the flow restarts; transefer recalls under the current order.
            mViewModel.setTransferListener(new OnTransferCallback() {
                @Override
                public void onLineup(String orderId) {
                    mOrderId = orderId;
                    reLineup();
                }

                @Override
                public void onReCall(HHDoctorInfo doctorInfo, String orderId) {
                    mOrderId = orderId;
                    reCall(doctorInfo);
                }

                @Override
                public void transefer(HHDoctorInfo doctorInfo) {
                    reCall(doctorInfo);
                }
            });
            // A non-null saved bundle is what lets initInComing restore the saved calling model.
            initInComing(send, doctorInfo, data, mCacheBundle != null);
        }
        // Runs on both paths, after mOrderId has its value.
        initRts();
    }

    private void doSaveInBundle(Bundle bundle) {
        // Writes the keys that onCreate, doInit and initInComing read back. Nothing is saved while
        // ChatVM is missing, for example before permission is granted, so recreation then starts a
        // fresh call. The calling model is saved only before acceptance. Any exception is logged,
        // so a save failure does not stop the save.
        try {
            if (mViewModel != null) {
                bundle.putBoolean("chat", mViewModel.isChat());
                if (!TextUtils.isEmpty(mOrderId))
                    bundle.putString("ORDER_ID", mOrderId);
                HHDoctorInfo doctorInfo = mViewModel.getDoctorInfo();
                if (doctorInfo != null) {
                    bundle.putSerializable("DOCTOR", doctorInfo);
                }
                String account = mViewModel.getVideoAccount();
                if (!TextUtils.isEmpty(account)) {
                    bundle.putString("ID", account);
                }
                bundle.putBoolean("audio", mViewModel.isAudio.get());
                if (!mViewModel.isChat()) {
                    if (mIncoming.getViewModel() != null)
                        bundle.putSerializable("model", mIncoming.getViewModel());
                }
                bundle.putLong("chatId", mViewModel.getChatId());
                if (mRecordHelper != null && !TextUtils.isEmpty(mRecordHelper.getTakePath()))
                    bundle.putString("IMAGES", mRecordHelper.getTakePath());
                bundle.putBoolean("accept", isAutoAccept);
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    private void registerNetCallObserver(boolean register) {
        // One flag registers or removes every observer, so the calls made in initView and
        // onDestroy stay symmetric.
        AVChatManager.getInstance().observeAVChatState(this, register);
        AVChatManager.getInstance().observeCalleeAckNotification(callAckObserver, register);
        AVChatManager.getInstance().observeControlNotification(callControlObserver, register);
        AVChatManager.getInstance().observeHangUpNotification(callHangupObserver, register);
        AVChatManager.getInstance().observeOnlineAckNotification(onlineAckObserver, register);
        PhoneCallStateObserver.getInstance().observeAutoHangUpForLocalPhone(autoHangUpForLocalPhoneObserver, register);
        NIMSDK.getMsgServiceObserve().observeCustomNotification(mNotification, register);
        if (register) {
            // ControllerObserver is cleared as a whole on unregister, not by removing this one
            // callback.
            ControllerObserver.getInstance().register(this::onRecordHangupRequest);
        } else {
            ControllerObserver.getInstance().clear();
        }
        if (mRts != null) {
            mRts.setRegistered(register);
        }
    }

    /**
     * An online ack for this chat, when it is not filtered out, shows the other-platform tip and
     * ends the call without a cancel request.
     */
    Observer<AVChatOnlineAckEvent> onlineAckObserver = event -> {
        if (mViewModel == null) return;
        if (event.getChatId() != mViewModel.getChatId()) return;
        //多端互踢
        errorTips(R.string.hh_av_other_platform);
        doAgreeException();
    };

    Observer<AVChatControlEvent> callControlObserver = this::handleCallControl;

    private void handleCallControl(AVChatControlEvent event) {
        // Events for a chat other than the SDK's current one are dropped. The connecting commands
        // also have to match ChatVM's chat id before the calling screen updates. 5 or 6 switch to
        // video for the event's account, and 8 switches to audio.
        if (AVChatManager.getInstance().getCurrentChatId() != event.getChatId()) return;
        byte control = event.getControlCommand();
        if (control == 12 || control == AvChatSetting.COMMAND_CONNECTING) {
            if (mIncoming == null || mViewModel == null) return;
            if (event.getChatId() != mViewModel.getChatId()) return;
            mIncoming.callingUI();
        } else if (control == 5 || control == 6) {
            mViewModel.switch2Video(event.getAccount());
        } else if (control == 8) {
            mViewModel.switch2Audio();
        }
    }

    /**
     * A local phone call during the session ends it.
     */
    Observer<Integer> autoHangUpForLocalPhoneObserver = integer -> finishWhenCall();

    private void finishWhenCall() {
        try {
            if (mViewModel != null) {
                // When ChatVM reports isLockScreenAfterFinish, the phone call is ignored.
                // Otherwise video stops, the call is marked phone_call, it ends through failFinish
                // and then ChatVM's pending tasks are released.
                if (mViewModel.isLockScreenAfterFinish()) return;
                mViewModel.stopVideo();
                setStatus("phone_call");
                failFinish(R.string.hp_local_phone_call);
                mViewModel.releaseTaskWhenFinish();
            }
        } catch (Exception e) {
            android.util.Log.e("e", e.getMessage());
        }
    }

    private void doAccept() {
        // Reached from onCallEstablished and from a CALLEE_ACK_AGREE ack, so it may run twice for
        // one call.
        Logger.e("get do accept");
        HHChatSoundPlayer.instance(this).stop();
        acceptUI();
        if (!openCamera)
            sendErrorLog("camera_open_error");
    }

    Observer<AVChatCommonEvent> callHangupObserver = event -> onCallHangupEvent(event);

    private void onCallHangupEvent(AVChatCommonEvent event) {
        if (mViewModel == null) return;
        // Hangups for other chat ids are ignored. While ChatVM has a pending wait task, the hangup
        // is left to that task.
        if (event.getChatId() != mViewModel.getChatId()) return;
        if (mViewModel.checkWaitTask()) {
            Logger.e("have wait task,do wait");
            return;
        }
        closeAudioError();
        // The audio dialog is closed first, then the chat closes and the disconnect tip is shown.
        avChatSuccess();
        errorTips(getString(R.string.hh_av_broke));
    }

    private void closeAudioError() {
        if (HHActivityCompat.isDead(this)) return;
        if (mAudioError != null) {
            mAudioError.dismiss();
            mAudioError = null;
        }
    }

    private void avChatSuccess() {
        // A call that has been accepted finishes right away, while one still waiting uses
        // finishWhenWait.
        mViewModel.confirmClose();
        if (mViewModel.isChat()) {
            mViewModel.finish();
        } else {
            mViewModel.finishWhenWait();
        }
    }

    Observer<AVChatCalleeAckEvent> callAckObserver = event -> onCalleeAckEvent(event);

    private void onCalleeAckEvent(AVChatCalleeAckEvent event) {
        if (mViewModel == null) return;
        // Acks for other chat ids are ignored. Busy, reject and peer hangup all end the call with
        // the same reason and busy tip, and agree accepts it.
        if (event.getChatId() != mViewModel.getChatId()) return;
        switch (event.getEvent()) {
            case CALLEE_ACK_BUSY:
            case CALLEE_ACK_REJECT:
            case CALLEE_ONLINE_CLIENT_ACK_REJECT:
                mHangupReason = "对方正在通话";
                failFinish(R.string.hh_av_calling_busy);
                break;
            case PEER_HANG_UP:
                mHangupReason = "对方正在通话";
                failFinish(R.string.hh_av_calling_busy);
                break;
            case CALLEE_ACK_AGREE:
                doAccept();
                break;
            default:
                break;
        }
    }

    private void onPhotosListClick(View v) {
        photosList();
    }

    private void onPhotosEntryClick(View v) {
        photosList();
    }

    private void onTakeSheetClick(View v) {
        mRecordHelper.doTakeSheet();
    }

    private void onAudioErrorConfirm(DialogInterface dialog, int which) {
        // Hangs up through ChatVM when it exists; the dialog is dismissed either way.
        if (mViewModel != null)
            mViewModel.onHangupClick();
        dialog.dismiss();
    }

    private void audioError() {
        try {
            // Any earlier dialog is closed first, so only one is shown; the new one cannot be
            // cancelled and its only button hangs up.
            closeAudioError();
            mAudioError = new AlertDialog.Builder(this).setMessage(R.string.hh_audio_record_error)
                    .setPositiveButton("知道了", this::onAudioErrorConfirm).setCancelable(false).show();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    private void sendPhotosToDoctor() {
        // Sends every current photo record under the current order id.
        mViewModel.sendPhotos(mOrderId, mRecordHelper.getMRecords());
    }

    private void releaseUI() {
        // Each view releases its resources; an exception is logged so that finish still reaches
        // super.finish.
        try {
            if (null != mIncoming) {
                mIncoming.releaseUI();
            }
            if (null != mChatView) {
                mChatView.releaseUI();
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    private void onRecordHangupRequest(String id) {
        // An accepted call hangs up through ChatVM, and otherwise the calling screen's cancel
        // runs, which reaches onCancelSend through the listener; the id argument is not read.
        if (mViewModel != null && mViewModel.isChat()) {
            mViewModel.onHangupClick();
        } else {
            if (mIncoming != null) {
                mIncoming.getViewModel().onCancel();
            }
        }
    }

    private void refreshDoctor(HHDoctorInfo doctorInfo) {
        // Uses the current mOrderId, so callers store the new order before calling this.
        mViewModel.addData(mOrderId, doctorInfo);
        mChatView.setDoctorInfo(mViewModel);
    }

    /**
     * Resets to the calling UI and builds a fresh incoming view model with send true and no
     * resume, so a new call to this doctor is placed.
     */
    private void reCall(HHDoctorInfo doctorInfo) {
        // ChatVM gets the new doctor and resets its call state before the calling layout returns
        // and a new outgoing call is placed; the chat view's connect and hangup state is reset
        // last.
        refreshDoctor(doctorInfo);
        if (null != mViewModel)
            mViewModel.resumeCall();
        callUI();
        initInComing(true, doctorInfo, null, false);
        if (mChatView != null) {
            mChatView.resumeConnect();
            mChatView.resetHangup();
        }
    }

    private void reLineup() {
        // With a null doctor and send true, initInComing either sees queue mode or reports -7.
        // lineupUI runs after it, so it marks the freshly bound model as queued.
        if (null != mViewModel)
            mViewModel.resumeCall();
        if (mChatView != null) {
            mChatView.resumeConnect();
        }
        initInComing(true, null, null, false);
        lineupUI();
    }

    private void bindUIWhenPermission() {
        try {
            Intent intent = getIntent();
            // Builds the calling screen from the same extras as doInit, without a listener or chat
            // data, so nothing is called until doInit runs.
            HHDoctorInfo doctorInfo = (HHDoctorInfo) intent.getSerializableExtra("DOCTOR");
            boolean send = (intent.getIntExtra("SOURCE", 1) == 2);
            InComingVM viewModel = new InComingVM(this, doctorInfo, send);
            mIncoming.bindUI(viewModel);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    private void alwaysTips() {
        // The dialog cannot be cancelled, so the only way out is its button, which asks for
        // permissions again.
        new AlertDialog.Builder(this)
                .setMessage(R.string.hh_permission_tips)
                .setPositiveButton(getString(R.string.hh_permission_alert_setting), this::openPermissionSettings)
                .setCancelable(false)
                .show();
    }

    private void openPermissionSettings(DialogInterface dialog, int which) {
        dialog.dismiss();
        PermissionUtils.askForPermissions(this);
    }

    private void doFinishAfterNet() {
        // End point of every cancel request and of onException: the progress spinner is removed,
        // then the activity finishes.
        try {
            dismissProgress();
            finish();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    private void onCancelErrorFinish(VolleyError volleyError) {
        doFinishAfterNet();
    }

    private void onCancelResultFinish(CallResult callResult) {
        doFinishAfterNet();
    }

    /**
     * The accept request's result and errors are ignored; the call goes on either way.
     */
    private static void onAcceptError(VolleyError volleyError) {

    }

    private static void onAcceptResult(CallResult callResult) {

    }

    private void onAcceptSend() {
        // Tells the server that the call was accepted, using ChatVM's order id.
        UpdateAVStatus.accept(this, mViewModel.getOrderId(), HHAvChatAct::onAcceptResult, HHAvChatAct::onAcceptError);
    }

    private void failFinish(int res) {
        failFinish(getString(res));
    }

    private void onCancelSend(String cancelType) {
        try {
            // The progress indicator is optional; if it fails, the cancel still goes out.
            showProgress();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        try {
            // The cancel carries the order id, cancel type, hangup reason and chat id as channel
            // id. Success and error both finish the activity, and if the request cannot be built
            // (for example without ChatVM) it finishes at once.
            HangUpCheck.cancel(new HangUpCheck.HangUpBuilder(this)
                            .setOrderId(mViewModel.getOrderId())
                            .setCancelType(cancelType)
                            .setReason(mHangupReason)
                            .setChannelId(String.valueOf(mViewModel.getChatId()))
                            .builder(),
                    this::onCancelResultFinish,
                    this::onCancelErrorFinish);
        } catch (Exception e) {
            Logger.e(e.toString());
            doFinishAfterNet();
        }
    }

    private void failFinish(String msg) {
        // Ringing is replaced by the hangup sound, the tip is shown and the call lock is released
        // before the calling model refuses. If that refusal throws, a plain call_cancel is sent
        // instead, and ChatVM's delayed tasks are released last.
        HHChatSoundPlayer.instance(this).stop();
        HHChatSoundPlayer.instance(this).playHangUp();
        errorTips(msg);
        AvChatObserver.getInstance().unlockCall();
        try {
            mIncoming.getViewModel().onRefuse();
        } catch (Exception e) {
            Logger.e(e.toString());
            onCancelSend("call_cancel");
        }
        if (mViewModel != null) {
            mViewModel.releaseDelayTask();
        }
    }

    private void doAgreeException() {
        // Ends the call locally: sound, ChatVM close and finish, with no cancel request sent to
        // the server.
        try {
            HHChatSoundPlayer.instance(this).stop();
            HHChatSoundPlayer.instance(this).playHangUp();
            if (mViewModel != null) {
                mViewModel.confirmClose();
            }
            finish();
        } catch (Exception e) {
            android.util.Log.e("HH", e.getMessage());
        }
    }

    private void sendErrorLog(String action) {
        // The doctor id stays 0 and the channel id null unless ChatVM has a doctor with login
        // data.
        long doctorId = 0;
        String channelId = null;
        if (mViewModel != null && mViewModel.getDoctorInfo() != null &&
                mViewModel.getDoctorInfo().login != null) {
            doctorId = mViewModel.getDoctorInfo().login.uuid;
            channelId = String.valueOf(mViewModel.getChatId());
        }
        Log.sendLog(this, mOrderId, action, doctorId, channelId);
    }

    private String permissionTips() {
        return getString(R.string.hp_call_permission_tips);
    }

    private void onOpenCameraRequest() {
        mViewModel.onOpenCamera();
    }

    protected void handleWithConnectServerResult(int code) {
        // Only 200 counts as success; any other code marks bad_network and ends the call with that
        // code in the tip.
        if (code != 200) {
            setStatus("bad_network");
            failFinish("连接服务器错误" + code);
        }
    }

    @Override
    public void onAudioEffectPreload(int effectId, int error) {

    }

    @Override
    public void onAudioEffectPlayEvent(int effectId, int event) {

    }

    @Override
    public void onAudioMixingProgressUpdated(long current, long total) {

    }

    @Override
    public void onAudioMixingEvent(int event) {

    }

    @Override
    public void onLowStorageSpaceWarning(long availableSize) {

    }

    @Override
    public void onLiveEvent(int event) {
        // Live events are only logged.
        Logger.e("onLiveEvent:" + event);
    }

    // 远端有发布视频
    @Override
    public void onRemotePublishVideo(String account, int[] profiles) {

    }

    @Override
    public void onRemoteUnpublishVideo(String account) {

    }

    @Override
    public void onPublishVideoResult(int result) {

    }

    @Override
    public void onUnpublishVideoResult(int error) {

    }

    @Override
    public void onSubscribeVideoResult(String account, int profile, int result) {

    }

    @Override
    public void onUnsubscribeVideoResult(String account, int profile, int result) {

    }

    @Override
    public void onSubscribeAudioResult(int error) {

    }

    @Override
    public void onUnsubscribeAudioResult(int error) {

    }

    @Override
    public void onVideoFrameResolutionChanged(String vid, int width, int height, int rotatedDegree) {

    }

    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        // The filter hooks all return false and leave the frames untouched.
        return false;
    }

    @Override
    public boolean onVideoFrameFilter(VideoFrame frame, VideoFrame[] frames, VideoFilterParameter param) {
        return false;
    }

    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame frame) {
        return false;
    }

    @Override
    public void onAudioDeviceChanged(int device, Set<Integer> available, boolean flag) {

    }

    @Override
    public void onAudioRecordingStart(String vid) {

    }

    @Override
    public void onAVRecordingStart(String vid, String taskId) {

    }

    @Override
    public void onAudioRecordingCompletion(String filePath) {

    }

    @Override
    public void onAVRecordingCompletion(String vid, String filePath) {

    }

    @Override
    public void onTakeSnapshotResult(String vid, boolean succeeded, String file) {

    }

    @Override
    public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {

    }

}
