package com.velvenix.video.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.velvenix.common.utils.ToastUtil;
import com.velvenix.video.bean.VideoBean;
import com.velvenix.video.views.VideoScrollViewHolder;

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
     * Shares a saved video poster. The share SDK is not served, so the picture goes into the
     * gallery and on to Android's share sheet, whatever the target (type: "wx" friends, "wchat"
     * moments).
     */
    public void shareImage(String type, String filePath, VideoBean bean) {
        String uri = TextUtils.isEmpty(filePath) ? null : MediaStore.Images.Media.insertImage(getContentResolver(),
                BitmapFactory.decodeFile(filePath), bean.getTitle(), bean.getTitle());
        if (uri == null) {
            ToastUtil.show("分享失败");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
        startActivity(Intent.createChooser(intent, "分享到"));
    }
}
