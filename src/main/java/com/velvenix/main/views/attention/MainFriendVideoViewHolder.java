/*
 * Shows a paged, refreshable list of videos from followed users, fetched for toUid, and plays one
 * row's video at a time. The adapter builds per-row maps of players, play buttons and video views;
 * once it reports init complete, initPlayerView borrows those maps and binds the current position.
 * That position is row 0 after init, the tapped row, or the last visible row when scrolling stops,
 * and clickTogglePlay then plays or pauses it. Loading, settling scrolls, hiding and pausing all
 * pause the current video first through scrollTogglePlay. Event bus subscriptions, registered in
 * init and dropped in onDestroy, keep the list in step with inserts, paging, comments, likes and
 * shares made elsewhere.
 */
package com.velvenix.main.views.attention;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.velvenix.common.adapter.RefreshAdapter;
import com.velvenix.common.custom.CommonRefreshView;
import com.velvenix.common.custom.ItemDecoration;
import com.velvenix.common.event.FollowEvent;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.common.interfaces.OnItemClickListener;
import com.velvenix.main.R;
import com.velvenix.main.adapter.MainFriendVideoAdapter;
import com.velvenix.main.dialog.RefreshTaskAdapterEvent;
import com.velvenix.main.http.MainHttpConsts;
import com.velvenix.main.http.MainHttpUtil;
import com.velvenix.main.views.AbsMainViewHolder;
import com.velvenix.video.bean.VideoBean;
import com.velvenix.video.event.VideoCommentEvent;
import com.velvenix.video.event.VideoInsertListEvent;
import com.velvenix.video.event.VideoLikeEvent;
import com.velvenix.video.event.VideoMyShareEvent;
import com.velvenix.video.event.VideoScrollPageEvent;
import com.velvenix.video.utils.VideoStorge;
import com.tencent.liteav.demo.common.utils.DensityUtil;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页 关注 视频
 */

