/*
 * Call screen overlay for a video or audio consultation: it inflates the call layout, adapts it to
 * sound devices and pads, and then reflects a ChatVM on screen. bindData() lets the view model
 * attach its surface, fills doctor details through setDoctorInfo(), wires the hang-up and photo
 * buttons to the view model's listeners, and subscribes to its observables for call time, control
 * visibility, audio mode, hang-up state and tips. A tools panel and a separate show-tools button
 * swap visibility with each other. The job button or the tools entry opens a lazily built
 * CertificateWindow for the doctor's job URL. connected() and resumeConnect() toggle the
 * connecting overlay and its wait animation, and releaseUI() stops that animation when the screen
 * goes away.
 */
package com.galmenix.android.sdk.module.video.avchat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.config.DeviceType;
import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.module.innovation.InnovationConfig;
import com.galmenix.android.sdk.module.medicRecord.MRecordInfo;
import com.galmenix.android.sdk.module.video.avchat.viewModel.ChatVM;
import com.galmenix.android.sdk.uikit.utils.ScreenUtils;
import com.galmenix.android.sdk.uikit.widget.WaitView;
import com.galmenix.android.sdk.utils.HHActivityCompat;
import com.orhanobut.logger.Logger;

/**
 * 负责展示界面和回调结果到调用者
 */

public class ChatView extends FrameLayout {
    private TextView mTimeLabel;
    private View mBottomLayout;
    private Button mHangupBtn;
    private ImageView mDoctorIcon;
    private Button mPhotosBtn;
    private UploadView mUploadView;
    private ChatVM mViewModel;
    private Button mSwitchButton;
    private ImageView mWaterMark;
    private TextView mTipsText;
    private Button mShowJobBtn;
    private TextView mCartonView;
    private ImageView mShowToolsView;
    private ChatToolsView mToolsView;

    private View mConnectLayout;
    private WaitView mConnectWaitView;

    private DoctorInfoView mDoctorInfoView;

    /**
     * Job URL from the last setDoctorInfo() call. If it is still null, a certificate window is
     * built without loading anything.
     */
    private String mCertificateUrl;
    /**
     * Built on the first showJob() and reused afterwards. Set back to null when a new job URL
     * arrives, so the next open binds that URL.
     */
    private CertificateWindow mCertificateView;

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initToolsView() {
        mToolsView = findViewById(R.id.tools);
        // Tool actions come back as ToolsId values and are handled in onToolsAction().
        mToolsView.addListener(id -> onToolsAction(id));
    }

