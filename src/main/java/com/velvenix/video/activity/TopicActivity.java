/*
 * Fetches page 1 of a topic's videos. When the list is not empty, it stores the list in
 * VideoStorge under a fixed key, together with a loader for later pages, and then builds a
 * full-screen VideoScrollViewHolder from that key. The key ties main(), the page loader and
 * onDestroy() together: onDestroy() cancels the pending request and drops the stored list.
 */
package com.velvenix.video.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.video.R;
import com.velvenix.video.bean.VideoBean;
import com.velvenix.video.http.VideoHttpUtil;
import com.velvenix.video.utils.VideoStorge;
import com.velvenix.video.views.VideoScrollViewHolder;

import java.util.List;

/**
 * A topic's videos, played full screen from the first; the next pages load as the user reaches
 * the end. No videos shows no_data.
 */
public class TopicActivity extends AbsVideoPlayActivity {

    private static final String KEY = "videoTopic";

    public static void forward(Context context, String topicId) {
        Intent intent = new Intent(context, TopicActivity.class);
        intent.putExtra("topicId", topicId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic;
    }

    @Override
    protected void main() {
        setTitle("话题");
        final String topicId = getIntent().getStringExtra("topicId");
        VideoHttpUtil.getTopicVideoList(topicId, 1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A non-zero code, an empty info array, or a null or empty parsed list all lead to
                // the no_data view; only info[0] is parsed, as the JSON array of videos.
                List<VideoBean> list = code == 0 && info.length > 0 ? JSON.parseArray(info[0], VideoBean.class) : null;
                if (list == null || list.isEmpty()) {
                    findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                    return;
                }
                // The list and the page loader have to be stored before the holder is built,
                // because the holder is given only KEY, starting at position 0 on page 1, to find
                // them.
                VideoStorge.getInstance().put(KEY, list);
                // The lambda captures topicId, so every later page p is requested for the same
                // topic.
                VideoStorge.getInstance().putDataHelper(KEY, (p, callback) -> VideoHttpUtil.getTopicVideoList(topicId, p, callback));
                VideoScrollViewHolder holder = new VideoScrollViewHolder(mContext, (ViewGroup) findViewById(R.id.container),
                        0, KEY, 1, false, false);
                holder.addToParent();
                holder.subscribeActivityLifeCycle();
                setVideoScrollViewHolder(holder);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels the tagged list request and removes the stored list and loader so they do not
        // outlive this screen.
        VideoHttpUtil.cancel("getTopicVideoList");
        VideoStorge.getInstance().remove(KEY);
        super.onDestroy();
    }
}
