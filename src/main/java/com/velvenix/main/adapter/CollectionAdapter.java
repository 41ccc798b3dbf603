/*
 * Binds VideoBean items into grid cells, each with a cover image and a title, through the Vh
 * holder. Taps go to the inherited item click listener with the video and its position.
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
 * The collected videos grid: each cell the cover and the title; a tap reports the video.
 */
public class CollectionAdapter extends RefreshAdapter<VideoBean> {

    public CollectionAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_collection_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
        ((Vh) vh).setData(mList.get(position), position);
    }

    /**
     * Caches the cover and title views once per cell, so binding does no view lookups.
     */
    class Vh extends RecyclerView.ViewHolder {
        ImageView mCover;
        TextView mTitle;

        Vh(View itemView) {
            super(itemView);
            mCover = itemView.findViewById(R.id.img_cover);
            mTitle = itemView.findViewById(R.id.tv_title);
        }

        /**
         * position is the index at bind time. Because the click listener is replaced on every
         * bind, a recycled cell always reports the video it currently shows.
         */
        void setData(final VideoBean bean, final int position) {
            ImgLoader.display(mContext, bean.getThumbs(), mCover);
            mTitle.setText(bean.getTitle());
            itemView.setOnClickListener(v -> {
                // Lets the grid show before a listener is set; until then, taps are ignored.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(bean, position);
                }
            });
        }
    }
}
