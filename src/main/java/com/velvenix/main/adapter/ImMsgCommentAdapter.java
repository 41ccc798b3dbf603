/*
 * Binds comment messages into rows that each have an avatar button, a video button and the row
 * itself, all sharing one click listener. Each bind stores the bean as the tag of those three
 * views. The listener reads the tag back and picks the ActionListener method by the clicked view's
 * id. It drops the click if there is no bean, no listener, or canClick() refuses it.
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
import com.velvenix.main.bean.ImMsgCommentBean;
import com.velvenix.main.utils.MainTextRender;

/**
 * Comments on the user's videos, in the like rows' layout: avatar, "name 评论了你: text", time,
 * the video's cover. Avatar, cover and row clicks reach the ActionListener.
 */
public class ImMsgCommentAdapter extends RefreshAdapter<ImMsgCommentBean> {

    /**
     * Null until setActionListener is called; clicks are ignored while it is null.
     */
    private ActionListener mActionListener;

    public ImMsgCommentAdapter(Context context) {
        super(context);
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the like-message row layout; its btn_avatar and btn_video ids are what
        // mClickListener dispatches on.
        return new Vh(mInflater.inflate(R.layout.item_im_msg_zan, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
        ((Vh) vh).setData(mList.get(position));
    }

    /**
     * One shared instance for all rows. The bean travels in the view tag, so no per-row listener
     * is created.
     */
    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ImMsgCommentBean bean = (ImMsgCommentBean) v.getTag();
            if (bean == null || mActionListener == null || !canClick()) {
                return;
            }
            // Any view other than the two buttons, here the row root, counts as an item click.
            if (v.getId() == R.id.btn_avatar) {
                mActionListener.onAvatarClick(bean);
            } else if (v.getId() == R.id.btn_video) {
                mActionListener.onVideoClick(bean);
            } else {
                mActionListener.onItemClick(bean);
            }
        }
    };

    class Vh extends RecyclerView.ViewHolder {

        View mBtnAvatar;
        View mBtnVideo;
        ImageView mAvatar;
        ImageView mVideoCover;
        TextView mName;
        TextView mTime;

        Vh(View itemView) {
            super(itemView);
            mBtnAvatar = itemView.findViewById(R.id.btn_avatar);
            mBtnVideo = itemView.findViewById(R.id.btn_video);
            mAvatar = itemView.findViewById(R.id.avatar);
            mVideoCover = itemView.findViewById(R.id.video_cover);
            mName = itemView.findViewById(R.id.name);
            mTime = itemView.findViewById(R.id.time);
            // Listeners are attached once per holder; setData only swaps the tags.
            mBtnAvatar.setOnClickListener(mClickListener);
            mBtnVideo.setOnClickListener(mClickListener);
            itemView.setOnClickListener(mClickListener);
        }

        void setData(ImMsgCommentBean bean) {
            // Tags are set on all three views at every bind, so a recycled row reports the bean it
            // currently shows rather than the previous one.
            mBtnAvatar.setTag(bean);
            mBtnVideo.setTag(bean);
            itemView.setTag(bean);
            ImgLoader.displayAvatar(mContext, bean.getAvatar(), mAvatar);
            ImgLoader.display(mContext, bean.getVideoThumb(), mVideoCover);
            // The name and the 评论了你: text plus the comment are passed to
            // MainTextRender.renderImMsg, which builds the name line.
            mName.setText(MainTextRender.renderImMsg(bean.getUserNiceName(), "评论了你: " + bean.getContent()));
            mTime.setText(bean.getAddTime());
        }
    }

    public interface ActionListener {
        void onAvatarClick(ImMsgCommentBean bean);

        void onVideoClick(ImMsgCommentBean bean);

        void onItemClick(ImMsgCommentBean bean);
    }
}
