package com.velvenix.video.activity;

import android.os.Bundle;

import com.velvenix.common.activity.AbsActivity;
import com.velvenix.video.dialog.VideoCommentDialogFragment;
import com.velvenix.video.http.VideoHttpUtil;

/**
 * A screen that opens a video's comment window.
 */
public abstract class AbsVideoCommentActivity extends AbsActivity {

    public void openCommentWindow(String videoId, String videoUid) {
        // Same as the three-argument form with fromMessage false.
        openCommentWindow(videoId, videoUid, false);
    }

    /** The video's comments from the server, in a window over this screen. */
    public void openCommentWindow(String videoId, String videoUid, boolean fromMessage) {
        VideoCommentDialogFragment fragment = new VideoCommentDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("videoId", videoId);
        bundle.putString("videoUid", videoUid);
        fragment.setArguments(bundle);
        // The tag names the window in the fragment manager, so it can be found there again.
        fragment.show(getSupportFragmentManager(), "VideoCommentDialogFragment");
    }

    /** Cancels the comment window's request. */
    public void release() {
        // Cancels pending requests by the tag "getCommentList" only; other video requests keep
        // running.
        VideoHttpUtil.cancel("getCommentList");
    }
}
