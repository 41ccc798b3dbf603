package com.velvenix.video.activity;

import android.content.Context;
import android.content.Intent;

import com.velvenix.common.activity.AbsActivity;
import com.velvenix.video.R;

/**
 * A topic's videos.
 */
public class TopicActivity extends AbsActivity {

    public static void forward(Context context, String topicId) {
        Intent intent = new Intent(context, TopicActivity.class);
        intent.putExtra("topicId", topicId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }
}
