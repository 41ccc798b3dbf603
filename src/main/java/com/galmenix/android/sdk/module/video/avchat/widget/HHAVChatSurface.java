/*
 * Holds a call's two video renders: the large one is added behind the chat view's children, and
 * the small one goes into the container passed to bindSmallView. initLargeSurfaceView routes a
 * remote account's video into the large render, initSmallSurfaceView routes this side's camera
 * into the small one, and doSwitch exchanges the recorded accounts. show and hidden toggle the
 * large render and the small container together; before bindSmallView only the large render
 * changes.
 */
package com.galmenix.android.sdk.module.video.avchat.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;

/**
 * The chat's two videos: the large one fills the chat view, the small one sits in the preview
 * corner; either can show this side or the doctor, and they swap on doSwitch.
 */
public class HHAVChatSurface {

    private final Context mContext;
    private final ViewGroup mLarge;
    private final AVChatSurfaceViewRenderer mLargeRender;
    private final AVChatSurfaceViewRenderer mSmallRender;
    private FrameLayout mSmallLayout;
    private String mLargeAccount;
    private String mSmallAccount;

    public HHAVChatSurface(Context context, View chatView) {
        mContext = context;
        mLarge = (ViewGroup) chatView;
        mLargeRender = new AVChatSurfaceViewRenderer(context);
        mSmallRender = new AVChatSurfaceViewRenderer(context);
        // Index 0 puts the render under every existing child, so the chat view's controls draw
        // above it.
        mLarge.addView(mLargeRender, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void bindSmallView(FrameLayout layout, LinearLayout small) {
        mSmallLayout = layout;
        small.addView(mSmallRender, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void initLargeSurfaceView(String account) {
        mLargeAccount = account;
        AVChatManager.getInstance().setupRemoteVideoRender(account, mLargeRender, false, 0);
    }

    public void initSmallSurfaceView(String account) {
        mSmallAccount = account;
        // The account is only recorded for doSwitch; the local render call takes no account.
        AVChatManager.getInstance().setupLocalVideoRender(mSmallRender, false, 0);
    }

    public void videoFrameRendered(String account) {
        show();
    }

    /** Swaps the two videos. */
    public void doSwitch() {
        // The large account is saved before initLargeSurfaceView overwrites it: large A and small
        // B become large B and small A.
        String large = mLargeAccount;
        initLargeSurfaceView(mSmallAccount);
        mSmallAccount = large;
        AVChatManager.getInstance().setupRemoteVideoRender(large, mSmallRender, false, 0);
    }

    /** Covers the videos (a transfer is on its way). */
    public void showCover() {
        hidden();
    }

    public void hidden() {
        mLargeRender.setVisibility(View.INVISIBLE);
        if (mSmallLayout != null) {
            mSmallLayout.setVisibility(View.GONE);
        }
    }

    public void show() {
        mLargeRender.setVisibility(View.VISIBLE);
        if (mSmallLayout != null) {
            mSmallLayout.setVisibility(View.VISIBLE);
        }
    }
}
