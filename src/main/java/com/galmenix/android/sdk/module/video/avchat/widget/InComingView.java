/*
 * Renders the waiting screen of a video call for an InComingVM. One inflated layout holds a doctor
 * panel and an expert panel, and bindUI picks one of them from vm.expertCall(). Binding copies the
 * VM's click listeners onto that panel's buttons and starts its wait animation. For the doctor
 * panel it also subscribes to the VM's lineup and wait-info observables, so the queue widgets
 * follow later changes. Every widget field is resolved in the constructor, before any public
 * method can run. releaseUI and stop halt both wait animations, and stop also reports
 * onAcceptResult to the VM stored by bindData.
 */
package com.galmenix.android.sdk.module.video.avchat.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.module.video.avchat.viewModel.InComingVM;
import com.galmenix.android.sdk.uikit.utils.DeviceUtils;
import com.galmenix.android.sdk.uikit.widget.WaitView;
import com.galmenix.android.sdk.utils.observable.ObservableString;
import com.orhanobut.logger.Logger;

public class InComingView extends FrameLayout {
    private TextView mCallDesText;
    private TextView mDoctorNameText;
    private ImageView mDoctorIcon;
    private ImageView mLineUpImage;
    private TextView mLineUpTips;
    private Button mCancelBtn;
    private Button mRefuseBtn;
    private Button mAcceptBtn;
    private Button mMultiCancelBtn;
    private WaitView mWaitView;
    private View mCallingView;
    private View mDoctorCallingView;
    /**
     * Set only by bindData, after bindUI, so getViewModel, stop and update see nothing until
     * bindData has been called.
     */
    private InComingVM mVM;
    private View mExpertCallingView;
    private ImageView mExpertIcon;
    private TextView mExpertName;
    private Button mExpertRefuseBtn;
    private Button mExpertAcceptBtn;
    private WaitView mExpertWaitView;

    public InComingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Fills the doctor panel, whose text and button layout depend on whether this side placed the
     * call (vm.isSend()).
     */
    private void bindDoctorInfo(final InComingVM vm) {
        setDoctorInfo(vm);
        mCallDesText.setText(vm.isSend() ? R.string.hh_av_waiting_connect : R.string.hh_av_accept_show_hint);
        Logger.e("bindDoctorInfo and start");
        mWaitView.start();
        //排队状态
        if (vm.isLineUp()) {
            mLineUpImage.setVisibility(View.VISIBLE);
            if (DeviceUtils.isPad(getContext())) {
                mLineUpImage.setImageResource(R.drawable.hp_line_up_image_for_pad);
            } else {
                mLineUpImage.setImageResource(R.drawable.hp_line_up_image);
            }
            mLineUpTips.setVisibility(VISIBLE);
        }
        mCancelBtn.setOnClickListener(vm.mCancelClick);
        mRefuseBtn.setOnClickListener(vm.mRefuseClick);
        mAcceptBtn.setOnClickListener(vm.mAcceptClick);
        // Each lineup change flips the queue tips, the queue image and the doctor name together;
        // see updateLineupState.
        vm.getLineUp().addObservable(InComingView.this::updateLineupState);
        vm.getWaitInfo().addObservable(new ObservableString.OnObservable() {
            @Override
            public void observable(String data) {
                // A null or empty message is ignored, so the previous tip text stays on screen.
                if (!TextUtils.isEmpty(data) && mLineUpTips != null) {
                    mLineUpTips.setText(data);
                }
            }
        });
        // The caller gets only the cancel button; the receiver gets the accept/refuse bar and no
        // cancel button.
        mCallingView.setVisibility(vm.isSend() ? GONE : VISIBLE);
        mCancelBtn.setVisibility(vm.isSend() ? VISIBLE : GONE);
    }

    /**
     * Only the expert panel's refuse and accept buttons get the VM's listeners; the doctor panel
     * is hidden and left unbound.
     */
    private void bindExpertInfo(InComingVM vm) {
        Glide.with(getContext()).load(vm.getIcon()).apply(new RequestOptions().placeholder(defaultLoading())).into(mExpertIcon);
        mExpertName.setText(vm.getName());
        mExpertRefuseBtn.setOnClickListener(vm.mRefuseClick);
        mExpertAcceptBtn.setOnClickListener(vm.mAcceptClick);
        mExpertWaitView.start();
        mExpertCallingView.setVisibility(VISIBLE);
        mDoctorCallingView.setVisibility(GONE);
    }

    /**
     * Placeholder drawable shown while Glide loads the avatar, picked by device type.
     */
    private int defaultLoading() {
        if (DeviceUtils.isPad(getContext())) {
            return R.drawable.hp_call_default_loading_for_pad;
        } else {
            return R.drawable.hp_call_default_loading;
        }
    }

    private void setDoctorInfo(final InComingVM vm) {
        Glide.with(getContext()).load(vm.getIcon()).apply(new RequestOptions().placeholder(defaultLoading())).into(mDoctorIcon);
        mDoctorNameText.setText(vm.getName());
    }

