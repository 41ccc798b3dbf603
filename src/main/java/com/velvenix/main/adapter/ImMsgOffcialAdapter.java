/*
 * Binds official notices into notice rows with title, content and time. A click listener is
 * attached to each row when its holder is created.
 */
package com.velvenix.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvenix.common.adapter.RefreshAdapter;
import com.velvenix.main.R;
import com.velvenix.main.bean.ImMsgOffcialBean;

/**
 * Official notices: title, text and time; a row click reaches the listener.
 */
public class ImMsgOffcialAdapter extends RefreshAdapter<ImMsgOffcialBean> {

    public ImMsgOffcialAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder vh = new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_im_msg_notice, parent, false)) {
        };
        // Attached once per holder; the row is resolved at tap time through getAdapterPosition.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = vh.getAdapterPosition();
                // A negative position (RecyclerView.NO_POSITION) means the holder no longer maps
                // to a row, so the click is dropped.
                if (mOnItemClickListener != null && position >= 0) {
                    mOnItemClickListener.onItemClick(mList.get(position), position);
                }
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
        // The views are looked up by id on every bind, since there is no holder subclass to cache
        // them.
        ImMsgOffcialBean bean = mList.get(position);
        ((TextView) vh.itemView.findViewById(R.id.title)).setText(bean.getTitle());
        ((TextView) vh.itemView.findViewById(R.id.content)).setText(bean.getContent());
        ((TextView) vh.itemView.findViewById(R.id.time)).setText(bean.getAddTime());
    }
}
