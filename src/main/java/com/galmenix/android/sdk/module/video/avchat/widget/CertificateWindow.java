/*
 * Full-screen popup that shows one zoomable image loaded from a URL, with a loading state, a
 * failure message and tap-to-retry. bind() records the URL, shows the spinner and starts a Glide
 * load into the gesture image view. The Glide callbacks then either hide the state layout, or
 * switch it to the failure text and make it clickable, and that click calls bind() again with the
 * saved URL. A single tap on the image or the close view dismisses the window, and the dismiss
 * listener stops the spinner on every dismissal. showCertificate() only places the window; loading
 * does not depend on whether it is showing.
 */
package com.galmenix.android.sdk.module.video.avchat.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.module.gesturesview.GestureController;
import com.galmenix.android.sdk.module.gesturesview.views.GestureImageView;
import com.galmenix.android.sdk.uikit.utils.DisplayUtils;
import com.galmenix.android.sdk.uikit.widget.HHLoadingView;
import com.orhanobut.logger.Logger;

class CertificateWindow extends PopupWindow {
    private Context mContext;
    private GestureImageView mCertificateImage;
    private HHLoadingView mLoadingView;
    private RelativeLayout mStateLayout;
    private TextView mStateTextView;
    /**
     * Last non-empty URL passed to bind(). retry() reloads from it, and it stays null until bind()
     * receives a usable URL.
     */
    private String mCacheUrl;

    CertificateWindow(Context context) {
        super(context);
        this.mContext = context;
        initView(mContext);
    }

    /**
     * Runs from the dismiss listener, so the spinner stops whenever the window closes, even in the
     * middle of a load; exceptions are logged rather than thrown.
     */
    private void closeWait() {
        try {
            if (mLoadingView != null) {
                mLoadingView.stopLoading();
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.hh_certificate_layout, null);
        parserView(view);
        this.setContentView(view);
        // MATCH_PARENT in both directions with a transparent background lets the popup cover the
        // screen while the inflated layout decides what is actually drawn.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With clipping disabled the window is not constrained to the screen bounds.
        this.setClippingEnabled(false);
        this.setOnDismissListener(() -> closeWait());
    }

    private void onCloseClick(View view) {
        try {
            this.dismiss();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    private void parserView(View view) {
        mCertificateImage = view.findViewById(R.id.hh_doctor_certificate);
        mCertificateImage.getController().setOnGesturesListener(new GestureController.OnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A single confirmed tap on the image closes the window, the same as the close
                // button.
                dismiss();
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return false;
            }

            @Override
            public void onDown(MotionEvent event) {

            }

            @Override
            public void onUpOrCancel(MotionEvent e) {

            }

            @Override
            public void onLongPress(MotionEvent e) {

            }


            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }
        });
        mLoadingView = view.findViewById(R.id.hh_loading);
        // Spinner size is 16 dp converted to pixels for the current display density.
        mLoadingView.setSize(DisplayUtils.dpToPx(mContext, 16));
        mStateTextView = view.findViewById(R.id.hh_state_text);
        mStateLayout = view.findViewById(R.id.hh_loading_state_layout);
        view.findViewById(R.id.hh_certificate_close).setOnClickListener(v -> onCloseClick(v));
    }

    private void loadSuccess() {
        Logger.e("load image success");
        mLoadingView.stopLoading();
        mStateLayout.setVisibility(View.GONE);
    }

    /**
     * On failure the state layout stays visible with the failure text and the spinner hidden, and
     * that layout becomes the retry target.
     */
    private void loadFailed() {
        mStateTextView.setText(R.string.hh_rts_loading_failed);
        mLoadingView.stopLoading();
        mLoadingView.setVisibility(View.GONE);
        addFailedClick();
    }

    private void addFailedClick() {
        // The listener stays attached after a later success, but the layout is then GONE and
        // cannot be tapped.
        mStateLayout.setOnClickListener(view -> retry(view));
    }

    private void retry(View view) {
        // Does nothing if no URL was ever bound.
        if (mCacheUrl != null) {
            bind(mCacheUrl);
        }
    }

    private void showLoading() {
        mLoadingView.startLoading();
        mLoadingView.setVisibility(View.VISIBLE);
        mStateLayout.setVisibility(View.VISIBLE);
        mStateTextView.setText(R.string.hh_rts_loading_text);
    }

    void bind(String url) {
        // Null or empty URLs are ignored, leaving any previous image and loading state as they
        // were.
        if (TextUtils.isEmpty(url)) return;
        mCacheUrl = url;
        showLoading();
        // Both callbacks return false, so Glide still does its normal handling, which for a ready
        // image means setting it on the target view.
        Glide.with(mContext).load(url).listener(new RequestListener<Drawable>() {

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                loadFailed();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                loadSuccess();
                return false;
            }
        }).into(mCertificateImage);
    }

    void showCertificate(View view) {
        try {
            // NO_GRAVITY at offset 0,0 places the full-size window at the top-left of the anchor's
            // window; failures are logged instead of reaching the caller.
            this.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }
}
