package com.galmenix.android.sdk.module.rts;

import com.galmenix.android.sdk.module.rts.listener.OnRtsListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners of the doctor's remote doodle (the open call screen's RtsManager). The doctor's
 * invites and commands reach them with the call screen's windows (issue 11).
 */
class RtsRegistry {

    private static RtsRegistry sInstance;
    private final List<OnRtsListener> mListeners = new ArrayList<>();

    static synchronized RtsRegistry getInstance() {
        if (sInstance == null) {
            sInstance = new RtsRegistry();
        }
        return sInstance;
    }

    void register(OnRtsListener listener, boolean register) {
        mListeners.remove(listener);
        if (register) {
            mListeners.add(listener);
        }
    }
}
