/*
 * Binds TopicBean items from RefreshAdapter's list into rows made of a single TextView showing the
 * topic name after a # sign. Taps go to the inherited item click listener.
 */
package com.velvenix.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvenix.common.adapter.RefreshAdapter;
import com.velvenix.main.R;
import com.velvenix.main.bean.TopicBean;

/**
 * The collected topics list: one row a topic ("#name"); a tap reports the topic.
 */
public class CollectTopicAdapter extends RefreshAdapter<TopicBean> {

    public CollectTopicAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract. The
        // row root itself is the TextView that onBindViewHolder casts.
        return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_collect_topic, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
        final TopicBean bean = mList.get(position);
        ((TextView) vh.itemView).setText("#" + bean.getName());
        // The listener is replaced on every bind and captures that bind's bean and position; the
        // null check means taps do nothing until a listener is set.
        vh.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }
}
