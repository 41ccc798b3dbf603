/*
 * Plays a vertical, page-by-page list of videos with one TXVodPlayer that is moved to whichever
 * page has snapped fully into view. The scroll listener finds the fully visible position, and
 * onPageSelected attaches the player to that holder, starts the video from the beginning and asks
 * for the next page once the last video is reached. Three separate pause flags (a tap, the host
 * page, the activity) are combined in updatePlay. Pages come from the key's data helper in
 * VideoStorge; with mUseEventBus the stored list itself grows and the list screen hears of it by
 * events. release, called directly or through onDestroy, stops the player and cancels pending like
 * requests.
 */
package com.velvenix.video.views;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velvenix.common.CommonAppConfig;
import com.velvenix.common.Constants;
import com.velvenix.common.activity.AbsActivity;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.common.interfaces.LifeCycleListener;
import com.velvenix.common.utils.RouteUtil;
import com.velvenix.common.utils.ToastUtil;
import com.velvenix.video.R;
import com.velvenix.video.activity.AbsVideoPlayActivity;
import com.velvenix.video.bean.VideoBean;
import com.velvenix.video.dialog.GoodsInfoDialogFragment;
import com.velvenix.video.dialog.AnswerQuestionDialogFragment;
import com.velvenix.video.dialog.VideoAttendShareDialogFragment;
import com.velvenix.video.event.VideoInsertListEvent;
import com.velvenix.video.event.VideoLikeEvent;
import com.velvenix.video.event.VideoScrollPageEvent;
import com.velvenix.video.http.VideoHttpUtil;
import com.velvenix.video.interfaces.VideoScrollDataHelper;
import com.velvenix.video.utils.VideoStorge;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The full-screen player: the videos stored in VideoStorge under a key, one a page (swipe for the
 * next), from a start position. The current video plays; a tap pauses or resumes it. At the last
 * video the key's data helper loads the next page. Each page shows the author, the title and the
 * like, comment and share buttons (R.id.ll_buttons holds the buttons).
 */
public class VideoScrollViewHolder implements LifeCycleListener {

    /**
     * Also the request tag of every like request, so that release can cancel them all through
     * VideoHttpUtil.cancel(TAG).
     */
    private static final String TAG = "VideoScrollViewHolder";

    private final Context mContext;
    private final ViewGroup mParentView;
    private final View mContentView;
    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager mLayoutManager;
    private final VideoAdapter mAdapter;
    /**
     * A single player shared by all pages; onPageSelected points its output at the current
     * holder's video view.
     */
    private final TXVodPlayer mPlayer;
    private final String mVideoKey;
    /** true: pages loaded here go into the stored list itself and are announced to the list screen. */
    private final boolean mUseEventBus;
    /** true: one video only, nothing more to load. */
    private final boolean mSingle;
    private final List<VideoBean> mList;
    /**
     * Pages loaded so far; loadMore asks for mPage + 1 and counts it only when that page arrives
     * with at least one video.
     */
    private int mPage;
    /**
     * -1 means no page has been selected yet, so the first fully visible position, 0 or more,
     * always differs from it and gets selected.
     */
    private int mPosition = -1;
    private VideoHolder mCurrent;
    /**
     * Blocks a second loadMore while one request is still pending; both the success and the error
     * callbacks clear it.
     */
    private boolean mLoading;
    /**
     * Set when a page comes back empty or with a non-zero code; no more pages are asked for until
     * onRefresh succeeds.
     */
    private boolean mNoMore;
    /**
     * The video plays only while all three of these flags are false.
     */
    private boolean mClickPaused;
    private boolean mPassivePaused;
    private boolean mActivityPaused;
    /** When the current video started (for the seconds watched). */
    private long mPlayStart;

