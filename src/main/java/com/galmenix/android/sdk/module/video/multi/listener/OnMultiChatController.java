package com.galmenix.android.sdk.module.video.multi.listener;

/**
 * The open multi-party screen, as the signalling (SignallingHelper) reaches it: the inviter
 * withdrew its invitation, an invited user refused, the doctor transfers the call.
 */
public interface OnMultiChatController {
    void onInviteCancel(String channelId);

    void onInviteRefuse(String channelId);

    void doTransfer(String channelId, TransferInfo info);

    /** A transfer: the new doctor, who to pass it on to, and the doctor's message. */
    class TransferInfo {
        public long transferUuid;
        /**
         * The receiving screen replaces this with the hearer's UUID before passing the transfer
         * on.
         */
        public String toAccount;
        public String content;
        public String extra;
    }
}
