package com.velvenix.video.event;

/**
 * Posted when the user likes or unlikes a video: its id, the new state (1 liked) and count.
 */
public class VideoLikeEvent {
    private final String mVideoId;
    private final int mIsLike;
    private final String mLikeNum;

    /**
     * isLike is 1 for liked and anything else for not liked. likeNum is the count as a string, as
     * it was received.
     */
    public VideoLikeEvent(String videoId, int isLike, String likeNum) {
        mVideoId = videoId;
        mIsLike = isLike;
        mLikeNum = likeNum;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public int getIsLike() {
        return mIsLike;
    }

    public String getLikeNum() {
        return mLikeNum;
    }
}
