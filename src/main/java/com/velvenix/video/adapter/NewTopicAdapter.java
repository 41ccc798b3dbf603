/*
 * Renders SelectTopicBean rows from RefreshAdapter's mList and keeps the picked state on the beans
 * themselves. Binding sets each row's look from its bean, which keeps recycled rows correct. A tap
 * flips the bean and updates that row directly, without notifying the adapter.
 */
package com.velvenix.video.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvenix.common.adapter.RefreshAdapter;
import com.velvenix.video.R;
import com.velvenix.video.bean.SelectTopicBean;

/**
 * The topic rows ("#name"); a tap picks or drops the topic (its bean's select flag).
 */
public class NewTopicAdapter extends RefreshAdapter<SelectTopicBean> {

    public NewTopicAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_new_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SelectTopicBean bean = mList.get(position);
        Vh vh = (Vh) holder;
        // setSelected drives the row's selected-state drawables, so a recycled row always matches
        // the bean it now shows.
        vh.tv_name.setText("#" + bean.getName());
        vh.tv_name.setSelected(bean.isSelect());
    }

    class Vh extends RecyclerView.ViewHolder {
        final TextView tv_name;

        Vh(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() is read when the tap happens, not when the row is
                    // bound, so the tap reaches the bean currently at that row.
                    SelectTopicBean bean = mList.get(getAdapterPosition());
                    bean.setSelect(!bean.isSelect());
                    // The row is updated in place because no notify call follows the change to the
                    // bean.
                    tv_name.setSelected(bean.isSelect());
                }
            });
        }
    }
}