public class MainFriendVideoViewHolder extends AbsMainViewHolder implements OnItemClickListener<VideoBean>,
        MainFriendVideoAdapter.OnAdapterInitCompleted {
    /**
     * User id sent with every list request; 0 until refreshData(String) sets it.
     */
    public int toUid = 0;
    private RecyclerView mRecyclerView;
    private MainFriendVideoAdapter mAdapter;
    /**
     * True between onPause and onResume; onResume reloads only after a pause, and onLikeChanged
     * receives its inverse.
     */
    private boolean mPaused;
    private TXVodPlayer mPlayer;
    private ObjectAnimator mPlayBtnAnimator;
    private int firstVisibleItem;
    private int lastVisibleItem;
    private List<VideoBean> list;
    /**
     * These three maps are the adapter's own objects, keyed by row position, so clearing them here
     * also empties the adapter's maps.
     */
    private HashMap<Integer, TXVodPlayer> players;
    private HashMap<Integer, ImageView> btnPlays;
    private HashMap<Integer, TXCloudVideoView> videoViewMap;
    private CommonRefreshView mRefreshView;
    /**
     * Row whose player, button and view are current; it is the key into the three maps.
     */
    private int position;
    private TXCloudVideoView txCloudVideoView;
    private ImageView btnPlay;

    public MainFriendVideoViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_friends_video;
    }

    @Override
    public void init() {
        mRefreshView = (CommonRefreshView) findViewById(R.id.refreshView);
        mRecyclerView = (RecyclerView) mRefreshView.getContentView().findViewById(R.id.recyclerView);
        mRefreshView.setEmptyLayoutId(R.layout.view_empty_follow_friends);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRefreshView.setLayoutManager(linearLayoutManager);
        ItemDecoration decoration = new ItemDecoration(mContext, 0, 2.0F, 0.0F);
        decoration.setOnlySetItemOffsetsButNoDraw(true);
        mRefreshView.setItemDecoration(decoration);
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<VideoBean>() {
            @Override
            public RefreshAdapter<VideoBean> getAdapter() {
                if (mAdapter == null) {
                    mAdapter = new MainFriendVideoAdapter(mContext);
                    mAdapter.setOnAdapterInitCompleted(MainFriendVideoViewHolder.this);
                    mAdapter.setOnItemClickListener(MainFriendVideoViewHolder.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // Pauses the current video before a new page request, so it does not keep playing
                // while rows change.
                scrollTogglePlay();
                MainHttpUtil.getFollowFriendsVideoList(p, toUid, callback);
            }

            @Override
            public List<VideoBean> processData(String[] info) {
                // The first element of info is a JSON array of videos; every non-null item is
                // flagged with attent 1, as all of them come from this follow feed.
                List<VideoBean> list = JSON.parseArray(info[0], VideoBean.class);
                for (VideoBean videoBean : list) {
                    if (videoBean != null) {
                        videoBean.setAttent(1);
                    }
                }
                return list;
            }

            @Override
            public void onRefreshSuccess(List<VideoBean> list, int listCount) {
                // The stored list's key, videoFriendList, is the same key the insert and page
                // events match on and that onDestroy removes.
                VideoStorge.getInstance().put("videoFriendList", list);
            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<VideoBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
        EventBus.getDefault().register(this);
        addListener();
    }

    /**
     * The maps are taken from the adapter once; while any of them is empty, nothing is bound. View
     * and button are read before the player null check, so they follow position even when that row
     * has no player.
     */
    private void initPlayerView() {
        if (players == null) {
            players = mAdapter.players;
        }

        if (btnPlays == null) {
            btnPlays = mAdapter.btnPlays;
        }

        if (videoViewMap == null)
            videoViewMap = mAdapter.videoViewMap;
        if (players.isEmpty() || btnPlays.isEmpty() || videoViewMap.isEmpty())
            return;

        txCloudVideoView = videoViewMap.get(position);
        btnPlay = btnPlays.get(position);
        mPlayer = players.get(position);
        if (mPlayer == null)
            return;
        // The player's height is scaled into the view height by initVideoSize; for example 1200
        // gives 800 dp.
        int vHeight = mPlayer.getHeight();
        initVideoSize(vHeight);
        // Pop-in for the play button: scale 4 down to 0.8 and back to 1 while fading in, over 150
        // ms.
        mPlayBtnAnimator = ObjectAnimator.ofPropertyValuesHolder(btnPlay,
                PropertyValuesHolder.ofFloat("scaleX", 4f, 0.8f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 4f, 0.8f, 1f),
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f)).setDuration(150);
        mPlayBtnAnimator.setInterpolator(new AccelerateInterpolator());
        // Captured in a local so the listener keeps showing this row's button even after btnPlay
        // moves to another row.
        ImageView button = btnPlay;
        mPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
                // Any player event that arrives while the video is not playing brings the play
                // button back.
                if (!txVodPlayer.isPlaying()) {
                    button.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

            }
        });
    }

    /**
     * Only pauses, because clickTogglePlay pauses a playing player; btnPlay must be non-null,
     * since the toggle changes its visibility.
     */
    private void scrollTogglePlay() {
        if (btnPlay != null && mPlayer != null && mPlayer.isPlaying()) {
            clickTogglePlay();
        }
    }

    /**
     * Height is vHeight divided by 1.5 in floating point, read as dp and turned into pixels; 800
     * gives about 533 dp. The cast assumes the view sits in a RelativeLayout.
     */
    private void initVideoSize(int vHeight) {
        if (txCloudVideoView == null)
            return;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txCloudVideoView.getLayoutParams();
        params.height = DensityUtil.dip2px(mContext, (float) (vHeight / 1.5));
        txCloudVideoView.setLayoutParams(params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoInsertListEvent(VideoInsertListEvent e) {
        // Rows added under this list's key elsewhere are shown by announcing the inserted range,
        // without reloading.
        if ("videoFriendList".equals(e.getKey())) {
            if (mAdapter != null) {
                mAdapter.notifyItemRangeInserted(e.getStartPosition(), e.getInsertCount());
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoScrollPageEvent(VideoScrollPageEvent e) {
        if ("videoFriendList".equals(e.getKey())) {
            if (mRefreshView != null) {
                // Copies the page reached elsewhere, so the next load-more continues from it.
                mRefreshView.setPageCount(e.getPage());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentEvent(VideoCommentEvent e) {
        if (mAdapter != null) mAdapter.onCommentChanged(e.getComment());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowEvent e) {
        // Only raises the inherited first-load flag; no reload starts here.
        mFirstLoadData = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareMyVideoEvent(VideoMyShareEvent e) {
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoLikeEvent(VideoLikeEvent e) {
        if (mAdapter != null) {
            // The like change is applied to the visible row first, and then the whole list is
            // reloaded.
            mAdapter.onLikeChanged(!mPaused, e.getVideoId(), e.getIsLike(), e.getLikeNum());
        }
        refreshData();
    }

    /**
     * RefreshTaskAdapterEvent 是EventBus，便于监听是否刷新数据了
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshTaskAdapterEvent event) {
        boolean refresh = event.getMsg();
        if (refresh) {
            refreshData();
        }
    }

    public void refreshData() {
        // Resets the current row's view to the 800-based height before reloading from page one.
        initVideoSize(800);
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    public void refreshData(String data) {
        initVideoSize(800);
        // Non-numeric text throws NumberFormatException before any reload; "25" makes 25 the user
        // sent with later requests.
        toUid = Integer.parseInt(data);
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    @Override
    public void loadData() {
        // Skips the request unless the holder reports a first load pending.
        if (!isFirstLoadData()) {
            return;
        }
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pending list request is cancelled and the subscriptions are dropped before the
        // players are stopped and the shared maps emptied.
        MainHttpUtil.cancel(MainHttpConsts.GET_FOLLOW_FRIEND_VIDEO_LIST);
        EventBus.getDefault().unregister(this);
        VideoStorge.getInstance().remove("videoFriendList");
        if (players != null && players.size() > 0) {
            // Stops the players found under keys 0 to size minus 1, then empties all three maps.
            for (int i = 0; i < players.size(); i++) {
                if (players.get(i) != null) {
                    players.get(i).stopPlay(false);
                }
            }
        }
        if (players != null) {
            players.clear();
        }
        if (btnPlays != null) {
            btnPlays.clear();
        }
        if (videoViewMap != null) {
            videoViewMap.clear();
        }
    }

    public void clearPlayer() {
        // Same teardown as onDestroy, but the listeners and stored list stay in place. The stopped
        // current player is dropped, so no toggle resumes it.
        if (players != null && players.size() > 0) {
            for (int i = 0; i < players.size(); i++) {
                if (players.get(i) != null) {
                    players.get(i).stopPlay(false);
                }
            }
        }
        if (players != null) {
            players.clear();
        }
        if (btnPlays != null) {
            btnPlays.clear();
        }
        if (videoViewMap != null) {
            videoViewMap.clear();
        }
        mPlayer = null;
    }

    @Override
    public void setShowed(boolean showed) {
        super.setShowed(showed);
        // Hiding the holder pauses the current video; showing it again does not resume it.
        if (!showed) {
            scrollTogglePlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from a pause goes through loadData, so it reloads only when a first load is
        // pending.
        if (mPaused) {
            loadData();
        }
        mPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        mPaused = true;
        // The flag is set before the pause, so like changes during the pause reach the adapter
        // with active false.
        scrollTogglePlay();
    }

    private void addListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Saved on every scroll so the idle case knows which row was last visible when
                // movement stopped.
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    // When scrolling stops, the last visible item becomes current and plays. A
                    // video still playing after a plain drag is paused first, so only one plays.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        scrollTogglePlay();
                        position = lastVisibleItem;
                        initPlayerView();
                        clickTogglePlay();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // A fling pauses the current video as soon as it starts settling.
                        scrollTogglePlay();
                        break;
                }
            }
        });
    }

    @Override
    public void adapterInitCompleted() {
        // The first row's player is not playing yet, so this toggle starts it.
        position = 0;
        initPlayerView();
        clickTogglePlay();
    }

    @Override
    public void onItemClick(VideoBean bean, int position) {
        // Another row's video is paused before the tapped one is toggled.
        if (position != this.position) scrollTogglePlay();
        this.position = position;
        initPlayerView();
        clickTogglePlay();
    }

    /**
     * Nothing happens until initPlayerView has bound a player; the animator is created alongside
     * it, so it exists whenever mPlayer does.
     */
    private void clickTogglePlay() {
        if (mPlayer == null)
            return;
        if (mPlayer.isPlaying()) {
            // Pausing shows the button with its pop-in animation; resuming hides it at once.
            btnPlay.setVisibility(View.VISIBLE);
            mPlayBtnAnimator.start();
            mPlayer.pause();
        } else {
            btnPlay.setVisibility(View.GONE);
            mPlayer.resume();
        }
    }

}
