/*
 * Callbacks InComingVM uses to report the calling stage; onFail gets the engine's fail codes, or
 * 408 when no answer came in time.
 */
package com.galmenix.android.sdk.module.video.avchat.viewModel;

import com.galmenix.android.sdk.model.HHDoctorInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * The call screen's listener of the calling stage (InComingVM).
 */
public interface InComingListener {
    void onLineUp(String orderId, HHDoctorInfo doctorInfo);

    void onCancel();

    void onAccept();

    void onFail(int code);

    void onException(String error);

    void onCallSuccess(AVChatData chatData);

    void onTimeout();
}
