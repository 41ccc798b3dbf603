/*
 * Binds fan entries into rows with avatar, name, signature and a follow button whose text depends
 * on the bean's isattent value. Each holder keeps the last bound bean and position and handles
 * both the button and the row click itself. updateItem rewrites the follow state of matching rows
 * after a follow change.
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
import com.velvenix.common.http.CommonHttpUtil;
import com.velvenix.main.R;
import com.velvenix.main.bean.ImMsgFansBean;

/**
 * The user's fans: avatar, name, signature and a follow-back button (CommonHttpUtil.setAttention;
 * its FollowEvent reaches updateItem through the screen). A row click reaches the listener.
 */
public class ImMsgFansAdapter extends RefreshAdapter<ImMsgFansBean> {

    public ImMsgFansAdapter(Context context) {
        super(context);
    }

    /** Shows the new follow state on the fan's row. */
    public void updateItem(String toUid, int isAttention) {
        // Scans the whole list and updates every row whose uid matches, redrawing each with
        // notifyItemChanged; if nothing matches, nothing changes.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getUid().equals(toUid)) {
                mList.get(i).setIsattent(isAttention);
                notifyItemChanged(i);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_im_msg_fans, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
        ((Vh) vh).setData(mList.get(position), position);
    }

    class Vh extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView mAvatar;
        TextView mName;
        TextView mSign;
        TextView mBtnFollow;
        /**
         * Bean and position from the last bind, read by onClick; they change whenever the holder
         * is recycled.
         */
        ImMsgFansBean mBean;
        int mPosition;

        Vh(View itemView) {
            super(itemView);
            mAvatar = itemView.findViewById(R.id.avatar);
            mName = itemView.findViewById(R.id.name);
            mSign = itemView.findViewById(R.id.sign);
            mBtnFollow = itemView.findViewById(R.id.btn_follow);
            mBtnFollow.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        void setData(ImMsgFansBean bean, int position) {
            mBean = bean;
            mPosition = position;
            ImgLoader.displayAvatar(mContext, bean.getAvatar(), mAvatar);
            mName.setText(bean.getUserNiceName());
            mSign.setText(bean.getSignature());
            // An isattent of 1 shows 已关注; any other value shows 回关.
            mBtnFollow.setText(bean.getIsattent() == 1 ? "已关注" : "回关");
        }

        @Override
        public void onClick(View v) {
            if (v == mBtnFollow) {
                // Sends the follow with a null callback, so the row text changes only when
                // updateItem is called later.
                CommonHttpUtil.setAttention(mBean.getUid(), null);
            } else if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mBean, mPosition);
            }
        }
    }
}
