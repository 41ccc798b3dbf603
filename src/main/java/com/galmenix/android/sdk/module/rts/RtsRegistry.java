/*
 * One shared instance keeps the listener list and subscribes its observer to the signalling
 * service while at least one listener remains. Each event goes to every listener, chosen by its
 * type; other types are ignored.
 */
package com.galmenix.android.sdk.module.rts;

import com.galmenix.android.sdk.module.rts.command.Command;
import com.galmenix.android.sdk.module.rts.entity.RTSCustomInfo;
import com.galmenix.android.sdk.module.rts.listener.OnRtsListener;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avsignalling.SignallingService;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners of the doctor's remote doodle (the open call screen's RtsManager): while there is
 * one, the signalling channel's events reach them as the doctor's invite, commands and close.
 */
class RtsRegistry {

    private static RtsRegistry sInstance;
    private final List<OnRtsListener> mListeners = new ArrayList<>();
    private final Observer<ChannelCommonEvent> mObserver = this::onEvent;

    static synchronized RtsRegistry getInstance() {
        if (sInstance == null) {
            sInstance = new RtsRegistry();
        }
        return sInstance;
    }

    void register(OnRtsListener listener, boolean register) {
        // Removing first means registering twice keeps one entry and unregistering an absent
        // listener changes nothing.
        mListeners.remove(listener);
        if (register) {
            mListeners.add(listener);
        }
        // The same observer object is passed each time, so the last listener leaving unsubscribes
        // the subscription made earlier.
        SignallingService.get().observeOnlineNotification(mObserver, !mListeners.isEmpty());
    }

    private void onEvent(ChannelCommonEvent event) {
        // A copy, so a listener that unregisters inside its callback does not break the loop.
        for (OnRtsListener listener : new ArrayList<>(mListeners)) {
            if ("invite".equals(event.getEventType())) {
                listener.onInvite(new Gson().fromJson(event.getCustomInfo(), RTSCustomInfo.class));
            } else if ("channelControl".equals(event.getEventType())) {
                listener.onControl(new Gson().fromJson(event.getCustomInfo(), Command.class));
            } else if ("channelClose".equals(event.getEventType())) {
                listener.onClose();
            }
        }
    }
}
