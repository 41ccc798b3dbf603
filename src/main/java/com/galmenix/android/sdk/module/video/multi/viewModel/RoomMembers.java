package com.galmenix.android.sdk.module.video.multi.viewModel;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Who is in the multi-party room now, and who was in it and left.
 */
class RoomMembers implements Serializable {
    private final Set<String> mIn = new HashSet<>();
    private final Set<String> mLeft = new HashSet<>();

    boolean find(String account) {
        return mIn.contains(account);
    }

    void join(String account) {
        mIn.add(account);
        // Rejoining clears an earlier left mark.
        mLeft.remove(account);
    }

    void leave(String account) {
        // An account that never joined is not marked as left.
        if (mIn.remove(account)) {
            mLeft.add(account);
        }
    }

    boolean isLeaved(String account) {
        return mLeft.contains(account);
    }
}
