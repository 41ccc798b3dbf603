package com.galmenix.android.sdk.module.rts.listener;

import android.view.View;

/**
 * The call screen's side of the remote doodle window.
 */
public interface OnRtsUIListener {
    void onClose();

    void onHangup();

    /** The doctor's call account whose video the window shows, or null. */
    String onDoctorRender();

    /** The view the window opens over, or null. */
    View onAlertWindow();
}