    private void onToolsAction(ChatToolsView.ToolsId id) {
        try {
            // Only close, flash and job are handled; other ids do nothing. Exceptions are logged
            // so a tool tap cannot crash the call screen.
            switch (id) {
                case close:
                    closeTools();
                    break;
                case flash:
                    if (mViewModel != null)
                        mToolsView.onFlash(mViewModel.onFlash());
                    break;
                case job:
                    showJob(true);
                    // Opening the certificate also collapses the tools panel.
                    closeTools();
                    break;
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    private void closeTools() {
        this.mToolsView.setVisibility(GONE);
        // Sound devices never show the show-tools button, so it is restored only on other devices.
        if (!isSoundDevice()) {
            this.mShowToolsView.setVisibility(VISIBLE);
        }
    }

    private void showTools() {
        mToolsView.setVisibility(VISIBLE);
        mShowToolsView.setVisibility(GONE);
    }

    private void initView() {
        inflate(getContext(), R.layout.hh_av_chating_layout, this);
        initWidget();
    }

    private void initWidget() {
        mDoctorIcon = findViewById(R.id.doctor_icon);
        mBottomLayout = findViewById(R.id.bottom_control);
        mPhotosBtn = findViewById(R.id.photos);
        mTimeLabel = findViewById(R.id.time_label);
        mHangupBtn = findViewById(R.id.hand_up);
        mSwitchButton = findViewById(R.id.change);
        mWaterMark = findViewById(R.id.watermark);
        mTipsText = findViewById(R.id.tips);
        mUploadView = findViewById(R.id.upload);
        mShowJobBtn = findViewById(R.id.showJob);
        mCartonView = findViewById(R.id.carton);
        initToolsView();
        mShowToolsView = findViewById(R.id.showTools);
        mConnectWaitView = findViewById(R.id.connect_wait);
        mConnectLayout = findViewById(R.id.connect_layout);

        mShowJobBtn.setOnClickListener(view -> onJobClick(view));
        mShowToolsView.setOnClickListener(view -> onToolsClick(view));
        mDoctorInfoView = findViewById(R.id.hh_doctor_info);
        mSwitchButton.setOnClickListener(view -> onSwitchCameraClick(view));

        // Sound devices get a visible job button and lose the doctor info panel, camera switching
        // and the show-tools button. The photos button is restyled with the pad icon and white
        // text; if photos are disabled, its layout is made INVISIBLE so the row keeps its spacing
        // instead.
        if (isSoundDevice()) {
            mShowJobBtn.setVisibility(VISIBLE);
            mDoctorInfoView.setVisibility(GONE);
            if (SdkConfig.photosEnabled) {
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.hh_av_chat_photos_for_pad);
                mPhotosBtn.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
                if (drawable != null) {
                    // setCompoundDrawables needs explicit bounds, which here are the drawable's
                    // own minimum size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mPhotosBtn.setCompoundDrawables(null, drawable, null, null);
                }
            } else {
                findViewById(R.id.photos_layout).setVisibility(INVISIBLE);
            }
            mSwitchButton.setVisibility(GONE);
            mShowToolsView.setVisibility(GONE);
        } else {
            mDoctorInfoView.setVisibility(InnovationConfig.showDoctor ? VISIBLE : GONE);
        }

        // On pads the doctor picture's scale type is set to fit inside the view.
        if (ScreenUtils.isPad(getContext())) {
            mDoctorIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        // The connecting animation runs from inflation until connected(), audio mode or
        // releaseUI() stops it.
        mConnectWaitView.start();
    }

    private boolean isSoundDevice() {
        return SdkConfig.getDeviceType() == DeviceType.SOUND;
    }

    public void showJob(boolean show) {
        if (show) {
            // Only show == true does anything; the popup is anchored to the bottom control bar's
            // window.
            createCertificateView().showCertificate(mBottomLayout);
        }
    }

    private CertificateWindow createCertificateView() {
        // The URL is bound once, at creation. A later URL change takes effect only after
        // setDoctorInfo() clears this field.
        if (mCertificateView == null) {
            mCertificateView = new CertificateWindow(getContext());
            mCertificateView.bind(mCertificateUrl);
        }
        return mCertificateView;
    }

    private void onSwitchCameraClick(View view) {
        // Ignored until bindData() has stored a view model.
        if (mViewModel != null) {
            mViewModel.onSwitchCamera();
            mToolsView.resumeFlash();
        }
    }

    private void onJobClick(View view) {
        showJob(true);
    }

    private void onToolsClick(View view) {
        showTools();
    }

    private void setControlHidden(boolean value) {
        mBottomLayout.setVisibility(value ? GONE : VISIBLE);
    }

    private void updateTipsVisible(boolean visible) {
        if (mTipsText == null) return;
        mTipsText.setVisibility(visible ? VISIBLE : GONE);
    }

    private void setTimeText(String time) {
        mTimeLabel.setText(time);
    }

    private void setHangupEnabled(boolean value) {
        try {
            // The argument is a disabled flag coming from disableHangup, so true disables the
            // button and false enables it.
            mHangupBtn.setEnabled(!value);
        } catch (Exception e) {
            Log.e("HH", e.getMessage());
        }
    }

    public void connected() {
        try {
            mConnectLayout.setVisibility(GONE);
            mConnectWaitView.stop();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    public void resumeConnect() {
        try {
            mConnectLayout.setVisibility(VISIBLE);
            mConnectWaitView.start();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    public void bindData(ChatVM viewModel) {
        try {
            // The surface and doctor details are set up before mViewModel is stored, so tool
            // callbacks that check mViewModel stay inactive until this point.
            viewModel.initSurface(this);
            setDoctorInfo(viewModel);
            mViewModel = viewModel;
            // Hang-up and photos clicks are handled by the view model's own listeners.
            mHangupBtn.setOnClickListener(viewModel.mHangUp);
            mPhotosBtn.setOnClickListener(viewModel.mStartCameraClick);
            viewModel.mVideoTime.addObservable(s -> setTimeText(s));
            viewModel.hideControl.addObservable(visible -> setControlHidden(visible));
            viewModel.isAudio.addObservable(visible -> updateAudioUI(visible));
            // A screen tap reported by the view model collapses the tools panel.
            viewModel.onScreenClick = () -> closeTools();
            viewModel.disableHangup.addObservable(disabled -> setHangupEnabled(disabled));
            // Applies audio mode directly when it is already on at bind time, in addition to the
            // subscription above.
            if (viewModel.isAudio.get()) {
                updateAudioUI(true);
            }
            // Tip updates are posted to the tips view's UI thread queue instead of being applied
            // inline.
            viewModel.showTips.addObservable(visible -> postTipsVisible(visible));
            viewModel.mTips.addObservable(tip -> postTips(tip));
            // The logo watermark is loaded only when the view model has a logo and the device is
            // not a sound device.
            if (!TextUtils.isEmpty(viewModel.getLogo()) && !isSoundDevice()) {
                Glide.with(getContext()).asBitmap().load(viewModel.getLogo()).apply(new RequestOptions().centerInside()).into(mWaterMark);
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    private void postTipsVisible(boolean visible) {
        if (mTipsText != null) {
            mTipsText.post(() -> setTipsVisible(visible));
        }
    }

    private void setTipsVisible(boolean visible) {
        updateTipsVisible(visible);
    }

    private void postTips(String tip) {
        if (mTipsText != null) {
            mTipsText.post(() -> setTipsText(tip));
        }
    }

    private void setTipsText(String tip) {
        mTipsText.setText(tip);
    }

    /**
     * visible means audio mode: the doctor picture is shown, while flash controls, the watermark
     * and camera switching are turned off. Video mode reverses each of these.
     */
    private void updateAudioUI(boolean visible) {
        if (mDoctorIcon == null) return;
        int iconVisibility = visible ? VISIBLE : GONE;
        int videoVisibility = visible ? GONE : VISIBLE;
        mDoctorIcon.setVisibility(iconVisibility);
        mToolsView.showFlashLayout(videoVisibility == VISIBLE);
        mWaterMark.setVisibility(videoVisibility);
        mSwitchButton.setEnabled(videoVisibility == VISIBLE);
        if (visible) {
            // Entering audio mode also removes the connecting overlay.
            connected();
        }
    }

    public void releaseUI() {
        try {
            mConnectWaitView.stop();
            // The wait animation is stopped first; dismissing the popup is skipped once the
            // activity is dead.
            if (HHActivityCompat.isDead(getContext())) return;
            if (mCertificateView != null && mCertificateView.isShowing()) {
                mCertificateView.dismiss();
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    public void resetHangup() {
        if (mHangupBtn != null) {
            mHangupBtn.setEnabled(true);
        }
    }

    public void setDoctorInfo(ChatVM viewModel) {
        // Any failure is logged, and the remaining steps are skipped.
        try {
            mToolsView.setVisibility(GONE);
            // The photos button needs both the view model's permission and the SDK switch;
            // INVISIBLE keeps its slot in the layout.
            mPhotosBtn.setVisibility(viewModel.showPhotos() && SdkConfig.photosEnabled ? VISIBLE : INVISIBLE);
            if (isSoundDevice()) {
                mShowToolsView.setVisibility(View.GONE);
            } else {
                // On other devices the show-tools button also follows showPhotos().
                mShowToolsView.setVisibility(viewModel.showPhotos() ? VISIBLE : GONE);
            }
            Glide.with(getContext()).asBitmap().load(viewModel.getPhotoUrl()).apply(new RequestOptions().centerCrop()).into(mDoctorIcon);
            mDoctorInfoView.bind(viewModel.getDoctorInfo());
            // An empty job URL removes both ways to open the certificate: the tools entry and the
            // job button.
            if (TextUtils.isEmpty(viewModel.getJobUrl())) {
                mToolsView.hiddenJob();
                mShowJobBtn.setVisibility(GONE);
            } else {
                mToolsView.showJob();
                // On other devices the job button is left as it is, and the tools entry is the way
                // in.
                if (isSoundDevice()) {
                    mShowJobBtn.setVisibility(VISIBLE);
                }
                // A new job URL replaces the old one. Any open certificate window is dismissed and
                // dropped so the next showJob() builds one for this URL. The dismiss is skipped if
                // the activity is already dead; the connect wait animation keeps running.
                mCertificateUrl = viewModel.getJobUrl();
                if (mCertificateView != null && mCertificateView.isShowing() && !HHActivityCompat.isDead(getContext())) {
                    mCertificateView.dismiss();
                }
                mCertificateView = null;
            }
        } catch (Exception e) {
            Log.e("HH", e.getMessage());
        }
    }

    public void setPhotosVM(MRecordInfo vm, OnClickListener listener) {
        // The call is ignored when the layout has no upload view.
        if (mUploadView != null){
            mUploadView.bind(vm);
            mUploadView.setOnClickListener(listener);
        }
    }
}
