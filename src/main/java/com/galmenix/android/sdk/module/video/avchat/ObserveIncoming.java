/*
 * Listens for incoming NIM calls and dispatches them. register adds or removes the stored observer
 * together with MultiCall registration. Each call is first tested for busyness, and a busy call
 * gets a control command and is dropped. Otherwise sound devices store the data for getAvData and
 * notify AvChatObserver, and other devices pass it to HHAvChatReceiver.accept; release clears that
 * stored data and the observer.
 */
package com.galmenix.android.sdk.module.video.avchat;

import android.content.Context;

import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.module.innovation.MultiCall;
import com.galmenix.android.sdk.module.video.avchat.receiver.PhoneCallStateObserver;
import com.galmenix.android.sdk.module.video.avchat.sound.AvChatObserver;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

public class ObserveIncoming {
    private Context mContext;
    private static ObserveIncoming instance;
    private Observer<AVChatData> mInComing;
    private AVChatData mData;

    private ObserveIncoming(Context context) {
        // Held in a field so the same observer object is passed when unregistering as when
        // registering.
        mInComing = this::handleIncomingCall;
        mContext = context;
    }

    public static ObserveIncoming getInstance(Context context) {
        synchronized (ObserveIncoming.class) {
            if (instance == null) instance = new ObserveIncoming(context);
            return instance;
        }
    }

    public AVChatData getAvData() {
        return mData;
    }

    public void register(boolean register) {
        //注册来电 Observer
        AVChatManager.getInstance().observeIncomingCall(mInComing, register);

        MultiCall.register(mContext, register);
    }

    private void handleIncomingCall(AVChatData data) {
        if (abortBusy(data)) {
            return;
        }
        if (SdkConfig.isSoundDevice()) {
            mData = data;
            AvChatObserver.getInstance().doNotify();
        } else {
            HHAvChatReceiver.accept(mContext, data);
        }
    }

    public void release() {
        AvChatObserver.getInstance().clear();
        mData = null;
    }

    //如果在忙,直接拒绝
    private boolean abortBusy(AVChatData data) {
        if (isBusy()) {
            AVChatManager.getInstance().sendControlCommand(data.getChatId(),
                    (byte) 9, null);
            return true;
        }
        return false;
    }

    //是否在忙
    private boolean isBusy() {
        // Busy means the phone state is anything but IDLE, or the engine reports a current chat id
        // other than 0.
        return PhoneCallStateObserver.getInstance().getPhoneCallState() != PhoneCallStateObserver.PhoneCallStateEnum.IDLE
                || AVChatManager.getInstance().getCurrentChatId() != 0L;
    }
}
