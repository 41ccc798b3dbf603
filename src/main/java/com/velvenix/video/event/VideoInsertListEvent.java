package com.velvenix.video.event;

/**
 * Posted by the full-screen player when it added a loaded page to the stored list of a key.
 */
public class VideoInsertListEvent {
    private final String mKey;
    private final int mStartPosition;
    private final int mInsertCount;

    /**
     * startPosition is the index of the first added video in the stored list and insertCount is
     * how many were added. For example, 20 and 10 mean indexes 20..29.
     */
    public VideoInsertListEvent(String key, int startPosition, int insertCount) {
        mKey = key;
        mStartPosition = startPosition;
        mInsertCount = insertCount;
    }

    public String getKey() {
        return mKey;
    }

    public int getStartPosition() {
        return mStartPosition;
    }

    public int getInsertCount() {
        return mInsertCount;
    }
}
