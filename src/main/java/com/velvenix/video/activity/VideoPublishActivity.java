/*
 * Reads the picks carried in its starting Intent and shows them, with "未选择" for any that are
 * empty. Each button opens a pick screen and passes along the picks the other screen needs, and
 * every tap then finishes this form. The picks therefore survive only by travelling forward in
 * extras: a trip to the channel screen carries the topic, and a trip to the topic screen carries
 * the channels.
 */
package com.velvenix.video.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velvenix.common.activity.AbsActivity;
import com.velvenix.main.activity.MyChannelsActivity;
import com.velvenix.video.R;

/**
 * The publish form, in its plainest form: the channels and the topic picked so far (the extras
 * that MyChannelsActivity and NewTopicActivity send back), and an entry to pick each.
 */
public class VideoPublishActivity extends AbsActivity implements View.OnClickListener {

    private String mHotIds;
    private String mNearIds;
    private String mChannelNames;
    private String mTopicId;
    private String mTopicName;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, VideoPublishActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_publish;
    }

    @Override
    protected void main() {
        setTitle("发布");
        Intent intent = getIntent();
        mHotIds = intent.getStringExtra("hotIds");
        mNearIds = intent.getStringExtra("nearIds");
        mChannelNames = intent.getStringExtra("channelNames");
        mTopicId = intent.getStringExtra("topic_id");
        mTopicName = intent.getStringExtra("topic_name");
        String newTopic = intent.getStringExtra("topic_new_name");
        // A newly typed topic is trimmed, given a '#' prefix and appended after any picked topics:
        // picked "#a" plus new " b " gives "#a, #b", and with nothing picked it gives "#b".
        if (newTopic != null && !newTopic.trim().isEmpty()) {
            mTopicName = TextUtils.isEmpty(mTopicName) ? "#" + newTopic.trim() : mTopicName + ", #" + newTopic.trim();
        }
        ((TextView) findViewById(R.id.tv_channels)).setText("分类: " + (TextUtils.isEmpty(mChannelNames) ? "未选择" : mChannelNames));
        ((TextView) findViewById(R.id.tv_topic)).setText("话题: " + (TextUtils.isEmpty(mTopicName) ? "未选择" : mTopicName));
        findClickView(R.id.btn_channels);
        findClickView(R.id.btn_topic);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_channels) {
            // Only the topic id and the combined topic name go to the channel screen, so a new
            // topic typed earlier continues as part of that name string.
            MyChannelsActivity.forward(mContext, mTopicId, mTopicName);
        } else if (v.getId() == R.id.btn_topic) {
            // Only the channel picks go to the topic screen; the topic picks are not passed on
            // this path.
            NewTopicActivity.forward(mContext, mHotIds, mNearIds, mChannelNames);
        }
        // Any click routed here finishes the form, so no stale copy stays under the pick screen.
        finish();
    }
}
