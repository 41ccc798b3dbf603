package com.galmenix.android.sdk.module.video.multi.listener;

/**
 * The multi-party call's placing (CallVM) tells its chat (MultiChatVM): the room joined, the call
 * cancelled or failed, and the states to log.
 */
public interface OnMultiCallListener {
    /**
     * Called once the room is joined, with the room's chat id.
     */
    void onCallSuccess(long chatId);

    void onCancel();

    void onFail(int code);

    void onSessionStats(String stats);
}
