/*
 * Runs the multi-party call screen. initView finds the views, registers for the engine's state
 * callbacks and makes this screen the signalling controller. initData builds MultiChatVM from the
 * intent and either places the call or waits for it to be answered. Engine events such as joins,
 * leaves, channel errors and network quality, and signalling events such as cancels, refusals and
 * transfers, are forwarded to the view model, which reports back through OnMultiChatListener. The
 * incoming view stays up until a doctor joins, when chatUI swaps in the chat view, and onDestroy
 * undoes each registration made in initView.
 */
package com.galmenix.android.sdk.module.video.multi;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.module.permission.PermissionUtils;
import com.galmenix.android.sdk.module.signalling.SignallingHelper;
import com.galmenix.android.sdk.module.video.avchat.AvChatSetting;
import com.galmenix.android.sdk.module.video.avchat.sound.AvChatObserver;
import com.galmenix.android.sdk.module.video.avchat.widget.ChatView;
import com.galmenix.android.sdk.module.video.avchat.widget.InComingView;
import com.galmenix.android.sdk.module.video.multi.listener.OnMultiChatController;
import com.galmenix.android.sdk.module.video.multi.listener.OnMultiChatListener;
import com.galmenix.android.sdk.module.video.multi.viewModel.CallVM;
import com.galmenix.android.sdk.module.video.multi.viewModel.MultiChatVM;
import com.galmenix.android.sdk.uikit.HHActivity;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nrtc.sdk.common.VideoFilterParameter;
import com.netease.nrtc.sdk.video.VideoFrame;

import java.util.Map;
import java.util.Set;

/**
 * 多人版视频通话界面: the user, the hearer the user invited and the doctor in one room. CallVM places
 * the call (SOURCE 2: creates the room and invites) or answers it (the invited side); MultiChatVM
 * runs the chat. The calling stage shows InComingView, the chat ChatView.
 */
public class HHMultiVideoAct extends HHActivity implements OnMultiChatListener, OnMultiChatController, AVChatStateObserver {
    private InComingView mIncoming;
    private ChatView mChatView;
    private MultiChatVM mVM;

    @Override
    protected int bindContentLayout() {
        return R.layout.activity_hh_avchat_layout;
    }

    @Override
    protected void initView() {
        // Keeps the display lit for the whole call; the flag belongs to this window and goes away
        // with it.
        keepScreenOn();
        findViewById(R.id.dev_tips_incoming).setVisibility(SdkConfig.isDevMode() ? View.VISIBLE : View.GONE);
        mIncoming = findViewById(R.id.incoming_view);
        mChatView = findViewById(R.id.chat);
        // Registered with true here and unregistered with false in onDestroy, so the engine
        // callbacks below arrive only between the two calls.
        AVChatManager.getInstance().observeAVChatState(this, true);
        // Routes onInviteCancel, onInviteRefuse and doTransfer to this screen; onDestroy clears it
        // with null.
        SignallingHelper.getInstance(this).setController(this);
    }

    @Override
    protected void initData() {
        // HHActivity.onCreate runs initData after initView, so mIncoming and mChatView are already
        // found here.
        mVM = new MultiChatVM(this, getIntent());
        mVM.setListener(this);
        // When the view model is done, it closes this screen.
        mVM.mNext = this::finish;
        CallVM call = mVM.getCallVM();
        // The incoming view is bound before the permission check, so it shows the call state even
        // when the rest of the setup is skipped.
        mIncoming.bindData(call);
        // Without permission, the view model handles the failure and nothing below runs: no
        // photos, no renders and no call.
        if (!PermissionUtils.havePermission(this)) {
            mVM.doPermissionFail();
            return;
        }
        mVM.initPhotos(this);
        mVM.setVideoCapturer(AvChatSetting.multiSetting());
        // The capturer is set before the renders are built, and the local render is shown before
        // the call is placed or answered, so this side sees its camera while waiting.
        mVM.initRenderManager(mChatView, findViewById(R.id.preview));
        mVM.showLocalRender();
        mChatView.bindData(mVM);
        mChatView.setPhotosVM(mVM.getPhotoVM(), v -> mVM.forPhotosAct());
        mIncoming.addMultiCancelClick(call.mHearerCancelClick);
        // The placing side starts the call at once, and its cancel button uses the incoming view's
        // handler. The invited side instead shows the intent's TITLE and starts the overtime
        // watch, which onHearerJoined cancels.
        if (call.isSend()) {
            findViewById(R.id.cancel).setOnClickListener(call.mHearerCancelClick);
            mVM.call();
        } else {
            mIncoming.setInComingTitle(getIntent().getStringExtra("TITLE"));
            call.watchOverTime();
        }
    }

    /** The doctor is in: the chat starts (once; a transfer's new doctor only lifts the cover). */
    private void chatUI() {
        // The cover is lifted on every doctor join, before the isChat check, so a doctor arriving
        // by transfer still uncovers the video.
        mVM.dismissCover();
        // When isChat is already true, the view swap and connect are skipped.
        if (mVM.isChat()) return;
        mIncoming.setVisibility(View.GONE);
        mIncoming.stop();
        mChatView.setVisibility(View.VISIBLE);
        mVM.connect();
    }

