/*
 * Shows a reward-box dialog with the amount won, styled blue or pink according to the
 * blue_or_powder argument. The give-up and close controls only dismiss. The double button starts
 * loading a rewarded video ad through the shared TTAdManager and dismisses right away, so the ad
 * is shown from the load callback after the dialog has closed. The arguments bundle must hold
 * open_reward and blue_or_powder before the dialog is shown.
 */
package com.velvenix.main.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.jmrtc.JMRTCInternalUse;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.velvenix.common.CommonAppConfig;
import com.velvenix.common.TTAdManagerHolder;
import com.velvenix.common.dialog.AbsDialogFragment;
import com.velvenix.common.utils.DpUtil;
import com.velvenix.common.utils.ToastUtil;
import com.velvenix.main.R;

public class TaskBoxDialogFragment extends AbsDialogFragment {
    private TextView getDoubleText,giveUpText,getNoText;
    private ImageView dialog_task_sign_close,img_icon;
    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mttRewardVideoAd;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_task_box;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog_box;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }
    int widthPixels;
    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(com.velvenix.common.R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        // Fixed 365x480 dp window centred on the screen.
        params.width = DpUtil.dp2px(365);
        params.height = DpUtil.dp2px(480);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments must return a bundle and blue_or_powder must be present. A null bundle
        // throws NullPointerException here, and a null flag throws at the equals check below.
        Bundle bundle=getArguments();
        String open_reward=bundle.getString("open_reward");
        String blue_or_powder=bundle.getString("blue_or_powder");
        getDoubleText=(TextView) findViewById(R.id.text_get_double);
        giveUpText=(TextView) findViewById(R.id.text_give_up);
        getNoText=(TextView) findViewById(R.id.text_get_no);
        dialog_task_sign_close=(ImageView) findViewById(R.id.dialog_task_sign_close);
        img_icon=(ImageView) findViewById(R.id.img_icon);
        // Only "1" selects the blue text colour, button background and icon; every other value
        // gets the pink set.
        if (blue_or_powder.equals("1")) {
            getNoText.setText(open_reward+"蓝钻");
            getNoText.setTextColor(getResources().getColor(R.color.color_ff1a64ff));
            getDoubleText.setBackgroundResource(R.drawable.bg_open_box_blue);
            img_icon.setImageResource(R.mipmap.dialog_task_box_blue);
        }else {
            getNoText.setText(open_reward+"粉钻");
            getNoText.setTextColor(getResources().getColor(R.color.color_fffc2c55));
            getDoubleText.setBackgroundResource(R.drawable.bg_open_box_red);
            img_icon.setImageResource(R.mipmap.dialog_task_box);
        }
        giveUpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        dialog_task_sign_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The ad load is asynchronous, so dismissing here does not cancel it, and its callbacks
        // still use this fragment's mContext.
        getDoubleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAd();
                dismiss();
            }
        });
    }
    /**
     * Requests the SDK's permissions through mContext, creates the ad loader on the application
     * context, then asks for a vertical rewarded video.
     */
    private void startAd() {
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(mContext);
        mTTAdNative = ttAdManager.createAdNative(JMRTCInternalUse.getApplicationContext());
        loadAd(CommonAppConfig.AD_REWARD_VERTICAL, TTAdConstant.VERTICAL);
    }
    private void loadAd(String codeId, int orientation) {
        // The reward name, reward amount and current user id travel with the request, and the code
        // id comes from CommonAppConfig.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setRewardName("金币")
                .setRewardAmount(3)
                .setExpressViewAcceptedSize(500, 500)
                .setUserID(CommonAppConfig.getInstance().getUid())
                .setMediaExtra("media_extra")
                .setOrientation(orientation)
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {ToastUtil.show(message);
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Shows the ad as soon as it loads, without waiting for onRewardVideoCached, then
                // clears the reference so each loaded ad is shown once. mContext must be an
                // Activity for the cast to succeed.
                mttRewardVideoAd = ad;
                if (mttRewardVideoAd != null) {
                    mttRewardVideoAd.showRewardVideoAd((Activity) mContext, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    mttRewardVideoAd = null;
                } else {
                    ToastUtil.show("请先加载广告");
                }
            }
        });
    }

}
