package com.galmenix.android.sdk.module.rts.listener;

import com.galmenix.android.sdk.module.rts.command.Command;
import com.galmenix.android.sdk.module.rts.entity.RTSCustomInfo;

/**
 * A listener of the doctor's remote doodle: the invite, its commands and its end.
 */
public interface OnRtsListener {
    /**
     * One call per "channelControl" event, parsed into a Command.
     */
    void onControl(Command command);

    /**
     * Called for an "invite" event.
     */
    void onInvite(RTSCustomInfo custom);

    /**
     * Called for a "channelClose" event.
     */
    void onClose();
}
