package com.galmenix.android.sdk.module.video.avchat.sound;

import com.galmenix.android.sdk.module.video.avchat.AvChatNotification;

/**
 * The SDK's call lock: held while a call is being placed or is open, so no second one starts.
 */
public class AvChatObserver {

    private static AvChatObserver sInstance;
    /**
     * A single flag, not a count: one unlockCall frees the lock however many lockCall calls came
     * before.
     */
    private boolean mCall;

    public static synchronized AvChatObserver getInstance() {
        if (sInstance == null) {
            sInstance = new AvChatObserver();
        }
        return sInstance;
    }

    public boolean isCall() {
        return mCall;
    }

    public void lockCall() {
        mCall = true;
    }

    public void unlockCall() {
        mCall = false;
    }

    /** A doctor's call waits on a sound device: the app hears of it and answers with onAccept. */
    public void doNotify() {
        AvChatNotification.onCalling();
    }

    public void clear() {
        // Same effect as unlockCall.
        mCall = false;
    }
}
