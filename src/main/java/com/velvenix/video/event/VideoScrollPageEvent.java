package com.velvenix.video.event;

/**
 * Posted by the full-screen player with the number of pages of a key's list it has loaded.
 */
public class VideoScrollPageEvent {
    private final String mKey;
    private final int mPage;

    /**
     * page is the last page loaded; the player asks for page + 1 next.
     */
    public VideoScrollPageEvent(String key, int page) {
        mKey = key;
        mPage = page;
    }

    public String getKey() {
        return mKey;
    }

    public int getPage() {
        return mPage;
    }
}
