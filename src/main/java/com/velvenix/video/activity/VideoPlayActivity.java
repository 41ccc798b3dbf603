package com.velvenix.video.activity;

import android.content.Context;
import android.content.Intent;

import com.velvenix.common.activity.AbsActivity;
import com.velvenix.video.R;
import com.velvenix.video.bean.VideoBean;

/**
 * Plays a stored list of videos (VideoStorge key) from a position, or one video.
 */
public class VideoPlayActivity extends AbsActivity {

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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }
}
