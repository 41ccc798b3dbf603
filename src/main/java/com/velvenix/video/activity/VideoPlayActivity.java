/*
 * Opens a player in one of two modes. forward() names a list already kept in VideoStorge, with a
 * start position and page. forwardSingle() passes one parceled video, which main() wraps in a
 * one-item list under its own key. In both modes a VideoScrollViewHolder reads the list by key.
 * onDestroy() removes only the single-video list, the one this screen stored itself.
 */
package com.velvenix.video.activity;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.velvenix.video.R;
import com.velvenix.video.bean.VideoBean;
import com.velvenix.video.utils.VideoStorge;
import com.velvenix.video.views.VideoScrollViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a stored list of videos (VideoStorge key) from a position, or one video.
 */
public class VideoPlayActivity extends AbsVideoPlayActivity {

    private static final String SINGLE_KEY = "videoSingle";

    public static void forward(Context context, int position, String videoKey, int page, boolean useEventBus) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("videoPosition", position);
        intent.putExtra("videoKey", videoKey);
        intent.putExtra("videoPage", page);
        intent.putExtra("useEventBus", useEventBus);
        context.startActivity(intent);
    }

    public static void forwardSingle(Context context, VideoBean videoBean, boolean useEventBus) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("videoBean", videoBean);
        intent.putExtra("useEventBus", useEventBus);
        context.startActivity(intent);
    }

    private VideoBean mSingleBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void main() {
        Intent intent = getIntent();
        // A parceled bean switches to single mode and overrides any videoKey extra; it arrives as
        // a fresh copy parsed from JSON.
        mSingleBean = intent.getParcelableExtra("videoBean");
        String key = intent.getStringExtra("videoKey");
        if (mSingleBean != null) {
            key = SINGLE_KEY;
            List<VideoBean> list = new ArrayList<>();
            list.add(mSingleBean);
            VideoStorge.getInstance().put(key, list);
        }
        // Missing extras default to position 0, page 1 and no event bus; the last argument is true
        // only in single mode.
        VideoScrollViewHolder holder = new VideoScrollViewHolder(mContext, (ViewGroup) findViewById(R.id.container),
                intent.getIntExtra("videoPosition", 0), key, intent.getIntExtra("videoPage", 1),
                intent.getBooleanExtra("useEventBus", false), mSingleBean != null);
        holder.addToParent();
        holder.subscribeActivityLifeCycle();
        setVideoScrollViewHolder(holder);
    }

    @Override
    protected void onDestroy() {
        // A list passed by key was not stored by this screen, so it is left in VideoStorge.
        if (mSingleBean != null) {
            VideoStorge.getInstance().remove(SINGLE_KEY);
        }
        super.onDestroy();
    }
}
