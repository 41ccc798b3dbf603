package com.galmenix.android.sdk.module.video.multi.listener;

/**
 * The multi-party chat (MultiChatVM) tells its screen: a transfer to a new doctor, this invited
 * side in the room, the chat over, the doctor loaded anew.
 */
public interface OnMultiChatListener {
    void onTransfer();

    /**
     * The screen then stops its overtime watch and waits for the doctor.
     */
    void onHearerJoined();

    void onChatFinish();

    void onDoctorUpdate();
}
