/*
 * Binds the shop's VideoBean items into rows showing the cover and title. A tap goes to the item
 * listener only if RefreshAdapter's canClick() allows it.
 */
package com.velvenix.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvenix.common.adapter.RefreshAdapter;
import com.velvenix.common.glide.ImgLoader;
import com.velvenix.main.R;
import com.velvenix.video.bean.VideoBean;

/**
 * My shop's goods videos: cover and title, a tap reported with the row.
 */
public class MyShopAdapter extends RefreshAdapter<VideoBean> {

    public MyShopAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_my_shop, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final VideoBean bean = mList.get(position);
        // The cover and title views are found by id on every bind, since the holder caches
        // nothing.
        ImgLoader.display(mContext, bean.getThumbs(), (ImageView) holder.itemView.findViewById(R.id.cover));
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(bean.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position passed on is read at tap time through getAdapterPosition, not taken
                // from the bind.
                if (mOnItemClickListener != null && canClick()) {
                    mOnItemClickListener.onItemClick(bean, holder.getAdapterPosition());
                }
            }
        });
    }
}
