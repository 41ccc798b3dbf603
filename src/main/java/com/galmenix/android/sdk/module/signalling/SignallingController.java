package com.galmenix.android.sdk.module.signalling;

import com.galmenix.android.sdk.module.video.multi.listener.OnSignallingListener;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avsignalling.SignallingService;
import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The multi-party call's signalling channel (NetEase signalling): invites the doctor and the hearer
 * to the call's room (the first invitation opens the channel), answers or refuses an invitation,
 * withdraws one, and passes a transfer on. Each invitation carries the room, its chat id, the
 * title and the inviter's name.
 */
public class SignallingController {
    private final OnSignallingListener mListener;
    private final long mUserId;
    private final String mType;
    private String mTitle;
    private String mChannelId;
    private String mOrderId;
    private long mChatId;
    /** The peer whose invitation cancel() withdraws; 0: every open one. */
    private long mFromAccount;
    /** The open invitations: account to request id. */
    private final Map<String, String> mInvites = new LinkedHashMap<>();

    public SignallingController(OnSignallingListener listener, long userId, String type) {
        mListener = listener;
        mUserId = userId;
        mType = type;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setChannelId(String channelId) {
        mChannelId = channelId;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public void setFromAccount(long fromAccount) {
        mFromAccount = fromAccount;
    }

    /**
     * Sets the same field as setFromAccount.
     */
    public void setCallerId(long callerId) {
        mFromAccount = callerId;
    }

    /** Invites the users one after the other, so that they all join the channel the first opens. */
    public void invite(String orderId, long chatId, List<Long> users) {
        mOrderId = orderId;
        mChatId = chatId;
        // The copy matters because inviteNext removes from the list; the caller's list stays as it
        // is.
        inviteNext(new ArrayList<>(users));
    }

    private void inviteNext(List<Long> users) {
        if (users.isEmpty()) {
            return;
        }
        // Invitations go out in list order.
        long uuid = users.remove(0);
        String account = String.valueOf(uuid);
        // Request ids take the form orderId_account, for example "A1_123". refuse() rebuilds this
        // form with this side's user id.
        String requestId = mOrderId + "_" + account;
        // The first invitation may go out with a null channel id. The id that comes back replaces
        // it before the next invitation is sent.
        SignallingService.get().invite(mChannelId, account, requestId, customInfo(), new Result<String>("invite " + account) {
            @Override
            public void onSuccess(String channelId) {
                mChannelId = channelId;
                // Only successful invitations are recorded, so only they can be withdrawn.
                mInvites.put(account, requestId);
                mListener.onSignallingStats("invite_success " + account, uuid);
                // The next user is invited only after a success; a failure ends the chain, and the
                // remaining users are not invited.
                inviteNext(users);
            }
        });
    }

    /** Invites one more user (the doctor a transfer names). */
    public void notifyUser(long uuid) {
        List<Long> users = new ArrayList<>();
        users.add(uuid);
        inviteNext(users);
    }

    /** The account is no longer awaited (the doctor switched away): its invitation is withdrawn. */
    public void notifyUser(String account) {
        withdraw(account);
    }

    public void sendCancel(long uuid) {
        withdraw(String.valueOf(uuid));
    }

    public void cancel() {
        // A set peer withdraws only that peer's invitation; 0 withdraws every open one.
        if (mFromAccount != 0) {
            withdraw(String.valueOf(mFromAccount));
        } else {
            // The copy matters because withdraw removes entries from the map.
            for (String account : new ArrayList<>(mInvites.keySet())) {
                withdraw(account);
            }
        }
    }

    private void withdraw(String account) {
        // Removing first withdraws each invitation at most once. An account that was never
        // invited, or was already withdrawn, does nothing.
        String requestId = mInvites.remove(account);
        if (requestId != null) {
            SignallingService.get().cancelInvite(mChannelId, account, requestId, customInfo(), null);
        }
    }

    public void accept(String account, String requestId) {
        SignallingService.get().accept(mChannelId, account, requestId, customInfo(), new Result<Void>("accept " + account) {
            @Override
            public void onSuccess(Void result) {
                mListener.onSignallingStats("accept_success " + account, 0);
            }
        });
    }

    public void refuse(long fromAccount, String orderId) {
        // The request id is rebuilt in the same orderId_account form the inviter used, with this
        // side's user id as the account.
        SignallingService.get().rejectInvite(mChannelId, String.valueOf(fromAccount), orderId + "_" + mUserId, customInfo(), null);
    }

    /** The invited side becomes the caller: its invitations from now on are for the order's room. */
    public void startTransfer(String orderId, long chatId) {
        // Nothing is sent here; later request ids and custom info use the new order and chat id.
        mOrderId = orderId;
        mChatId = chatId;
    }

    /** Passes the doctor's transfer on to the account; extra names the new doctor. */
    public void sendTransfer(String toAccount, String content, String extra) {
        try {
            // extra carries the new doctor's uuid as text; the receiving SignallingHelper parses
            // it as a long.
            JSONObject transfer = new JSONObject().put("type", "transfer").put("content", content).put("extra", extra);
            SignallingService.get().sendControl(mChannelId, toAccount, transfer.toString(), null);
        } catch (JSONException e) {
            Logger.e(e.toString());
        }
    }

    /**
     * This only forgets the invitations; none is withdrawn through the service.
     */
    public void release() {
        mInvites.clear();
    }

    private String customInfo() {
        try {
            // A null title is left out, because put with a null value removes the key.
            return new JSONObject().put("type", mType).put("room", mOrderId).put("chatId", mChatId)
                    .put("title", mTitle).put("from", mUserId).toString();
        } catch (JSONException e) {
            // If building fails, the invitation goes out with empty custom info.
            return "";
        }
    }

    /** A failure reaches the listener, after its log. */
    private abstract class Result<T> implements RequestCallback<T> {
        private final String mStep;

        Result(String step) {
            mStep = step;
        }

        @Override
        public void onFailed(int code) {
            // The step is logged to the listener before the failure is reported.
            mListener.onSignallingStats(mStep + " failed " + code, 0);
            mListener.onSignallingFail(code);
        }

        @Override
        public void onException(Throwable exception) {
            // An exception is reported as code -1.
            onFailed(-1);
        }
    }
}