    public VideoScrollViewHolder(Context context, ViewGroup parentView, int position, String videoKey, int page,
                                 boolean useEventBus, boolean single) {
        mContext = context;
        mParentView = parentView;
        mVideoKey = videoKey;
        mPage = page;
        mUseEventBus = useEventBus;
        mSingle = single;
        // Nothing stored under the key is treated as an empty list.
        List<VideoBean> stored = VideoStorge.getInstance().get(videoKey);
        if (stored == null) {
            stored = new ArrayList<>();
        }
        // With the event bus, mList is the stored list itself, so loaded videos also show up in
        // the list screen's list; otherwise a copy keeps the stored list unchanged.
        mList = useEventBus ? stored : new ArrayList<>(stored);
        mPlayer = new TXVodPlayer(context);
        mContentView = LayoutInflater.from(context).inflate(R.layout.view_video_scroll, parentView, false);
        mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.recyclerView);
        mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Snapping ends each swipe on exactly one page, so the first completely visible item is
        // the page on screen.
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        mAdapter = new VideoAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // This is -1 in the middle of a swipe, when no item is fully visible, and such
                // calls are skipped; the p != mPosition check stops small scrolls from restarting
                // the same video.
                int p = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (p >= 0 && p != mPosition) {
                    onPageSelected(p);
                }
            }
        });
        // RecyclerView also calls onScrolled with 0, 0 after a layout pass, so the start video
        // gets selected through the listener above.
        mRecyclerView.scrollToPosition(position);
    }

    public void addToParent() {
        // Adds the view once only; a second call finds it already has a parent.
        if (mParentView != null && mContentView.getParent() == null) {
            mParentView.addView(mContentView);
        }
    }

    public void subscribeActivityLifeCycle() {
        // Only an AbsActivity host calls onPause, onResume and onDestroy here; with any other host
        // the caller has to call them itself.
        if (mContext instanceof AbsActivity) {
            ((AbsActivity) mContext).addLifeCycleListener(this);
        }
    }

    /** The video at position became the page on screen: it plays from the start. */
    private void onPageSelected(int position) {
        mPosition = position;
        if (mCurrent != null) {
            // The previous page's play button is hidden, because its tap pause no longer applies.
            mCurrent.mBtnPlay.setVisibility(View.GONE);
        }
        // This is null when no holder is laid out for the position, and then setPlayerView is
        // skipped.
        mCurrent = (VideoHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
        if (mCurrent != null) {
            mPlayer.setPlayerView(mCurrent.mVideoView);
        }
        // A newly selected video never starts tap-paused, but a host or activity pause still keeps
        // it paused through updatePlay.
        mClickPaused = false;
        // Restarted for each video, so answer() counts only this video's seconds.
        mPlayStart = SystemClock.elapsedRealtime();
        mPlayer.startPlay(mList.get(position).getHref());
        updatePlay();
        // For example, with 10 videos, selecting position 9 asks for the next page.
        if (position == mList.size() - 1) {
            loadMore();
        }
    }

    /** Plays unless the user, the host page or the screen paused it. */
    private void updatePlay() {
        if (mClickPaused || mPassivePaused || mActivityPaused) {
            mPlayer.pause();
        } else {
            mPlayer.resume();
        }
        if (mCurrent != null) {
            mCurrent.mBtnPlay.setVisibility(mClickPaused ? View.VISIBLE : View.GONE);
        }
    }

    private void loadMore() {
        VideoScrollDataHelper helper = VideoStorge.getInstance().getDataHelper(mVideoKey);
        // Nothing is loaded in single mode, without a helper, while a request is pending, or after
        // the last page.
        if (mSingle || helper == null || mLoading || mNoMore) {
            return;
        }
        mLoading = true;
        helper.loadData(mPage + 1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                mLoading = false;
                // A non-zero code is treated like an empty page, so it ends loading.
                List<VideoBean> list = code == 0 ? parse(info) : null;
                if (list == null || list.isEmpty()) {
                    mNoMore = true;
                    return;
                }
                // For example, 10 videos plus a page of 8 inserts positions 10 to 17, and the
                // events carry (key, 10, 8) and the new page count.
                int start = mList.size();
                mList.addAll(list);
                mPage++;
                mAdapter.notifyItemRangeInserted(start, list.size());
                // The events are posted only when mList is the stored list, so the list screen can
                // insert the same range into the same list.
                if (mUseEventBus) {
                    EventBus.getDefault().post(new VideoInsertListEvent(mVideoKey, start, list.size()));
                    EventBus.getDefault().post(new VideoScrollPageEvent(mVideoKey, mPage));
                }
            }

            @Override
            public void onError() {
                // Only the guard is cleared, so reaching the last video again retries the same
                // page.
                mLoading = false;
            }
        });
    }

    /** Loads page 1 again and starts over from its first video. */
    public void onRefresh() {
        VideoScrollDataHelper helper = VideoStorge.getInstance().getDataHelper(mVideoKey);
        if (mSingle || helper == null) {
            return;
        }
        helper.loadData(1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                List<VideoBean> list = code == 0 ? parse(info) : null;
                // A failed or empty first page leaves the current list and page count as they are.
                if (list == null || list.isEmpty()) {
                    return;
                }
                mList.clear();
                mList.addAll(list);
                mPage = 1;
                mNoMore = false;
                // Clearing the selection lets the layout after scrolling to 0 select position 0
                // again, even if 0 was already selected, so the new first video starts.
                mPosition = -1;
                mCurrent = null;
                mAdapter.notifyDataSetChanged();
                mRecyclerView.scrollToPosition(0);
            }
        });
    }

    /** A page's videos: info[0] holds them all, or each info[i] is one. */
    private static List<VideoBean> parse(String[] info) {
        // Example: {"[{..},{..}]"} is used as it is, while {"{a}","{b}"} becomes "[{a}, {b}]", a
        // JSON array; an empty info becomes "[]", which is an empty list.
        String json = info.length > 0 && info[0].trim().startsWith("[") ? info[0] : Arrays.toString(info);
        return JSON.parseArray(json, VideoBean.class);
    }

    /** The host page went out of sight. */
    public void passivePause() {
        // Set by the host page, not by the activity lifecycle; it clears only through
        // passiveResume.
        mPassivePaused = true;
        updatePlay();
    }

    /** The host page is in sight again. */
    public void passiveResume() {
        mPassivePaused = false;
        updatePlay();
    }

    @Override
    public void onResume() {
        mActivityPaused = false;
        updatePlay();
    }

    @Override
    public void onPause() {
        // Pausing only pauses the video; onStop does nothing, and the player is stopped only in
        // onDestroy through release.
        mActivityPaused = true;
        updatePlay();
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        release();
    }

    public void release() {
        // Cancelling first keeps like callbacks from updating holders after release;
        // stopPlay(true) also asks the player to clear its last frame.
        VideoHttpUtil.cancel(TAG);
        mPlayer.stopPlay(true);
        // Unregisters so that later lifecycle calls don't reach a released player.
        if (mContext instanceof AbsActivity) {
            ((AbsActivity) mContext).removeLifeCycleListener(this);
        }
    }

    private class VideoAdapter extends RecyclerView.Adapter<VideoHolder> {

        @NonNull
        @Override
        public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VideoHolder(LayoutInflater.from(mContext).inflate(R.layout.item_video_scroll, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
            // Each bind takes the video at its current position, which includes videos appended by
            // loadMore.
            holder.setData(mList.get(position));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    /** One page: the video surface, its play button, the author, the title and the buttons. */
    private class VideoHolder extends RecyclerView.ViewHolder {
        final TXCloudVideoView mVideoView;
        final ImageView mBtnPlay;
        final TextView mName;
        final TextView mTitle;
        final ImageView mBtnLike;
        final TextView mLikeNum;
        final TextView mBtnComment;
        final TextView mBtnShare;
        final TextView mBtnGoods;
        final View mBtnPromotion;
        final View mBtnQuizCards;
        final View mBtnAnswer;
        /**
         * Set by setData; every click listener reads it when clicked, so a recycled holder acts on
         * the video it shows now.
         */
        VideoBean mBean;

        VideoHolder(View itemView) {
            super(itemView);
            mVideoView = itemView.findViewById(R.id.video_view);
            mBtnPlay = itemView.findViewById(R.id.btn_play);
            mName = itemView.findViewById(R.id.tv_name);
            mTitle = itemView.findViewById(R.id.tv_title);
            mBtnLike = itemView.findViewById(R.id.btn_like);
            mLikeNum = itemView.findViewById(R.id.tv_like_num);
            mBtnComment = itemView.findViewById(R.id.btn_comment);
            mBtnShare = itemView.findViewById(R.id.btn_share);
            mBtnGoods = itemView.findViewById(R.id.btn_goods);
            mBtnPromotion = itemView.findViewById(R.id.btn_promotion);
            mBtnQuizCards = itemView.findViewById(R.id.btn_quiz_cards);
            mBtnAnswer = itemView.findViewById(R.id.btn_answer);
            mBtnPromotion.setOnClickListener(v -> RouteUtil.forwardVideoPromotion(mBean.getId()));
            mBtnQuizCards.setOnClickListener(v -> RouteUtil.forwardEditQuestion(mBean.getId()));
            mBtnAnswer.setOnClickListener(v -> answer());
            itemView.setOnClickListener(v -> {
                // A tap toggles the pause only on the selected page; a tap on a page that is only
                // partly visible does nothing.
                if (getAdapterPosition() == mPosition) {
                    mClickPaused = !mClickPaused;
                    updatePlay();
                }
            });
            mBtnLike.setOnClickListener(v -> like());
            // The comment, share, goods and answer buttons need the host context to be an
            // AbsVideoPlayActivity, because of these casts.
            mBtnComment.setOnClickListener(v ->
                    ((AbsVideoPlayActivity) mContext).openCommentWindow(mBean.getId(), mBean.getUid()));
            mBtnShare.setOnClickListener(v -> {
                VideoAttendShareDialogFragment fragment = new VideoAttendShareDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("videoBean", mBean);
                fragment.setArguments(bundle);
                fragment.show(((AbsVideoPlayActivity) mContext).getSupportFragmentManager(), "VideoAttendShareDialogFragment");
            });
            mBtnGoods.setOnClickListener(v -> {
                GoodsInfoDialogFragment fragment = new GoodsInfoDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("videoBean", mBean);
                fragment.setArguments(bundle);
                fragment.show(((AbsVideoPlayActivity) mContext).getSupportFragmentManager(), "GoodsInfoDialogFragment");
            });
        }

        void setData(VideoBean bean) {
            mBean = bean;
            mName.setText("@" + bean.getUserBean().getUserNiceName());
            mTitle.setText(bean.getTitle());
            mLikeNum.setText(count(bean.getLikeNum()));
            // An isLike of 1 shows the liked drawable; any other value shows the unliked one.
            mBtnLike.setImageResource(bean.getLike() == 1 ? R.drawable.bg_video_comment_like_1 : R.drawable.bg_video_comment_like_0);
            mBtnComment.setText("评论 " + count(bean.getCommentNum()));
            // The goods button shows only when the video has a goods title.
            mBtnGoods.setVisibility(TextUtils.isEmpty(bean.getGoods_title()) ? View.GONE : View.VISIBLE);
            // Set on every bind, so a recycled holder never keeps a play button from another page;
            // it shows only on the selected page while tap-paused.
            mBtnPlay.setVisibility(getAdapterPosition() == mPosition && mClickPaused ? View.VISIBLE : View.GONE);
            // The promotion and quiz-card buttons are for the viewer's own videos: a null uid, or
            // one different from the logged-in uid, hides them.
            boolean own = bean.getUid() != null && bean.getUid().equals(CommonAppConfig.getInstance().getUid());
            mBtnPromotion.setVisibility(own ? View.VISIBLE : View.GONE);
            mBtnQuizCards.setVisibility(own ? View.VISIBLE : View.GONE);
            // The answer button needs at least one quiz card, which is what lets answer() read
            // index 0.
            mBtnAnswer.setVisibility(bean.getQuestions() != null && !bean.getQuestions().isEmpty() ? View.VISIBLE : View.GONE);
        }

        /** The video quiz on the video's first quiz card, after the seconds watched so far. */
        private void answer() {
            JSONObject card = mBean.getQuestions().get(0);
            // The card id and the seconds watched are also written to shared static fields in
            // Constants, besides the bundle.
            Constants.servid = card.getString("id");
            // Integer division drops the fraction: 42.7 s of watching is sent as "42".
            Constants.ans_mytimes = String.valueOf((SystemClock.elapsedRealtime() - mPlayStart) / 1000);
            Bundle bundle = new Bundle();
            bundle.putString("servid", card.getString("id"));
            // Copies the question, four options and answer as strings; a key missing from the card
            // is stored as null.
            for (String key : new String[]{"problem", "option_a", "option_b", "option_c", "option_d", "answer"}) {
                bundle.putString(key, card.getString(key));
            }
            bundle.putString("option_vides_id", mBean.getId());
            AnswerQuestionDialogFragment fragment = new AnswerQuestionDialogFragment();
            fragment.setArguments(bundle);
            fragment.show(((AbsVideoPlayActivity) mContext).getSupportFragmentManager(), "AnswerQuestionDialogFragment");
        }

        private String count(String num) {
            return TextUtils.isEmpty(num) ? "0" : num;
        }

        private void like() {
            // The bean is captured because the holder can be rebound before the reply arrives; the
            // reply still updates the liked video, and the views are redrawn only if the holder
            // still shows it.
            final VideoBean bean = mBean;
            VideoHttpUtil.setVideoLike(TAG, bean.getId(), new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    // A non-zero code or an empty info shows the server's message and changes
                    // nothing.
                    if (code != 0 || info.length == 0) {
                        ToastUtil.show(msg);
                        return;
                    }
                    JSONObject obj = JSON.parseObject(info[0]);
                    bean.setLikeNum(obj.getString("likes"));
                    bean.setLike(obj.getIntValue("islike"));
                    if (mBean == bean) {
                        setData(bean);
                    }
                    // Posted on every successful like so that other screens can update that
                    // video's like state and count.
                    EventBus.getDefault().post(new VideoLikeEvent(bean.getId(), bean.getLike(), bean.getLikeNum()));
                }
            });
        }
    }
}
