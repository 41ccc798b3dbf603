package com.velvenix.video.interfaces;

import com.velvenix.common.http.HttpCallback;

/**
 * Loads page p of a stored video list for the full-screen player (VideoStorge.putDataHelper).
 */
public interface VideoScrollDataHelper {
    /**
     * The player asks for page 1 on refresh, and otherwise for one past its last page.
     */
    void loadData(int p, HttpCallback callback);
}
