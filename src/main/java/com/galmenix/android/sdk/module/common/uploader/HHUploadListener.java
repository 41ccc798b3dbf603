package com.galmenix.android.sdk.module.common.uploader;

/**
 * A listener of the photo uploads.
 */
public interface HHUploadListener {
    void onFail(String uploadPath, String errorMsg);

    /**
     * progress runs from 0 to 100: bytes written times 100 over the photo's size.
     */
    void onProgress(int progress, String uploadPath);

    void onSuccess(HHUploadResponse response);
}
