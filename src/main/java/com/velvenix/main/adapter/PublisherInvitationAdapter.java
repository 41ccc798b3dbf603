/*
 * Lists publishers who can be invited. Each row is built from the nested child bean of a
 * PubliListBean: avatar, nickname, id, fan count and video count. A tap on the row goes through
 * the shared listener, which turns the position tag into the item and notifies the base item-click
 * listener. A tap on the invite button calls OnInvitationListener with the row's v_uid.
 * setInvitationListener must be called before any invite button can be tapped, because that click
 * calls the listener without a null check.
 */
package com.velvenix.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvenix.common.adapter.RefreshAdapter;
import com.velvenix.main.R;
import com.velvenix.main.bean.PublisherInvitationBean;

public class PublisherInvitationAdapter extends RefreshAdapter<PublisherInvitationBean.PubliListBean> {

    /**
     * Receives invite-button taps and is set only through setInvitationListener.
     */
    private OnInvitationListener onInvitationListener;

    public PublisherInvitationAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_publisher_invitation_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((Vh) holder).setData(mList.get(position), position);
    }

    class Vh extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView textTitle1, textTitle2, textBottom1, textBottom2, textBtnInvite;

        public Vh(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_round);

            textTitle1 = itemView.findViewById(R.id.text_invitation_title_1);
            textTitle2 = itemView.findViewById(R.id.text_invitation_title_2);
            textBottom1 = itemView.findViewById(R.id.text_invitation_bottom_1);
            textBottom2 = itemView.findViewById(R.id.text_invitation_bottom_2);
            textBtnInvite = itemView.findViewById(R.id.text_btn_invite);

            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(PublisherInvitationBean.PubliListBean bean, int position) {

            // The displayed fields come from the nested child bean, while the uid used for
            // inviting comes from the outer bean.
            PublisherInvitationBean.PubliListBean.PubliListChildBean childBean = bean.getPubli_list();

            // A new listener is set on every bind and captures this bind's bean, so a recycled row
            // invites the user it currently shows.
            textBtnInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onInvitationListener.onInvitation(bean.getV_uid());
                }
            });

            // Stores the position for the row-level click listener to read back.
            itemView.setTag(position);
            // Glide loads the avatar with the adapter's context, and a new load into the same
            // ImageView replaces the one from an earlier bind.
            Glide.with(mContext).asDrawable().load(childBean.getAvatar()).into(imageView);
            textTitle1.setText(childBean.getUser_nicename());
            // Each value is joined after a fixed Chinese label: "美秀号" before the mid, "粉丝" (fans)
            // before the fan count and "视频数量" (video count) before the number of videos.
            textTitle2.setText("美秀号: " + childBean.getMid());
            textBottom1.setText("粉丝: " + childBean.getFans());
            textBottom2.setText("视频数量: " + childBean.getWorkVideos());
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag == null) {
                return;
            }
            // The position comes from the tag, and mList.get reads the current list, so the item
            // is whatever sits at that position at the time of the tap.
            int position = (int) tag;
            if (mOnItemClickListener != null)
                mOnItemClickListener.onItemClick(mList.get(position), position);
        }
    };

    /**
     * Callback for the invite button. It receives the v_uid of the row's outer bean, not an id
     * from the child bean.
     */
    public interface OnInvitationListener {
        void onInvitation(String uid);
    }

    public void setInvitationListener(OnInvitationListener listener) {
        this.onInvitationListener = listener;
    }
}
