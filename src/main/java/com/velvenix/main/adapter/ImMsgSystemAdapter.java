/*
 * Binds system notices into the same notice row layout used for official notices, filling title,
 * content and time; the rows get no click listener.
 */
package com.velvenix.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvenix.common.adapter.RefreshAdapter;
import com.velvenix.main.R;
import com.velvenix.main.bean.ImMsgSystemBean;

/**
 * System notices, shown only: title, text and time.
 */
public class ImMsgSystemAdapter extends RefreshAdapter<ImMsgSystemBean> {

    public ImMsgSystemAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_im_msg_notice, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
        // The views are looked up by id on each bind, as there is no holder subclass caching them.
        ImMsgSystemBean bean = mList.get(position);
        ((TextView) vh.itemView.findViewById(R.id.title)).setText(bean.getTitle());
        ((TextView) vh.itemView.findViewById(R.id.content)).setText(bean.getContent());
        ((TextView) vh.itemView.findViewById(R.id.time)).setText(bean.getAddTime());
    }
}
