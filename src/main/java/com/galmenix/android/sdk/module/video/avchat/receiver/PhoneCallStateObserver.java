package com.galmenix.android.sdk.module.video.avchat.receiver;

import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's own call state, and the observers that end a video call when a phone call starts.
 * This build has no phone-state receiver, so the state stays IDLE.
 */
public class PhoneCallStateObserver {

    public enum PhoneCallStateEnum {
        IDLE, INCOMING_CALL, DIALING_OUT
    }

    private static PhoneCallStateObserver sInstance;
    private final List<Observer<Integer>> mObservers = new ArrayList<>();
    /**
     * Nothing in this class changes the state, so no registered observer is ever called from here.
     */
    private PhoneCallStateEnum mState = PhoneCallStateEnum.IDLE;

    public static synchronized PhoneCallStateObserver getInstance() {
        if (sInstance == null) {
            sInstance = new PhoneCallStateObserver();
        }
        return sInstance;
    }

    public void observeAutoHangUpForLocalPhone(Observer<Integer> observer, boolean register) {
        // Removing first keeps at most one entry per observer. Registering twice adds it once, and
        // unregistering an unknown observer does nothing.
        mObservers.remove(observer);
        if (register) {
            mObservers.add(observer);
        }
    }

    public PhoneCallStateEnum getPhoneCallState() {
        return mState;
    }
}
