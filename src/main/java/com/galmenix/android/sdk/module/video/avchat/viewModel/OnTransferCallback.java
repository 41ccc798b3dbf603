package com.galmenix.android.sdk.module.video.avchat.viewModel;

import com.galmenix.android.sdk.model.HHDoctorInfo;

/**
 * The call screen's listener of a transfer to another doctor or department.
 */
public interface OnTransferCallback {
    void onLineup(String orderId);

    void onReCall(HHDoctorInfo doctorInfo, String orderId);

    void transefer(HHDoctorInfo doctorInfo);
}