    /**
     * Left empty, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the view model after the base class has handled it.
        mVM.onResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations from initView before releasing the view model, then unlocks
        // the call on AvChatObserver; super.onDestroy runs last.
        AVChatManager.getInstance().observeAVChatState(this, false);
        SignallingHelper.getInstance(this).setController(null);
        mVM.release();
        AvChatObserver.getInstance().unlockCall();
        super.onDestroy();
    }

    @Override
    public void onTransfer() {
        // A transfer and a doctor update (below) both redraw the doctor's details from the view
        // model.
        mChatView.setDoctorInfo(mVM);
    }

    @Override
    public void onHearerJoined() {
        // Once the hearer is in, the overtime watch started in initData stops and the incoming
        // view waits for the doctor.
        mVM.cancelWatchTime();
        mIncoming.waitDoctorJoin();
    }

    @Override
    public void onChatFinish() {
        finish();
    }

    @Override
    public void onDoctorUpdate() {
        mChatView.setDoctorInfo(mVM);
    }

    @Override
    public void onInviteCancel(String channelId) {
        // Signalling events carry a channel id, and any event whose id is not this room's channel
        // is ignored; the same check guards the refusal and transfer handlers.
        if (mVM.sameSignallingChannelId(channelId)) mVM.cancelCommand();
    }

    @Override
    public void onInviteRefuse(String channelId) {
        // A refusal on this room's channel is handled as busy.
        if (mVM.sameSignallingChannelId(channelId)) mVM.busy();
    }

    /** The doctor's transfer; the caller passes it on to the hearer. */
    @Override
    public void doTransfer(String channelId, TransferInfo info) {
        if (!mVM.sameSignallingChannelId(channelId)) return;
        // The info object passed in is changed in place: its toAccount becomes the hearer's UUID
        // as text before the view model sends it.
        info.toAccount = String.valueOf(mVM.getHearerUserUUID());
        mVM.doTransfer(info);
    }

    @Override
    public void onUserJoined(String account) {
        // Every joined account is recorded first; chatUI runs only when showDoctor returns true
        // for that account.
        mVM.join(account);
        if (mVM.showDoctor(account)) chatUI();
    }

    /** The doctor leaving ends the chat; the hearer leaving ends the call; a doctor transferred away only goes. */
    @Override
    public void onUserLeave(String account, int event) {
        // The account is recorded as left before the checks. The doctor then goes to doctorLeave,
        // the hearer (matched by UUID text) to userLeave, and any other account gets nothing more.
        mVM.leave(account);
        if (mVM.isDoctor(account)) {
            mVM.doctorLeave();
        } else if (TextUtils.equals(account, String.valueOf(mVM.getHearerUserUUID()))) {
            mVM.userLeave();
        }
    }

    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {
        // Any code other than 200 is passed to joinError; a 200 is not reported.
        if (code != 200) mVM.joinError(code);
    }

    @Override
    public void onDisconnectServer(int code) {
        mVM.onDisconnectServer(code);
    }

    @Override
    public void onNetworkQuality(String account, int quality, AVChatNetworkStats stats) {
        mVM.onNetworkQuality(account, quality, stats);
    }

    @Override
    public void onDeviceEvent(int code, String desc) {
        // Only device event 3002 is acted on, as an audio error; every other code is dropped.
        if (code == 3002) mVM.audioError();
    }

    // The media events that the multi-party screen leaves alone.
    @Override public void onVideoFpsReported(String account, int fps) {}
    @Override public void onFirstVideoFrameAvailable(String account) {}
    @Override public void onLeaveChannel() {}
    @Override public void onProtocolIncompatible(int status) {}
    @Override public void onSessionStats(AVChatSessionStats stats) {}
    @Override public void onConnectionTypeChanged(int netType) {}
    @Override public void onCallEstablished() {}
    @Override public void onFirstVideoFrameRendered(String account) {}
    @Override public void onAudioEffectPreload(int effectId, int error) {}
    @Override public void onAudioEffectPlayEvent(int effectId, int event) {}
    @Override public void onAudioMixingProgressUpdated(long current, long total) {}
    @Override public void onAudioMixingEvent(int event) {}
    @Override public void onLowStorageSpaceWarning(long availableSize) {}
    @Override public void onLiveEvent(int event) {}
    @Override public void onRemotePublishVideo(String account, int[] profiles) {}
    @Override public void onRemoteUnpublishVideo(String account) {}
    @Override public void onPublishVideoResult(int result) {}
    @Override public void onUnpublishVideoResult(int result) {}
    @Override public void onSubscribeVideoResult(String account, int profile, int result) {}
    @Override public void onUnsubscribeVideoResult(String account, int profile, int result) {}
    @Override public void onSubscribeAudioResult(int result) {}
    @Override public void onUnsubscribeAudioResult(int result) {}
    @Override public void onVideoFrameResolutionChanged(String account, int width, int height, int rotate) {}
    @Override public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) { return true; }
    @Override public boolean onVideoFrameFilter(VideoFrame input, VideoFrame[] outputs, VideoFilterParameter filterParameter) { return true; }
    @Override public boolean onAudioFrameFilter(AVChatAudioFrame frame) { return true; }
    @Override public void onAudioDeviceChanged(int device, Set<Integer> devices, boolean portable) {}
    @Override public void onAudioRecordingStart(String filePath) {}
    @Override public void onAVRecordingStart(String account, String filePath) {}
    @Override public void onAudioRecordingCompletion(String filePath) {}
    @Override public void onAVRecordingCompletion(String account, String filePath) {}
    @Override public void onTakeSnapshotResult(String account, boolean success, String file) {}
    @Override public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {}
}
