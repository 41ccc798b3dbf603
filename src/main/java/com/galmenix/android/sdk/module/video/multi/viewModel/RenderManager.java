package com.galmenix.android.sdk.module.video.multi.viewModel;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.galmenix.android.sdk.module.video.avchat.widget.ChatView;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;

/**
 * The multi-party call's video: the doctor's render large behind the chat view's controls, this
 * side's small one in the corner (switchRender swaps them), and the chat view's connecting cover
 * until the doctor shows.
 */
class RenderManager {
    private final Context mContext;
    private ChatView mChatView;
    private LinearLayout mSmall;
    private AVChatSurfaceViewRenderer mLarge;
    private AVChatSurfaceViewRenderer mLocal;
    private String mRemote;
    private boolean mSwitched;

    /** This side's render needs no account: the engine draws its camera into it. */
    RenderManager(Context context, String selfAccount) {
        mContext = context;
    }

    RenderManager bindChatView(ChatView chatView) {
        mChatView = chatView;
        mLarge = new AVChatSurfaceViewRenderer(mContext);
        // Index 0 keeps the large render behind the chat view's controls. This must run before
        // bindSmallRenders or showLocal.
        chatView.addView(mLarge, 0);
        return this;
    }

    void bindSmallRenders(LinearLayout small) {
        mSmall = small;
        mLocal = new AVChatSurfaceViewRenderer(mContext);
        // Draws the small surface above the large one, which would otherwise hide it.
        mLocal.setZOrderMediaOverlay(true);
        small.addView(mLocal);
    }

    void showLocal() {
        // When switched, this side's camera goes to the large render.
        AVChatManager.getInstance().setupLocalVideoRender(mSwitched ? mLarge : mLocal, false, 0);
    }

    void showRemote(String account) {
        // Kept so reset can detach this account's render.
        mRemote = account;
        AVChatManager.getInstance().setupRemoteVideoRender(account, mSwitched ? mLocal : mLarge, false, 0);
    }

    void switchRender(String self, String doctor) {
        // Flipped before both setups, so each video moves to the other render.
        mSwitched = !mSwitched;
        showLocal();
        showRemote(doctor);
    }

    void dismissCover() {
        mChatView.connected();
    }

    /** The doctor is gone (a transfer): its render is dropped and the cover waits for the next one. */
    void reset() {
        if (mRemote != null) {
            // A null render detaches the departed doctor's video.
            AVChatManager.getInstance().setupRemoteVideoRender(mRemote, null, false, 0);
        }
        mRemote = null;
        // Unswitched, so this side's camera returns to the small corner.
        mSwitched = false;
        showLocal();
        mChatView.resumeConnect();
    }

    void showVideoMode() {
        mLarge.setVisibility(View.VISIBLE);
        mSmall.setVisibility(View.VISIBLE);
    }

    void showAudioMode() {
        mLarge.setVisibility(View.GONE);
        mSmall.setVisibility(View.GONE);
    }
}
