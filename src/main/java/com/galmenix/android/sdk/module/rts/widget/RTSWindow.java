/*
 * Shows a full-screen dialog that mirrors a remote session: it loads an image into a
 * CanvasImageView with Glide, replays remote rotate, move and zoom actions and doodle transactions
 * on it, and can embed a remote video renderer. Callers set the ImageInfo and listener, call
 * showWindow() to inflate and bind the views, and then call show() or showWithDelay(). Most other
 * calls use canvasImage, so they need showWindow() first. A bottom bar flips on each tap and hides
 * itself 10 seconds later through one Runnable posted on the shared handler, and hangUp() and
 * release() cancel that pending task.
 */
package com.galmenix.android.sdk.module.rts.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.module.common.HandlerProvider;
import com.galmenix.android.sdk.module.gesturesview.internal.ZoomBounds;
import com.galmenix.android.sdk.module.rts.doodle.Transaction;
import com.galmenix.android.sdk.module.rts.entity.ImageInfo;
import com.galmenix.android.sdk.module.rts.widget.action.ImageAction;
import com.galmenix.android.sdk.module.rts.widget.action.ZoomAction;
import com.galmenix.android.sdk.uikit.utils.DensityUtils;
import com.galmenix.android.sdk.uikit.widget.HHLoadingView;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;
import com.orhanobut.logger.Logger;

public class RTSWindow extends Dialog {
    private String action;
    /**
     * Holds the action that came before the current one; setAction shifts it in, and applyAction
     * compares it with "Zoom".
     */
    private String lastAction;
    private Handler handler;
    private ImageInfo rtsInfo;
    private Context context;
    private CanvasImageView canvasImage;
    private HHLoadingView loadingView;
    private TextView stateText;
    private RelativeLayout stateLayout;
    private View bottomLayout;
    private FrameLayout renderContainer;

    private OnRtsWindowListener listener;

    // 缩放记录
    private float zoom = 0;

    private void onWindowClick(View view) {
        toggleBottomLayout();
    }

    /**
     * Kept as one instance so that removeCallbacks can cancel exactly the hide that scheduleHide
     * posted.
     */
    private Runnable hideBottomTask = () -> {
        hideBottomLayout();
    };

