/*
 * Routes an incoming video or sound call to its call page once the caller's doctor details are
 * loaded. The static accept reposts itself on the context's handler every 200 ms until the main
 * task is no longer launching, then hands the data to the singleton. The singleton either forwards
 * the call to external observers when interception is on, or looks up the caller and opens the
 * video page. autoAccept takes the sound path directly, with no delay or busy check, and reports
 * failures through AvChatNotification with -8.
 */
package com.galmenix.android.sdk.module.video.avchat;

import android.content.Context;
import android.widget.Toast;

import com.galmenix.android.sdk.HHDoctor;
import com.galmenix.android.sdk.module.common.HandlerProvider;
import com.galmenix.android.sdk.module.call.CallNavigator;
import com.galmenix.android.sdk.module.innovation.InnovationConfig;
import com.galmenix.android.sdk.module.innovation.listener.OpenObservers;
import com.galmenix.android.sdk.module.video.avchat.data.DoctorDetailDC;
import com.galmenix.android.sdk.module.video.avchat.sound.AvChatObserver;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.orhanobut.logger.Logger;

public class HHAvChatReceiver {
    private static HHAvChatReceiver instance;
    private DoctorDetailDC mDoctorDetail;
    private Context mContext;

    private HHAvChatReceiver(Context context) {
        mContext = context;
    }

    public static void accept(Context context, AVChatData data) {
        HandlerProvider.getHandler(context).postDelayed(() -> acceptWhenReady(context, data), 200);
    }

    private static void acceptWhenReady(Context context, AVChatData data) {
        if (!HHDoctor.isMainTaskLaunching()) {
            getInstance(context).accept(data);
        } else {
            // Still launching, so another 200 ms retry is scheduled; there is no retry limit.
            accept(context, data);
        }
    }

    private void accept(AVChatData data) {
        Logger.e("accept --->");
        if (data == null) return;
        if (InnovationConfig.interceptInComing) {
            OpenObservers.sendInComing(data);
            return;
        }

        // Checked before the lookup and again in the callback, since a call can start while
        // details load; either hit drops this call without notice.
        if (AvChatObserver.getInstance().isCall()) return;
        // The account must be numeric; otherwise Long.parseLong throws NumberFormatException here.
        getDoctorDetail().simpleDetail(Long.parseLong(data.getAccount()), data.getExtra(),
                (isSuccess, res) -> onCallDetailLoaded(data, isSuccess, res));
    }

    //call page
    private void onCallDetailLoaded(AVChatData data, boolean isSuccess, String res) {
        if (isSuccess) {
            if (AvChatObserver.getInstance().isCall()) return;
            CallNavigator.navigateVideo(mContext, data.getExtra(),
                    getDoctorDetail().mData, data);
        } else {
            Toast.makeText(mContext, res, Toast.LENGTH_LONG).show();
        }
    }

    private void acceptForSound(AVChatData data) {
        if (data == null) {
            AvChatNotification.onFail(-8);
            return;
        }
        getDoctorDetail().simpleDetail(Long.parseLong(data.getAccount()), data.getExtra(),
                (isSuccess, res) -> onSoundDetailLoaded(data, isSuccess, res));
    }

    public static void autoAccept(Context context, AVChatData data) {
        getInstance(context).acceptForSound(data);
    }

    //sound page
    private void onSoundDetailLoaded(AVChatData data, boolean isSuccess, String res) {
        if (isSuccess) {
            CallNavigator.navigateSound(mContext, data.getExtra(),
                    getDoctorDetail().mData, data);
        } else {
            // On a failed lookup the sound path both shows the error text and reports -8, unlike
            // the video path which only shows the text.
            Toast.makeText(mContext, res, Toast.LENGTH_LONG).show();
            AvChatNotification.onFail(-8);
        }
    }

    public static HHAvChatReceiver getInstance(Context context) {
        synchronized (HHAvChatReceiver.class) {
            // A context passed after the first call is ignored; the instance keeps its original
            // one.
            if (instance == null) instance = new HHAvChatReceiver(context);
            return instance;
        }
    }

    private DoctorDetailDC getDoctorDetail() {
        if (mDoctorDetail == null) {
            mDoctorDetail = new DoctorDetailDC(mContext);
        }
        return mDoctorDetail;
    }
}
