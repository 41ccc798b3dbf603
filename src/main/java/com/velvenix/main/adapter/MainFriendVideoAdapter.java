/*
 * Binds a feed of friends' videos to rows that each get their own Tencent VOD player, plus author
 * info, counters and a nested list of comments. Each bind stops the row's previous player and
 * builds a new one that loads the row's URL without auto-playing. It records the player, play
 * button and video view in public maps keyed by adapter position, so the host can control them.
 * After refreshData, binding row 0 fires the OnAdapterInitCompleted callback once. Like taps go to
 * the server, then update the bean, the row if it still shows that bean, and EventBus subscribers;
 * onLikeChanged and onCommentChanged fold outside changes back into the list and redraw the
 * affected row.
 */
package com.velvenix.main.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.makeramen.roundedimageview.RoundedImageView;
import com.velvenix.common.CommonAppConfig;
import com.velvenix.common.adapter.RefreshAdapter;
import com.velvenix.common.glide.ImgLoader;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.common.utils.ToastUtil;
import com.velvenix.main.R;
import com.velvenix.video.activity.AbsVideoPlayActivity;
import com.velvenix.video.bean.CommentBean;
import com.velvenix.video.bean.VideoBean;
import com.velvenix.video.bean.VideoCommentBean;
import com.velvenix.video.dialog.VideoAttendShareDialogFragment;
import com.velvenix.video.event.VideoLikeEvent;
import com.velvenix.video.http.VideoHttpUtil;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainFriendVideoAdapter extends RefreshAdapter<VideoBean> {

    /**
     * Position-keyed registries filled during binding; a rebind of a position replaces its entry,
     * and entries are never removed, so a lookup may return a player that recycle has already
     * stopped.
     */
    public HashMap<Integer, TXVodPlayer> players = new HashMap<>();
    public HashMap<Integer, ImageView> btnPlays = new HashMap<>();

    public HashMap<Integer, TXCloudVideoView> videoViewMap = new HashMap<>();
    /**
     * Host callback fired from onBindViewHolder; while it is null no notification is sent.
     */
    OnAdapterInitCompleted adapterInitCompleted;
    private VideoBean mVideoBean;
    /**
     * Set by refreshData and cleared when row 0 is bound, so the init callback runs once per
     * refreshed list, not on every rebind of row 0 while scrolling.
     */
    private boolean mInitPending;

    public MainFriendVideoAdapter(Context context) {
        super(context);
    }

    @Override
    public void refreshData(List<VideoBean> list) {
        // Set before the list is replaced so the next bind of row 0 sees it.
        mInitPending = true;
        super.refreshData(list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_friends_video, parent, false));
    }

    public void setOnAdapterInitCompleted(OnAdapterInitCompleted aCompleted) {
        adapterInitCompleted = aCompleted;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
        mVideoBean = mList.get(position);
        ImageView mPlayBtn = (ImageView) vh.itemView.findViewById(com.velvenix.video.R.id.btn_play);
        // Each bind overwrites the entries for this position, so the maps point at the views of
        // the holder last bound there.
        btnPlays.put(position, mPlayBtn);
        TXCloudVideoView mTXCloudVideoView = (TXCloudVideoView) vh.itemView.findViewById(R.id.video_view);
        videoViewMap.put(position, mTXCloudVideoView);
        mTXCloudVideoView.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        // The row's player from its earlier bind is stopped before a new one takes its view.
        ((Vh) vh).recycle();
        // A fresh player is built on every bind instead of reusing one; the holder's earlier
        // player has already been stopped by recycle above.
        final TXVodPlayer mPlayer = new TXVodPlayer(mContext);
        TXVodPlayConfig mTXVodPlayConfig = new TXVodPlayConfig();
        mTXVodPlayConfig.setMaxCacheItems(15);
        mTXVodPlayConfig.setProgressInterval(200);
        mPlayer.setConfig(mTXVodPlayConfig);
        mPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        mPlayer.setPlayerView(mTXCloudVideoView);
        String url = mList.get(position).getHref();
        // With auto-play off, startPlay below loads the URL but leaves playback to a later call on
        // the player, taken from the players map or the holder.
        mPlayer.setAutoPlay(false);
        players.put(position, mPlayer);
        ((Vh) vh).mPlayer = mPlayer;
        players.get(position).startPlay(url);
        ((Vh) vh).setData(mList.get(position), position);
        // Once row 0 of a new list has its player, the host may start it.
        if (position == 0 && mInitPending && adapterInitCompleted != null) {
            mInitPending = false;
            adapterInitCompleted.adapterInitCompleted();
        }
    }

    /**
     * Stops the holder's player and shows its play button again when RecyclerView drops the row,
     * so off-screen rows do not keep playing.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder vh) {
        ((Vh) vh).recycle();
    }

    /**
     * 喜欢状态改变
     *
     * @param needExclude true 排除特定的视频 不刷新视频点赞点赞数
     */
    public void onLikeChanged(boolean needExclude, String videoId, int isLike, String likeNum) {
        // Only the first bean with this id is matched; with needExclude the search stops there
        // without changing anything, and an empty id or null list does nothing.
        if (mList != null && !TextUtils.isEmpty(videoId)) {
            int size = mList.size();
            for (int i = 0; i < size; i++) {
                VideoBean bean = mList.get(i);
                if (bean != null) {
                    if (videoId.equals(bean.getId())) {
                        if (!needExclude) {
                            bean.setLike(isLike);
                            bean.setLikeNum(likeNum);
                            // Passing a payload tells RecyclerView this is a partial update of the
                            // same row.
                            notifyItemChanged(i, "payload");
                        }
                        break;
                    }
                }
            }
        }
    }


    public void onCommentChanged(VideoCommentBean content) {
        if (content == null) return;
        // Only comments posted by the logged-in user are merged; anyone else's comment is ignored.
        if (!TextUtils.equals(CommonAppConfig.getInstance().getUid(), content.getUid())) {
            return;
        }
        int notifyIndex = -1;
        String currentVId = content.getVideoId();
        int size = mList.size();
        VideoBean item;
        // Finds the first video whose id matches the comment's video id; no match leaves
        // notifyIndex at -1 and nothing changes.
        for (int i = 0; i < size; i++) {
            item = mList.get(i);
            if (TextUtils.equals(item.getId(), currentVId)) {
                notifyIndex = i;
                break;
            }

        }
        if (notifyIndex != -1) {
            //获取视频列表中的评论数据
            List<CommentBean> beans = mList.get(notifyIndex).getCommentBean();
            //当前评论
            CommentBean currentComment = new CommentBean();
            currentComment.setContent(content.getContent());
            // The preview comment carries the current user's name, or an empty name when no user
            // bean is loaded.
            currentComment.setName(CommonAppConfig.getInstance().getUserBean() != null ? CommonAppConfig.getInstance().getUserBean().getName() : "");
            if (beans == null || beans.isEmpty()) {
                beans = new ArrayList<>(1);
                beans.add(currentComment);
                mList.get(notifyIndex).setCommentBean(beans);
            } else {
                String mName = currentComment.getName();
                CommentBean findItem = null;
                // Preview comments are matched by author name: with [A:"hi", B:"yo"], user B
                // posting "new" gives [A:"hi", B:"new"], while user C posting gives [C:"new",
                // A:"hi", B:"yo"].
                for (CommentBean itemT : beans) {
                    if (TextUtils.equals(mName, itemT.getName())) {
                        findItem = itemT;
                        break;
                    }
                }
                if (findItem != null) {
                    findItem.setContent(currentComment.getContent());
                } else {
                    beans.add(0, currentComment);
                }
            }
            // Full rebind of the row so setData pushes the changed comment list into the nested
            // adapter; the comment count text is not changed here.
            notifyItemChanged(notifyIndex);
        }
    }

    /**
     * Holds one feed row's views plus the player created for it in onBindViewHolder; mPlayer is
     * what recycle stops.
     */
    class Vh extends RecyclerView.ViewHolder {
        TXVodPlayer mPlayer;
        TXCloudVideoView mTXCloudVideoView;
        ImageView mPlayBtn;
        RoundedImageView img_avatar;
        TextView tv_name;
        TextView tv_title_des;
        TextView tv_date;
        /**
         * Looks up the same view id as mTXCloudVideoView, so both fields hold one view.
         */
        TXCloudVideoView jzvdStd;
        TextView tv_ok;
        LinearLayout ll_show_comment;
        LinearLayout ll_show_relay;
        TextView tv_forward;
        TextView tv_comment;
        ImageView btn_like;

        RecyclerView rv_zan_detail;
        ZanDetailAdapter adapter;
        TextView tv_watch_all;
        TextView tv_new_zan;
        TextView tv_relay_title;

        public Vh(View itemView) {
            super(itemView);
            mTXCloudVideoView = (TXCloudVideoView) itemView.findViewById(R.id.video_view);
            mPlayBtn = (ImageView) itemView.findViewById(com.velvenix.video.R.id.btn_play);
            img_avatar = (RoundedImageView) itemView.findViewById(R.id.img_avatar);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_title_des = (TextView) itemView.findViewById(R.id.tv_title_des);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            jzvdStd = (TXCloudVideoView) itemView.findViewById(R.id.video_view);
            tv_ok = (TextView) itemView.findViewById(R.id.tv_ok);

            ll_show_comment = (LinearLayout) itemView.findViewById(R.id.ll_show_comment);
            ll_show_relay = (LinearLayout) itemView.findViewById(R.id.ll_show_relay);
            tv_forward = (TextView) itemView.findViewById(R.id.tv_forward);
            tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);

            btn_like = (ImageView) itemView.findViewById(R.id.btn_like);
            rv_zan_detail = (RecyclerView) itemView.findViewById(R.id.rv_zan_detail);
            rv_zan_detail.setLayoutManager(new LinearLayoutManager(mContext));
            // Nested list of the video's comments; an empty list shows the empty-comment layout
            // instead.
            adapter = new ZanDetailAdapter(R.layout.item_zan_detail);
            adapter.setEmptyView(R.layout.item_empty_comment, rv_zan_detail);
            rv_zan_detail.setAdapter(adapter);
            tv_watch_all = itemView.findViewById(R.id.tv_watch_all);
            tv_new_zan = itemView.findViewById(R.id.tv_new_zan);

            tv_relay_title = itemView.findViewById(R.id.tv_relay_title);
            // One listener serves all rows; it identifies the row by the tag setData puts on
            // itemView.
            itemView.setOnClickListener(mOnClickListener);

        }

        void setData(VideoBean bean, int position) {
            // The position tag is what mOnClickListener reads to find the clicked bean; it is
            // refreshed on every bind.
            itemView.setTag(position);
            // Type "2" marks a forwarded video: the relay block shows the source author and title
            // as "@name:title".
            if ("2".equals(bean.getType())) {
                ll_show_relay.setVisibility(View.VISIBLE);
                tv_relay_title.setText("@" + bean.getFrow_video_uname() + ":" + bean.getFrow_video_title());
            } else {
                ll_show_relay.setVisibility(View.GONE);
            }

            ImgLoader.display(mContext, bean.getUserBean().getAvatar(), img_avatar);
            tv_name.setText(bean.getUserBean().getUserNiceName());
            tv_date.setText(bean.getDatetime());
            tv_title_des.setText(bean.getTitle());

            // Missing or empty counts display as "0"; a comment count of 5 gives "查看全部5条评论" and
            // "5".
            if (bean.getShareNum() != null && !"".equals(bean.getShareNum())) {
                tv_forward.setText(bean.getShareNum());
            } else {
                tv_forward.setText("0");
            }
            if (bean.getCommentNum() != null && !"".equals(bean.getCommentNum())) {
                tv_watch_all.setText("查看全部" + bean.getCommentNum() + "条评论");
                tv_comment.setText(bean.getCommentNum());
            } else {
                tv_watch_all.setText("");
                tv_comment.setText("0");
            }
            // The like summary needs a liker name: with name Ann and 3 likes it reads "Ann 等3人赞过";
            // without a name both like texts show 0 even if a count is set.
            if (bean.getLike_name() != null && !"".equals(bean.getLike_name())) {
                tv_new_zan.setText(bean.getLike_name() + " 等" + bean.getLikeNum() + "人赞过");
                tv_ok.setText(bean.getLikeNum());
            } else {
                tv_new_zan.setText("0人赞过");
                tv_ok.setText("0");
            }

            // Replaces the nested adapter's data with this video's comment list, which
            // onCommentChanged may have extended.
            adapter.setNewData(bean.getCommentBean());

            // Both comment entry points cast mContext to AbsVideoPlayActivity, so the adapter must
            // be built with such an activity as its context.
            tv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AbsVideoPlayActivity) mContext).openCommentWindow(bean.getId(), bean.getUid());

                }
            });
            ll_show_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AbsVideoPlayActivity) mContext).openCommentWindow(bean.getId(), bean.getUid());
                }
            });

            // Any like value other than 0 shows the liked icon.
            if (bean.getLike() == 0) {
                btn_like.setImageResource(R.drawable.bg_video_comment_like_0);
            } else {
                btn_like.setImageResource(R.drawable.bg_video_comment_like_1);
            }
            tv_forward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoAttendShareDialogFragment fragment = new VideoAttendShareDialogFragment();
                    Bundle bundle = new Bundle();
                    // The share dialog receives the whole bean as a Parcelable under the key
                    // "videoBean".
                    bundle.putParcelable("videoBean", bean);
                    fragment.setArguments(bundle);
                    fragment.show(((AbsVideoPlayActivity) mContext).getSupportFragmentManager(), "VideoAttendShareDialogFragment");
                }
            });

            btn_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The server reply, not a local toggle, decides the new like state and count.
                    VideoHttpUtil.setVideoLike("MainFriendVideoAdapter", bean.getId(), new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                            // A non-zero code or an empty info array shows the server message and
                            // changes nothing.
                            if (code == 0 && info.length > 0) {

                                JSONObject obj = JSON.parseObject(info[0]);
                                String likeNum = obj.getString("likes");//点赞数
                                int isLike = obj.getIntValue("islike");//是否喜欢
                                // A row rebound to another video by now keeps its views; the bean
                                // below still takes the reply.
                                int row = getAdapterPosition();
                                // Compares by identity: the holder must still be attached and its
                                // row must hold this exact bean object, otherwise the views belong
                                // to another video.
                                boolean shown = row != RecyclerView.NO_POSITION && mList.get(row) == bean;
                                if (shown) {
                                    tv_ok.setText(likeNum);
                                    if (isLike == 1) {
                                        btn_like.setImageResource(R.drawable.bg_video_comment_like_1);
                                    } else {
                                        btn_like.setImageResource(R.drawable.bg_video_comment_like_0);

                                    }
                                }
                                if (bean != null) {
                                    bean.setLikeNum(likeNum);
                                    bean.setLike(isLike);
                                    // Posted even when the row no longer shows this bean, so
                                    // EventBus subscribers get the new state.
                                    EventBus.getDefault().post(new VideoLikeEvent(bean.getId(), isLike, likeNum));//视频已点喜欢
                                }

                                if (shown) {
                                    // A count of "0" drops the liker name; otherwise 4 likes with
                                    // name Ann reads "Ann等4人赞过".
                                    if ("0".equals(likeNum)) {
                                        tv_new_zan.setText("0人赞过");
                                    } else {
                                        tv_new_zan.setText((TextUtils.isEmpty(bean.getLike_name()) ? "" : bean.getLike_name() + "等") + likeNum + "人赞过");
                                    }
                                }
                            } else {
                                ToastUtil.show(msg);
                            }
                        }
                    });

                }
            });

        }


        /**
         * Stops the player (true asks it to clear the last frame) and shows the play button again;
         * a holder never bound has no player and is left alone.
         */
        void recycle() {
            if (mPlayer != null) {
                mPlayer.stopPlay(true);
                mPlayBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Tells the host, once per refreshed list, that row 0 has its player.
     */
    public interface OnAdapterInitCompleted {
        void adapterInitCompleted();
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is null only before the first bind; after that it is the boxed position set
            // in setData.
            Object tag = v.getTag();
            if (tag == null) {
                return;
            }
            int position = (int) tag;
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mList.get(position), position);
            }
        }
    };


}