    public RTSWindow(Context context) {
        super(context, R.style.HHUI_TipDialog);
        this.context = context;
        handler = HandlerProvider.getHandler(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero decor padding plus MATCH_PARENT size make the dialog cover the whole screen, and
        // neither an outside touch nor the back key can cancel it.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.height = FrameLayout.LayoutParams.MATCH_PARENT;
        wl.width = FrameLayout.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(wl);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void initViews(View window) {
        canvasImage = window.findViewById(R.id.canvas_image);
        canvasImage.openAutoScroll();
        // Local gestures are off, so the image moves only when remote actions drive the
        // controller; zooming is capped at 5x.
        canvasImage.getController().getSettings().disableGestures();
        canvasImage.getController().getSettings().setMaxZoom(5f);

        loadingView = window.findViewById(R.id.hh_loading);
        loadingView.setSize(DensityUtils.dp2px(context, 16));
        loadingView.startLoading();
        stateText = window.findViewById(R.id.hh_state_text);
        stateLayout = window.findViewById(R.id.hh_loading_state_layout);
        bottomLayout = window.findViewById(R.id.hh_rts_bottom_layout);
        window.findViewById(R.id.hh_hang_up).setOnClickListener(v -> onHangUpClick(v));
        window.setOnClickListener(v -> onWindowClick(v));
        renderContainer = window.findViewById(R.id.hh_doctor_render);
    }

    private void hideBottomLayout() {
        if (bottomLayout != null) {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    private AVChatSurfaceViewRenderer doctorRender;

    /**
     * Reuses a single renderer across calls. It is detached from any previous parent before being
     * added, because a view can have only one parent.
     */
    private void startDoctorRender(String accid) {
        Logger.e("loadDoctorRender   ---->" + accid);
        if (doctorRender == null) {
            doctorRender = new AVChatSurfaceViewRenderer(context);
        }
        AVChatManager.getInstance().setupRemoteVideoRender(accid, null, false, 0);
        AVChatManager.getInstance().setupRemoteVideoRender(accid, doctorRender, false, 1);
        if (doctorRender.getParent() != null) {
            ViewGroup parent = (ViewGroup) doctorRender.getParent();
            parent.removeView(doctorRender);
        }
        renderContainer.addView(doctorRender);
        // Places this SurfaceView above other SurfaceViews in the window, such as the canvas
        // content.
        doctorRender.setZOrderMediaOverlay(true);
    }

    public interface OnRtsWindowListener {
        void onHangup();
    }

    /**
     * Returning true consumes the back key, and every other key passes through unhandled.
     */
    private static boolean isBackKey(View v, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    private void createContentView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.hh_rts_window_layout, null);
        // The view must be focusable to receive the key events that the listener below filters.
        contentView.setFocusable(true);
        contentView.setOnKeyListener((v, keyCode, event) -> isBackKey(v, keyCode, event));
        initViews(contentView);
        setContentView(contentView);
    }

    /**
     * Only builds and binds the views and does not display the dialog, so call it before show() or
     * showWithDelay().
     */
    public RTSWindow showWindow() {
        createContentView();
        return this;
    }

    private void resetZoom() {
        zoom = 0;
    }

    /**
     * Notifies the listener and cancels the pending auto-hide. Any exception is logged rather than
     * thrown.
     */
    private void hangUp() {
        try {
            if (listener != null) {
                listener.onHangup();
            }
            handler.removeCallbacks(hideBottomTask);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    private void onHangUpClick(View v) {
        hangUp();
    }

    public RTSWindow setRtsInfo(ImageInfo info) {
        this.rtsInfo = info;
        return this;
    }

    /**
     * Puts the loading state up first. Glide's memory cache is skipped so that a reload or retry
     * of the same path does not reuse the in-memory bitmap.
     */
    public void loadImage(String path) {
        if (canvasImage == null) {
            return;
        }
        showLoading();
        Glide.with(context)
                .asBitmap()
                .load(path)
                .apply(new RequestOptions().skipMemoryCache(true))
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        showLoadFailed();
                        // Returning false lets Glide continue its normal failure handling on the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        showLoadSuccess();
                        if (canvasImage != null) {
                            canvasImage.onImageLoaded(resource);
                        }
                        // Returning false lets Glide still set the bitmap into canvasImage after
                        // onImageLoaded has received it.
                        return false;
                    }
                })
                .into(canvasImage);
    }

    /**
     * The state layout stays visible showing the failure text and becomes tappable, so a tap
     * reloads rtsInfo.url.
     */
    private void showLoadFailed() {
        stateText.setText(R.string.hh_rts_loading_failed);
        loadingView.stopLoading();
        loadingView.setVisibility(View.GONE);
        bindRetryListener();
    }

    private void showLoadSuccess() {
        Logger.e("load image success");
        loadingView.stopLoading();
        stateLayout.setVisibility(View.GONE);
    }

    /**
     * Each tap flips the bar and restarts the 10-second hide timer, even when the tap has just
     * hidden the bar.
     */
    private void toggleBottomLayout() {
        try {
            if (bottomLayout.getVisibility() == View.VISIBLE) {
                bottomLayout.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
            }
            handler.removeCallbacks(hideBottomTask);
            scheduleHide();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    private void showLoading() {
        loadingView.startLoading();
        loadingView.setVisibility(View.VISIBLE);
        stateLayout.setVisibility(View.VISIBLE);
        stateText.setText(R.string.hh_rts_loading_text);
    }

    /**
     * Clears the zoom baseline and resets the controller before rotating, so the rotation starts
     * from the fitted, unzoomed image.
     */
    private void doRotate(float rotate) {
        Logger.e("RTSWindow:doRotate rotate----->");
        resetZoom();
        if (rtsInfo != null) {
            rtsInfo.onRotate();
        }
        if (canvasImage != null) {
            canvasImage.getController().resetState();
            canvasImage.rotateImage(rotate);
        }
    }

    /**
     * Needs both rtsInfo and canvasImage. It clears the doodles and the controller state, reloads
     * the image from rtsInfo.url, and then resets rtsInfo.
     */
    public void resetState() {
        try {
            resetZoom();
            if (rtsInfo != null && canvasImage != null) {
                canvasImage.clearCanvas();
                Logger.e("do rest state");
                canvasImage.getController().resetState();
                loadImage(rtsInfo.url);
                rtsInfo.reset();
            } else {
                Logger.e("RTS Window reset error");
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    private void onRetryClick(View v) {
        if (rtsInfo != null) {
            loadImage(rtsInfo.url);
        }
    }

    private void bindRetryListener() {
        stateLayout.setOnClickListener(v -> onRetryClick(v));
    }

    public void setRtsInfoAndReset(ImageInfo info) {
        zoom = 0;
        this.rtsInfo = info;
        resetState();
    }

    public RTSWindow setListener(OnRtsWindowListener listener) {
        this.listener = listener;
        return this;
    }

    public void release() {
        try {
            listener = null;
            handler.removeCallbacks(hideBottomTask);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * For example, setAction("Zoom") followed by setAction("Move") leaves action "Move" and
     * lastAction "Zoom".
     */
    public synchronized void setAction(String action) {
        lastAction = this.action;
        this.action = action;
    }

    private void scheduleHide() {
        // 1000 * 10 ms equals 10 seconds.
        handler.postDelayed(hideBottomTask, 1000 * 10);
    }

    /**
     * The anchor is checked only for null. The dialog is shown at once, and only the bottom bar's
     * hide is delayed.
     */
    public void showWithDelay(View anchor) {
        if (anchor != null) {
            try {
                show();
                scheduleHide();
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        }
    }

    /**
     * The first remote zoom only records a baseline. An equal value snaps the image back to the
     * fit zoom. Any other value becomes a change relative to the baseline: with a baseline of 2
     * and a new zoom of 3, percent = (3 - 2) / 2 = 0.5 is passed to zoomBy. The baseline is never
     * updated here.
     */
    public void applyZoom(ZoomAction action) {
        float doctorZoom = action.getZoom();
        Logger.e("doctor zoom ---->" + doctorZoom);
        if (zoom == 0) {
            zoom = doctorZoom;
            return;
        }

        float oldZoom = canvasImage.getController().getState().getZoom();
        Logger.e(" current zoom --->" + oldZoom);
        float diff = doctorZoom - zoom;
        float tagetZoom = canvasImage.getController().getFitZoom();
        if (diff == 0) {
            Logger.e(" same zoom ,do return");
            canvasImage.getController().zoom(tagetZoom, 0, 0);
            return;
        }
        // 需要计算一个缩放比例
        float percent = diff / zoom;
        Logger.e("add ------>" + percent);
        action.zoomBy(canvasImage.getController(), percent);
    }

    /**
     * Scales the stroke from the remote image width to the locally fitted width: with
     * rtsInfo.width 1000 and imageWidth 500, the ratio is 0.5 and x = 200 becomes 100. Both x and
     * y use the width ratio, and trans is changed in place.
     */
    public void applyTransaction(Transaction trans) {
        ZoomBounds.ZoomInfo zoomInfo = canvasImage.getController().getFitZoomInfo();
        float ratio = zoomInfo.imageWidth / rtsInfo.width;
        trans.x *= ratio;
        trans.y *= ratio;
        canvasImage.drawTransaction(trans);
    }

    /**
     * Applies an image action; a move that directly follows a zoom is skipped.
     */
    public void applyAction(ImageAction iAction) {
        try {
            // The remote image size is set before dispatch, and exceptions such as a null rtsInfo
            // or views that are not yet bound are logged.
            iAction.setImageSize(rtsInfo.width, rtsInfo.height);
            switch (iAction.type) {
                case 3:
                    applyZoom((ZoomAction) iAction);
                    return;
                case 2:
                    if (TextUtils.equals(lastAction, "Zoom")) {
                        Logger.e("move after zoom,return");
                        return;
                    }
                    break;
                case 1:
                    // A rotation first resets the zoom and controller state, then still reaches
                    // the generic apply call below.
                    doRotate(iAction.rotate);
                    break;
                default:
                    break;
            }
            // Zoom actions (type 3) return earlier and never reach this call.
            iAction.apply(this.canvasImage.getController());
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }


    public void clearDoodle() {
        if (canvasImage != null) canvasImage.clearCanvas();
    }

    public void renderDoctorVideo(String doctorAccidd) {
        // A null or empty account is ignored.
        if (!TextUtils.isEmpty(doctorAccidd)) {
            startDoctorRender(doctorAccidd);
        }
    }
}
