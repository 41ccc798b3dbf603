package com.galmenix.android.sdk.module.common.uploader;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo uploads' listeners (the upload list while it is open).
 */
public class HHUploader {

    private static HHUploader sInstance;
    private final List<HHUploadListener> mListeners = new ArrayList<>();

    public static synchronized HHUploader getUploader() {
        if (sInstance == null) {
            sInstance = new HHUploader();
        }
        return sInstance;
    }

    public void addListener(HHUploadListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(HHUploadListener listener) {
        mListeners.remove(listener);
    }
}
