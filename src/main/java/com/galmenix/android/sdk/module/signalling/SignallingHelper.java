package com.galmenix.android.sdk.module.signalling;

import android.content.Context;

/**
 * Whether this app takes multi-party call invites; the invites themselves come with the
 * multi-party call (issue 12).
 */
public class SignallingHelper {

    private static SignallingHelper sInstance;
    private boolean mRegistered;

    public static synchronized SignallingHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SignallingHelper();
        }
        return sInstance;
    }

    public void setRegistered(boolean registered) {
        mRegistered = registered;
    }
}
