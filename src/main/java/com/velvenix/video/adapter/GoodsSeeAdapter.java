/*
 * Binds a list of users to rows whose root view is itself the ImageView, and loads each user's
 * avatar into it through ImgLoader.
 */
package com.velvenix.video.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvenix.common.bean.UserBean;
import com.velvenix.common.glide.ImgLoader;
import com.velvenix.video.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The avatars of the users who looked at a video's goods.
 */
public class GoodsSeeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private List<UserBean> mList = new ArrayList<>();

    public GoodsSeeAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<UserBean> list) {
        // A null list becomes an empty one, so getItemCount() never sees null; the given list is
        // kept as is, not copied, so later changes to it show after the next notify.
        mList = list == null ? new ArrayList<UserBean>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The anonymous subclass is there because RecyclerView.ViewHolder is abstract; no child
        // views need caching, since the root is the image.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_goods_see, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast relies on item_goods_see having an ImageView as its root.
        ImgLoader.displayAvatar(mContext, mList.get(position).getAvatar(), (ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
