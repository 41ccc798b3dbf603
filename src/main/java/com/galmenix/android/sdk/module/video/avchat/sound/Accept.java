/*
 * Answers a waiting incoming call by handing its data to the receiver's auto-accept, or fails at
 * once when no call waits.
 */
package com.galmenix.android.sdk.module.video.avchat.sound;

import android.content.Context;

import com.galmenix.android.sdk.listener.HHCallListener;
import com.galmenix.android.sdk.module.video.avchat.AvChatNotification;
import com.galmenix.android.sdk.module.video.avchat.HHAvChatReceiver;
import com.galmenix.android.sdk.module.video.avchat.ObserveIncoming;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * Answers the doctor's call that waits on a sound device (HHDoctor.onAccept); with none waiting
 * the listener gets -8.
 */
public class Accept {

    public static void accept(Context context, HHCallListener listener) {
        AVChatData data = ObserveIncoming.getInstance(context).getAvData();
        if (data == null) {
            // A null listener is allowed; the failure then goes nowhere.
            if (listener != null) {
                listener.onFail(-8);
            }
            return;
        }
        // Added before autoAccept runs, so the listener is registered by the time the answer
        // starts.
        AvChatNotification.addListener(listener);
        HHAvChatReceiver.autoAccept(context, data);
    }
}
