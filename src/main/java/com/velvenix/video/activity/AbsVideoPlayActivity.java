package com.velvenix.video.activity;

import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.velvenix.common.utils.ToastUtil;
import com.velvenix.video.bean.VideoBean;
import com.velvenix.video.views.VideoScrollViewHolder;

import java.io.File;

/**
 * A screen that plays videos: it hosts a full-screen player or feed rows, their comment window and
 * their share dialogs.
 */
public abstract class AbsVideoPlayActivity extends AbsVideoCommentActivity {

    /** The screen's full-screen player, if it has one. */
    protected VideoScrollViewHolder mVideoScrollViewHolder;

    public void setVideoScrollViewHolder(VideoScrollViewHolder videoScrollViewHolder) {
        mVideoScrollViewHolder = videoScrollViewHolder;
    }

    /**
     * Shares a saved video poster. The share SDK is not served, so the picture goes to Android's
     * share sheet, whatever the target (type: "wx" friends, "wchat" moments).
     */
    public void shareImage(String type, String filePath, VideoBean bean) {
        // An empty path, or a file that no longer exists, ends with a failure toast and no share.
        File file = TextUtils.isEmpty(filePath) ? null : new File(filePath);
        if (file == null || !file.exists()) {
            ToastUtil.show("分享失败");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        // The file goes out as a content URI from the "<package>.fileprovider" authority.
        // FileProvider throws if that provider is not declared or its paths do not cover the file.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
        intent.putExtra(Intent.EXTRA_TEXT, bean.getTitle());
        // Without this grant the receiving app cannot read the URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "分享到"));
    }
}