    /**
     * true shows the tips and the image and hides the doctor name; false does the reverse.
     */
    private void updateLineupState(boolean lineup) {
        mLineUpTips.setVisibility(lineup ? VISIBLE : GONE);
        mLineUpImage.setVisibility(lineup ? VISIBLE : GONE);
        mDoctorNameText.setVisibility(lineup ? GONE : VISIBLE);
    }

    private void doInitWidget() {
        mCallDesText = findViewById(R.id.des);
        mWaitView = findViewById(R.id.wait);
        mLineUpImage = findViewById(R.id.lineup_ad);
        mDoctorNameText = findViewById(R.id.name);
        mDoctorIcon = findViewById(R.id.icon);
        mCancelBtn = findViewById(R.id.cancel);
        mRefuseBtn = findViewById(R.id.refuse);
        mAcceptBtn = findViewById(R.id.accept);
        mLineUpTips = findViewById(R.id.lineup_tips);
        mCallingView = findViewById(R.id.calling_bottom);
        mDoctorCallingView = findViewById(R.id.doctor_layout);
        mMultiCancelBtn = findViewById(R.id.cancel_multi);
        initExpertWidget();
        if (DeviceUtils.isPad(getContext())) {
            mDoctorIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
    }

    private void initExpertWidget() {
        mExpertCallingView = findViewById(R.id.expert_layout);
        mExpertIcon = findViewById(R.id.expert_icon);
        mExpertName = findViewById(R.id.expert_name);
        mExpertRefuseBtn = findViewById(R.id.expert_refuse);
        mExpertAcceptBtn = findViewById(R.id.expert_accept);
        mExpertWaitView = findViewById(R.id.expert_wait);
    }

    private void initView() {
        // Attaches the layout as children of this FrameLayout; doInitWidget must come after it,
        // because findViewById only searches those children.
        inflate(getContext(), R.layout.hh_av_incoming_layout, this);
        doInitWidget();
    }

    /**
     * 多人版添加取消点击事件
     */
    public void addMultiCancelClick(OnClickListener l) {
        mMultiCancelBtn.setOnClickListener(l);
    }

    /**
     * bindUI catches and logs its own exceptions, so the VM is stored even if binding fails part
     * way.
     */
    public void bindData(InComingVM vm) {
        bindUI(vm);
        mVM = vm;
    }

    /**
     * Any exception during binding is only logged, which can leave the screen partly bound.
     */
    public void bindUI(InComingVM vm) {
        try {
            if (vm.expertCall()) {
                bindExpertInfo(vm);
            } else {
                bindDoctorInfo(vm);
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    //修改界面为正在呼叫界面
    public void callingUI() {
        if (mCallDesText != null) {
            mCallDesText.setText(R.string.hh_av_waiting_accept);
        }
    }

    public InComingVM getViewModel() {
        return mVM;
    }

    /**
     * Stops both wait animations but, unlike stop, does not report anything to the VM.
     */
    public void releaseUI() {
        try {
            Logger.e("InComingView releaseUI");
            if (mWaitView != null) {
                mWaitView.stop();
            }
            if (mExpertWaitView != null) {
                mExpertWaitView.stop();
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    public void resumeCallDesText() {
        if (mCallDesText != null) {
            mCallDesText.setText(R.string.hh_av_waiting_connect);
        }
    }

    /**
     * 多人版设置文字描述
     */
    public void setInComingTitle(String title) {
        // Unlike callingUI and resumeCallDesText, there is no null check, so this relies on the
        // widgets having been resolved in the constructor.
        mCallDesText.setText(title);
    }

    public void showLineUp() {
        try {
            mLineUpImage.setVisibility(View.VISIBLE);
            if (DeviceUtils.isPad(getContext())) {
                mLineUpImage.setImageResource(R.drawable.hp_line_up_image_for_pad);
            } else {
                mLineUpImage.setImageResource(R.drawable.hp_line_up_image);
            }
            mLineUpTips.setVisibility(VISIBLE);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * Reports the accept result to the stored VM first, then stops both animations; any exception
     * is logged and swallowed.
     */
    public void stop() {
        try {
            if (getViewModel() != null) {
                getViewModel().onAcceptResult();
            }
            if (mWaitView != null) {
                mWaitView.stop();
            }
            if (mExpertWaitView != null) {
                mExpertWaitView.stop();
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Reloads only the doctor avatar and name from the stored VM, and does nothing before
     * bindData.
     */
    public void update() {
        InComingVM vm = getViewModel();
        if (vm != null) {
            setDoctorInfo(vm);
        }
    }

    /**
     * 多人版呼叫中等待医生加入界面
     */
    public void waitDoctorJoin() {
        mMultiCancelBtn.setVisibility(View.VISIBLE);
        mAcceptBtn.setVisibility(View.GONE);
        mRefuseBtn.setVisibility(View.GONE);
        mCallDesText.setText(R.string.hh_multi_wait_doctor_join);
    }
}
