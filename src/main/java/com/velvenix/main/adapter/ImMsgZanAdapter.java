/*
 * Shows ImMsgZanBean items as RecyclerView rows with the sender's avatar, a name line, a time and
 * a video cover, and turns taps on the avatar, the cover or the whole row into ActionListener
 * calls. The two message texts are read once in the constructor, and each bind picks one of them
 * by the bean's type. Every holder shares the same three listener instances. setData stores the
 * row's bean as the tag of each clickable view, so a listener finds its bean from the tapped view
 * rather than from a position.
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
import com.velvenix.common.utils.WordUtil;
import com.velvenix.main.R;
import com.velvenix.main.bean.ImMsgZanBean;
import com.velvenix.main.utils.MainTextRender;

public class ImMsgZanAdapter extends RefreshAdapter<ImMsgZanBean> {

    /**
     * Text rendered after the user's name when the bean's type is 1; mZanCommentString is used for
     * every other type.
     */
    private String mZanVideoString;
    private String mZanCommentString;
    /**
     * Receives the three tap callbacks; while it is null, every tap is dropped after the tag
     * check.
     */
    private ActionListener mActionListener;

    public ImMsgZanAdapter(Context context) {
        super(context);
        mZanVideoString = WordUtil.getString(R.string.im_msg_zan_video);
        mZanCommentString = WordUtil.getString(R.string.im_msg_zan_comment);
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the item layout's root keep its
        // layout parameters.
        return new ImMsgZanAdapter.Vh(mInflater.inflate(R.layout.item_im_msg_zan, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
        ((ImMsgZanAdapter.Vh) vh).setData(mList.get(position), position);
    }

    /**
     * Looks up the row views once and wires the shared listeners, so a bind only has to set
     * content and tags.
     */
    class Vh extends RecyclerView.ViewHolder {

        View mBtnAvatar;
        ImageView mAvatar;
        ImageView mVideoCover;
        TextView mName;
        TextView mTime;
        View mBtnVideo;
        View mLine;

        public Vh(View itemView) {
            super(itemView);
            mBtnAvatar = itemView.findViewById(R.id.btn_avatar);
            mAvatar = itemView.findViewById(R.id.avatar);
            mVideoCover = itemView.findViewById(R.id.video_cover);
            mName = itemView.findViewById(R.id.name);
            mTime = itemView.findViewById(R.id.time);
            mBtnVideo = itemView.findViewById(R.id.btn_video);
            mLine = itemView.findViewById(R.id.line);
            // The listener fields are initialized when the adapter is constructed, before any
            // holder can exist, so they are non-null here.
            mBtnAvatar.setOnClickListener(mAvatarClickListener);
            mBtnVideo.setOnClickListener(mVideoClickListener);
            itemView.setOnClickListener(mClickListener);
        }

        void setData(ImMsgZanBean bean, int position) {
            // Re-tagging on every bind keeps a recycled row's taps pointing at the bean it now
            // shows, not the one it showed before.
            mBtnAvatar.setTag(bean);
            mBtnVideo.setTag(bean);
            itemView.setTag(bean);
            ImgLoader.displayAvatar(mContext, bean.getAvatar(), mAvatar);
            ImgLoader.display(mContext, bean.getVideoThumb(), mVideoCover);
            // For example, a bean of type 1 gets mZanVideoString rendered with the user's name,
            // while type 0 or 2 gets mZanCommentString.
            mName.setText(MainTextRender.renderImMsg(bean.getUserNiceName(), bean.getType() == 1 ? mZanVideoString : mZanCommentString));
            mTime.setText(bean.getAddTime());
            // The divider is hidden on the last row and shown on all others. INVISIBLE keeps its
            // space, so row height does not change. Both branches are needed because a recycled
            // row may have been last before. Checking the current visibility first skips a
            // redundant set.
            if (position == getItemCount() - 1) {
                if (mLine.getVisibility() == View.VISIBLE) {
                    mLine.setVisibility(View.INVISIBLE);
                }
            } else {
                if (mLine.getVisibility() != View.VISIBLE) {
                    mLine.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private View.OnClickListener mAvatarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!canClick()) {
                return;
            }
            // The tag is the bean set by Vh.setData; a view that was never bound has no tag, and
            // it ends the tap silently, as a missing listener does.
            Object tag = v.getTag();
            if (tag != null && mActionListener != null) {
                mActionListener.onAvatarClick((ImMsgZanBean) tag);
            }
        }
    };

    private View.OnClickListener mVideoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!canClick()) {
                return;
            }
            // Same tag lookup as the avatar listener, but it reports the tap through onVideoClick.
            Object tag = v.getTag();
            if (tag != null && mActionListener != null) {
                mActionListener.onVideoClick((ImMsgZanBean) tag);
            }
        }
    };

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!canClick()) {
                return;
            }
            // The whole row carries the bean too, so taps outside the avatar and cover buttons
            // report onItemClick.
            Object tag = v.getTag();
            if (tag != null && mActionListener != null) {
                mActionListener.onItemClick((ImMsgZanBean) tag);
            }
        }
    };


    /**
     * Callbacks for the three tap targets; each receives the bean bound to the tapped row.
     */
    public interface ActionListener {
        void onAvatarClick(ImMsgZanBean bean);

        void onVideoClick(ImMsgZanBean bean);

        void onItemClick(ImMsgZanBean bean);
    }
}
