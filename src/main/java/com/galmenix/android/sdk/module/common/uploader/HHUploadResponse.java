package com.galmenix.android.sdk.module.common.uploader;

/**
 * A finished upload: the photo's path.
 */
public class HHUploadResponse {
    /**
     * The local path the upload began with, not the server's URL.
     */
    public String filePath;
}
