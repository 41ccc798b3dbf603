package com.galmenix.android.sdk;

import com.galmenix.android.sdk.listener.HHCallListener;

/**
 * A call listener for the tests: each test overrides what it watches.
 */
class CallListener implements HHCallListener {
    /**
     * Every callback is empty, so a test overrides only the ones it checks and the rest are
     * ignored.
     */
    public void onStart(String orderId) {
    }

    public void onCalling() {
    }

    public void onInTheCall() {
    }

    public void onFinish() {
    }

    public void onCallSuccess() {
    }

    public void onFail(int code) {
    }

    public void onCancel() {
    }

    public void onLineUpTimeout() {
    }

    public void onLineUp() {
    }
}
