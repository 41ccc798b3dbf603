package com.velvenix.common.event;

/**
 * Posted when the user follows or unfollows someone.
 */
public class FollowEvent {
    private String mToUid;
    private int mIsAttention;

    /**
     * isAttention is 1 when now following and 0 when not, as read from the server's "isattent".
     */
    public FollowEvent(String toUid, int isAttention) {
        mToUid = toUid;
        mIsAttention = isAttention;
    }

    public String getToUid() {
        return mToUid;
    }

    public int getIsAttention() {
        return mIsAttention;
    }
}
