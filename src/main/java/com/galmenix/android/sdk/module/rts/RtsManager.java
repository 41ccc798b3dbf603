/*
 * Drives the shared-drawing window during a consultation. An invite whose order id matches, or any
 * invite after allowAnyOrder, joins a signalling channel and then shows the window and starts a
 * worker. Incoming commands go to the worker, which calls back through RtsWorkerListener and the
 * handler to draw on the window. Hangup, close and release tear down the worker and window;
 * release also unregisters from the registry.
 */
package com.galmenix.android.sdk.module.rts;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.module.common.HandlerProvider;
import com.galmenix.android.sdk.module.rts.command.Command;
import com.galmenix.android.sdk.module.rts.entity.ImageInfo;
import com.galmenix.android.sdk.module.rts.entity.RTSCustomInfo;
import com.galmenix.android.sdk.module.rts.listener.OnRtsListener;
import com.galmenix.android.sdk.module.rts.listener.OnRtsUIListener;
import com.galmenix.android.sdk.module.rts.widget.RTSWindow;
import com.galmenix.android.sdk.module.signalling.SignallingChannel;
import com.galmenix.android.sdk.utils.HHActivityCompat;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;
import com.orhanobut.logger.Logger;

import java.util.List;

public class RtsManager implements OnRtsListener, RTSWindow.OnRtsWindowListener {

    private OnRtsUIListener uiListener;
    /**
     * Package-private so RtsWorkerListener can apply drawing to it; null whenever no window has
     * been created or after a successful close.
     */
    RTSWindow window;

    private Context context;
    private String orderId;
    private boolean ignoreOrderId = false;
    /**
     * Taken from HandlerProvider for this context; worker callbacks are posted through it before
     * touching the window.
     */
    Handler handler;
    private RTSCustomInfo customInfo;
    private RTSWorker worker;

    public RtsManager(Context context, OnRtsUIListener uiListener) {
        this.context = context;
        this.uiListener = uiListener;
        this.handler = HandlerProvider.getHandler(context);
    }

    public void allowAnyOrder() {
        ignoreOrderId = true;
    }

    public void setRegistered(boolean register) {
        RtsRegistry.getInstance().register(this, register);
    }

    public void setOrderId(String orderId) {
        Logger.e("rts set orderId --->" + orderId);
        this.orderId = orderId;
    }

    @Override
    public void onControl(Command command) {
        Logger.e("RTSManager: get new control");
        // Commands are only meaningful once an invite has been accepted and both the window and
        // worker exist.
        if (window == null || worker == null) {
            Logger.e("window or worker is null ,return");
            return;
        }
        // A mismatched order id is logged but still processed when allowAnyOrder was called.
        if (!TextUtils.equals(command.orderId, orderId)) {
            Logger.e("not same orderId,return");
            if (!ignoreOrderId) return;
        }
        // The window is told the action before the command is queued on the worker.
        window.setAction(command.command);
        worker.push(command);
    }

    @Override
    public void onInvite(RTSCustomInfo custom) {
        if (!TextUtils.equals(custom.orderId, orderId)) {
            Logger.e("rts onInvite, not same orderId,return");
            Logger.e("rts set orderId --->" + orderId);
            if (!ignoreOrderId) return;
        }
        // A second invite while a window is showing is ignored, so only one session is displayed
        // at a time.
        if (window != null && window.isShowing()) {
            Logger.e("now have window is showing,return");
            return;
        }
        // The UI must supply a parent view; without it the channel is not joined at all.
        if (uiListener.onAlertWindow() == null) {
            Logger.e("parent view is null,do return");
            return;
        }
        //1.join channel
        //2.show view
        customInfo = custom;
        SignallingChannel.joinChannel(custom.channelId, new Gson().toJson(custom), new RequestCallback<ChannelFullInfo>() {
            @Override
            public void onSuccess(ChannelFullInfo channelFullInfo) {
                Logger.e("rts join success");
                showWindow();
            }

            @Override
            public void onFailed(int code) {
                Logger.e("rts join failed code --->" + code);
                // Codes 10201 and 10202 still show the window, as success does. Code 10407 shows
                // nothing, 10420 shows a fixed message, and any other code shows the formatted
                // error string containing the code.
                if (code == 10407) {
                    // nothing to do
                } else if (code == 10420) {
                    showToast("已在其他端接受");
                } else if (code == 10201 || code == 10202) {
                    Logger.e("ignore");
                    showWindow();
                } else {
                    showToast(context.getString(R.string.hh_rts_error,code));
                }
            }

            @Override
            public void onException(Throwable throwable) {
                Logger.e("rts join exception -->" + throwable.getMessage());
            }
        });
    }

    private void showWindow() {
        if (uiListener != null && customInfo != null) {
            ImageInfo info = new ImageInfo(customInfo.imageUrl, customInfo.width, customInfo.height);
            // getOrCreateWindow sets the window field, which the next line relies on; info,
            // listener and delayed show are applied on every call.
            getOrCreateWindow(customInfo.imageUrl)
                    .setRtsInfo(info)
                    .setListener(this)
                    .showWithDelay(uiListener.onAlertWindow());
            window.renderDoctorVideo(uiListener.onDoctorRender());
            // Does nothing if a worker already exists, so a repeated showWindow keeps one worker.
            startWorker();
        }
    }

    @Override
    public void onHangup() {
        if (customInfo != null) {
            // The hangup carries the same custom info JSON that was sent when joining.
            SignallingChannel.sendHangup(customInfo.channelId, new Gson().toJson(customInfo));
        }
        destroyWorker();
        closeWindow();
        if (uiListener != null) {
            uiListener.onHangup();
        }
    }

    @Override
    public void onClose() {
        // Notifies the UI before closing the window; any exception is logged rather than thrown.
        try {
            destroyWorker();
            if (uiListener != null) {
                uiListener.onClose();
            }
            closeWindow();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    private RTSWindow getOrCreateWindow(String imgUrl) {
        // Creation, first show and image load happen only once per window; later calls reuse it.
        if (window == null) {
            window = new RTSWindow(context);
            window.showWindow();
            window.loadImage(imgUrl);
        }
        return window;
    }

    private void startWorker() {
        if (worker != null) {
            return;
        }
        worker = new RTSWorker(new RtsWorkerListener(this));
        worker.start();
    }


    private void destroyWorker() {
        Logger.e("destroyWorker");
        if (worker != null) {
            worker.quit();
            worker = null;
        }
    }

    /**
     * Expects [url, width, height], e.g. ["u", "640", "480"] gives ImageInfo("u", 640f, 480f). A
     * shorter list, a bad number or a null window throws and is only logged.
     */
    void applyWindowSize(List<String> sizeJson) {
        try {
            if (sizeJson == null || sizeJson.isEmpty()) return;
            String url = sizeJson.get(0);
            float width = Float.parseFloat(sizeJson.get(1));
            float height = Float.parseFloat(sizeJson.get(2));
            ImageInfo rtsInfo = new ImageInfo(url, width, height);
            window.setRtsInfoAndReset(rtsInfo);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    private void closeWindow() {
        try {
            if (window != null && window.isShowing()) {
                // Release always runs on a showing window, but dismiss and clearing the field
                // happen only while the context is alive; otherwise the field keeps the window.
                window.release();
                if (!HHActivityCompat.isDead(context)) {
                    window.dismiss();
                    window = null;
                }
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    public void release() {
        // Cleared first so onClose does not call back into the UI during release.
        uiListener = null;
        onClose();
        setRegistered(false);
        // Usually a no-op, since onClose already stopped the worker.
        destroyWorker();
    }

    protected void showToast(final String message) {
        try {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

}
