package com.galmenix.android.sdk.module.common;

/**
 * The doctors a call goes to: all (adults) or child; the code is what the doctor server reads.
 */
public enum CallType {
    /**
     * The codes are sent to the server; changing them changes what it reads.
     */
    all(0), child(1);

    private final int mCode;

    CallType(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
