package com.velvenix.video.utils;

import com.velvenix.video.bean.VideoBean;
import com.velvenix.video.interfaces.VideoScrollDataHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The video lists that a list screen hands to the full-screen player, by key, each with the data
 * helper that loads its next pages.
 */
public class VideoStorge {

    private static VideoStorge sInstance;
    private final Map<String, List<VideoBean>> mLists = new HashMap<>();
    private final Map<String, VideoScrollDataHelper> mHelpers = new HashMap<>();

    /**
     * Created on first use without a lock, so use it from one thread.
     */
    public static VideoStorge getInstance() {
        if (sInstance == null) {
            sInstance = new VideoStorge();
        }
        return sInstance;
    }

    public void put(String key, List<VideoBean> list) {
        // Stores the list itself, not a copy; a player using the event bus adds its pages to it.
        mLists.put(key, list);
    }

    public List<VideoBean> get(String key) {
        return mLists.get(key);
    }

    public void putDataHelper(String key, VideoScrollDataHelper helper) {
        mHelpers.put(key, helper);
    }

    public VideoScrollDataHelper getDataHelper(String key) {
        return mHelpers.get(key);
    }

    /** Drops the key's list and helper. */
    public void remove(String key) {
        // Until this runs, the key keeps both its list and its helper.
        mLists.remove(key);
        mHelpers.remove(key);
    }
}
