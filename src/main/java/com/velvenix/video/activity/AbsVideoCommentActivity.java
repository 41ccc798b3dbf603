package com.velvenix.video.activity;

import com.velvenix.common.activity.AbsActivity;

/**
 * A screen that opens a video's comment window.
 */
public abstract class AbsVideoCommentActivity extends AbsActivity {

    public void openCommentWindow(String videoId, String videoUid) {
        openCommentWindow(videoId, videoUid, false);
    }

    public void openCommentWindow(String videoId, String videoUid, boolean fromMessage) {
    }
}
