/*
 * One app-wide instance turns signalling events into screen actions while setRegistered has
 * subscribed it. Each event's custom info is parsed as JSON, and bad JSON becomes an empty object
 * whose lookups give "". An invitation is handled with or without an open screen. Withdrawals,
 * refusals and transfers need the controller set by setController and pass it the event's channel
 * id.
 */
package com.galmenix.android.sdk.module.signalling;

import android.content.Context;

import com.galmenix.android.sdk.model.HHDoctorInfo;
import com.galmenix.android.sdk.model.HHLoginModel;
import com.galmenix.android.sdk.module.navigator.CallNavigator;
import com.galmenix.android.sdk.module.user.HHOverHearer;
import com.galmenix.android.sdk.module.video.avchat.sound.AvChatObserver;
import com.galmenix.android.sdk.module.video.multi.listener.OnMultiChatController;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avsignalling.SignallingService;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the multi-party call's signalling while registered: another user's invitation opens the
 * multi-party screen as the invited side (answered busy during a call); the withdrawals, refusals
 * and transfers of the open call reach its screen (the controller).
 */
public class SignallingHelper {

    private static SignallingHelper sInstance;
    private final Context mContext;
    private final Observer<ChannelCommonEvent> mObserver = this::onEvent;
    private OnMultiChatController mController;

    private SignallingHelper(Context context) {
        // The application context keeps no Activity alive. Because it is not an Activity,
        // callIntent adds the new-task flag.
        mContext = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is kept; later ones are ignored.
     */
    public static synchronized SignallingHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SignallingHelper(context);
        }
        return sInstance;
    }

    public void setRegistered(boolean registered) {
        // The observer is held in a field, so unregistering passes the same object that
        // registering did.
        SignallingService.get().observeOnlineNotification(mObserver, registered);
    }

    /** The open multi-party screen, or null when it closes. */
    public void setController(OnMultiChatController controller) {
        mController = controller;
    }

    private void onEvent(ChannelCommonEvent event) {
        try {
            JSONObject custom = json(event.getCustomInfo());
            // Checked before the controller, since an invitation opens the screen when there is
            // none.
            if ("roomInvite".equals(event.getEventType())) {
                onInvite(event, custom);
            } else if (mController == null) {
                Logger.w("no multi call for " + event.getEventType());
            } else if ("roomCancel".equals(event.getEventType())) {
                mController.onInviteCancel(event.getChannelId());
            } else if ("roomReject".equals(event.getEventType())) {
                mController.onInviteRefuse(event.getChannelId());
            } else if ("roomControl".equals(event.getEventType()) && "transfer".equals(custom.optString("type"))) {
                OnMultiChatController.TransferInfo info = new OnMultiChatController.TransferInfo();
                info.extra = custom.optString("extra");
                // extra is the new doctor's uuid as decimal text: "1024" gives 1024. Empty or
                // non-numeric text throws, and the catch below drops the event.
                info.transferUuid = Long.parseLong(info.extra);
                info.content = custom.optString("content");
                mController.doTransfer(event.getChannelId(), info);
            }
        } catch (NumberFormatException e) {
            Logger.e("bad signalling event " + e);
        }
    }

    private static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * The inviter becomes this side's hearer (its channel and request id go with it); the doctor is
     * known once it joins the room.
     */
    private void onInvite(ChannelCommonEvent event, JSONObject custom) {
        // Busy when the sound observer reports a call or a chat id is set. The refusal answers
        // with custom info "busy".
        if (AvChatObserver.getInstance().isCall() || AVChatManager.getInstance().getCurrentChatId() != 0) {
            SignallingService.get().rejectInvite(event.getChannelId(), event.getFromAccountId(), event.getRequestId(), "busy", null);
            return;
        }
        HHOverHearer hearer = new HHOverHearer();
        hearer.uuid = Long.parseLong(event.getFromAccountId());
        hearer.name = "";
        hearer.signallingChannelId = event.getChannelId();
        hearer.requestId = event.getRequestId();
        // An empty doctor with an empty login gives the screen a non-null doctor until one joins.
        HHDoctorInfo doctor = new HHDoctorInfo();
        doctor.login = new HHLoginModel();
        // Source 1 marks the invited side. The room in the custom info is the order id.
        mContext.startActivity(CallNavigator.multiIntent(mContext, custom.optString("room"), doctor, hearer, 1)
                .putExtra("TITLE", custom.optString("title")));
    }
}
