/*
 * Shows a refreshable list of videos from followed users, fetched page by page with the filter
 * user id toUid, and plays one row at a time through Tencent VOD players. The adapter builds a
 * player, play button and video view per row in maps keyed by row index; this holder reuses those
 * maps and binds mPlayer, btnPlay and txCloudVideoView to the current position. Playback is
 * toggled when the adapter finishes setup, on item taps and when scrolling stops, and paused on
 * fling, page loads, stop, pause and hide. EventBus registration in init is paired with
 * unregistration in onDestroy, and the loaded list is shared through VideoStorge under
 * "videoHomeFollow".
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
import com.baidu.speech.utils.LogUtil;
import com.velvenix.common.adapter.RefreshAdapter;
import com.velvenix.common.custom.CommonRefreshView;
import com.velvenix.common.custom.ItemDecoration;
import com.velvenix.common.event.FollowEvent;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.common.interfaces.OnItemClickListener;
import com.velvenix.common.utils.ToastUtil;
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

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关注者视频列表
 */

public class MainFollowVideoViewHolder extends AbsMainViewHolder implements OnItemClickListener<VideoBean>,
        MainFriendVideoAdapter.OnAdapterInitCompleted {
    private CommonRefreshView mRefreshView;
    private RecyclerView mRecyclerView;
    private MainFriendVideoAdapter mAdapter;

    /**
     * Updated on every onScrolled; lastVisibleItem becomes the current position when scrolling
     * stops, and both can be RecyclerView.NO_POSITION (-1) when no row is visible.
     */
    private int firstVisibleItem;
    private int lastVisibleItem;
    /**
     * The current row's player, video view and button, set by initPlayerView; clickTogglePlay does
     * nothing while mPlayer is null.
     */
    private TXVodPlayer mPlayer;
    private TXCloudVideoView txCloudVideoView;
    private ImageView btnPlay;
    /**
     * These hold the adapter's own map objects, taken by reference, so entries the adapter puts
     * into them are seen here and clearPlayer empties the adapter's maps as well.
     */
    private HashMap<Integer,TXVodPlayer> players; //存放所有播放实例
    private HashMap<Integer,ImageView> btnPlays; //存放所有播放按钮
    private HashMap<Integer,TXCloudVideoView> videoViewMap; //存放所有视频视图
    private List<VideoBean> list;
    /**
     * Key into the three maps: 0 after adapter setup, the tapped index on a click, or
     * lastVisibleItem after a scroll.
     */
    private int position; //当前播放第n个
    private ObjectAnimator mPlayBtnAnimator;
    /**
     * Set in onPause so that onResume only reloads after a real pause.
     */
    private boolean mPaused;
    /**
     * Defaults to 0, is replaced by refreshData(String) and is sent with every page request.
     */
    public int toUid = 0;//筛选视频的用户id

    public MainFollowVideoViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_follow_video;
    }

    @Override
    public void init() {
        mRefreshView = (CommonRefreshView) findViewById(R.id.refreshView);
        mRefreshView.setEmptyLayoutId(R.layout.view_empty_follow_1);
        // The scroll listener in addListener is attached to this inner RecyclerView.
        mRecyclerView = (RecyclerView) mRefreshView.getContentView().findViewById(R.id.recyclerView);//单个列表视图
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRefreshView.setLayoutManager(linearLayoutManager);
        ItemDecoration itemDecoration = new ItemDecoration(mContext, 0,2,0);
        itemDecoration.setOnlySetItemOffsetsButNoDraw(true);
        mRefreshView.setItemDecoration(itemDecoration);
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<VideoBean>() {
            @Override
            public RefreshAdapter<VideoBean> getAdapter() {
                // Built once; this holder registers for both the setup-completed callback and item
                // clicks.
                if (mAdapter == null) {
                    mAdapter = new MainFriendVideoAdapter(mContext);
                    mAdapter.setOnAdapterInitCompleted(MainFollowVideoViewHolder.this);
                    mAdapter.setOnItemClickListener(MainFollowVideoViewHolder.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // The playing video is paused before any page request, so a refresh or load-more
                // never leaves an old row playing.
                scrollTogglePlay();
                MainHttpUtil.getFollowVideoList(p,toUid,callback);
            }

            @Override
            public List<VideoBean> processData(String[] info) {
                // Arrays.toString joins the strings as "[a, b]", which fastjson reads as a JSON
                // array; two object strings give a two-element list, and each non-null bean gets
                // attent 1.
                list = JSON.parseArray(Arrays.toString(info), VideoBean.class);
                for (VideoBean bean : list) {
                    if (bean != null) {
                        bean.setAttent(1);
                    }
                }
                return list;
            }

            @Override
            public void onRefreshSuccess(List<VideoBean> list, int listCount) {
                // Stored under the same key that the insert and scroll-page events check and that
                // onDestroy removes.
                VideoStorge.getInstance().put("videoHomeFollow", list);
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
     * On the first call the adapter's maps are copied in. If any map is still empty it returns and
     * keeps the previous binding. If the row has no player, the view and button fields are already
     * rebound but mPlayer becomes null, so toggling does nothing.
     */
    private void initPlayerView(){
        if (players == null)
            players = mAdapter.players;
        if (btnPlays == null)
            btnPlays = mAdapter.btnPlays;
        if (videoViewMap == null)
            videoViewMap = mAdapter.videoViewMap;
        if (players.isEmpty() || btnPlays.isEmpty() || videoViewMap.isEmpty())
            return;
        //绑定控件
        txCloudVideoView = videoViewMap.get(position);
        btnPlay = btnPlays.get(position);
        mPlayer = players.get(position);
        if (mPlayer == null) return;
        // The player's reported height is used as the dp basis for the view height.
        int vHeight = mPlayer.getHeight();
        initVideoSize(vHeight);
        // Rebuilt on each bind for the current button: scales from 4x through 0.8x to 1x while
        // fading in over 150 ms.
        mPlayBtnAnimator = ObjectAnimator.ofPropertyValuesHolder(btnPlay,
                PropertyValuesHolder.ofFloat("scaleX", 4f, 0.8f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 4f, 0.8f, 1f),
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f))
                .setDuration(150);
        mPlayBtnAnimator.setInterpolator(new AccelerateInterpolator());

        // A local copy keeps the listener tied to this row's button after btnPlay moves to another
        // row.
        ImageView button = btnPlay;
        mPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
                // Any player event that arrives while the player is not playing shows the play
                // button again.
                if(!txVodPlayer.isPlaying()) {
                    button.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

            }
        });
    }

    /**
     * Sets the view height to height / 1.5 dp converted to pixels, for example 800 gives about
     * 533.3 dp. The view's layout params must be RelativeLayout.LayoutParams or the cast fails.
     */
    private void initVideoSize(int height){
        if (txCloudVideoView == null)return;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) txCloudVideoView.getLayoutParams();
        lp.height = DensityUtil.dip2px(mContext, (float) (height / 1.5));
        txCloudVideoView.setLayoutParams(lp);
    }

    @Override
    public void adapterInitCompleted() {
        position = 0;
        initPlayerView();
        clickTogglePlay();
    }

    @Override
    public void onItemClick(VideoBean bean, int p) {
        // Another row's video is paused before the tapped one is toggled.
        if (p != position) scrollTogglePlay();
        position = p;
        initPlayerView();
        clickTogglePlay();
    }


    /**
     * 播放（暂停）
     */
    private void clickTogglePlay() {
        // btnPlay and mPlayBtnAnimator are bound together with mPlayer, so a non-null player
        // implies both exist. Pausing shows the animated button, and resuming hides it.
        if (mPlayer == null)return;
        if (mPlayer.isPlaying()) {
            btnPlay.setVisibility(View.VISIBLE);
            mPlayBtnAnimator.start();
            mPlayer.pause();
        } else {
            btnPlay.setVisibility(View.GONE);
            mPlayer.resume();
        }
    }

    /**
     * Toggles only while playing, so it can only pause. That lets lifecycle and scroll code call
     * it at any time without starting playback.
     */
    private void scrollTogglePlay(){
        if (btnPlay != null && mPlayer != null && mPlayer.isPlaying()){
            clickTogglePlay();
        }
    }

    private void addListener(){
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                LogUtil.e("DevTag","输出起始："+firstVisibleItem+"\n结束："+lastVisibleItem);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState){
                    case RecyclerView.SCROLL_STATE_IDLE://停止滚动
                        // When scrolling stops, the last visible item becomes the current one and
                        // plays. A fling pauses during settling; after a plain drag the item still
                        // playing is paused here first, so only one plays and toggling resumes it.
                        scrollTogglePlay();
                        // The last visible row is chosen, so with rows 2 to 3 on screen, row 3
                        // plays. At -1 the map lookup finds no player and nothing starts.
                        position = lastVisibleItem;
                        initPlayerView();
                        clickTogglePlay();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING://拖拽中
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING://惯性滚动
                        // A fling pauses the current video until the list comes to rest.
                        scrollTogglePlay();
                        break;
                }
            }
        });
    }

    /**
     * 列表插入回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoInsertListEvent(VideoInsertListEvent e) {
        // Only inserts for this list's key are applied, as a range starting at startPosition with
        // insertCount items.
        if ("videoHomeFollow".equals(e.getKey())) {
            if (mAdapter != null) {
                mAdapter.notifyItemRangeInserted(e.getStartPosition(),e.getInsertCount());
            }
        }
    }
    /**
     * 滚动记录回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoScrollPageEvent(VideoScrollPageEvent e) {
        if ("videoHomeFollow".equals(e.getKey())) {
            if (mRefreshView != null) {
                // The page count reported by the other screen is copied in, so the next load-more
                // here continues from it.
                mRefreshView.setPageCount(e.getPage());
            }
        }
    }

    /**
     * 评论点击回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentEvent(VideoCommentEvent e) {
        if (mAdapter != null) mAdapter.onCommentChanged(e.getComment());
    }



    /**
     * 关注按钮点击事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowEvent e) {
        // Marks a reload as pending, so the next loadData fetches the list again.
        mFirstLoadData = true;
    }

    /**
     * 首次加载数据
     */
    @Override
    public void loadData() {
        // Runs only while the base class reports a first load pending, which onFollowEvent can set
        // again.
        if (!isFirstLoadData()) {
            return;
        }
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshTaskAdapterEvent event) {
        // Only a true message triggers a reload.
        boolean refresh = event.getMsg();
        if (refresh) {
            refreshData();
        }
    }

    /**
     * 点赞事件回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoLikeEvent(VideoLikeEvent e) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareMyVideoEvent(VideoMyShareEvent e) {
        refreshData();
    }

    public void refreshData() {
        // Resizes the current video view using 800 as the height before reloading from the first
        // page.
        initVideoSize(800);
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    public void refreshData(String data) {
        initVideoSize(800);
        if (data == null || data.isEmpty()) {
            ToastUtil.show("数据异常");
        } else {
            // Integer.parseInt throws NumberFormatException on non-numeric text. The new toUid
            // stays in effect for all later loads.
            toUid = Integer.parseInt(data);
            if (mRefreshView != null) {
                mRefreshView.initData();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen pauses any video that is still playing.
        scrollTogglePlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending list request, stops receiving events and drops the shared list
        // before the players are stopped.
        MainHttpUtil.cancel(MainHttpConsts.GET_FOLLOW_VIDEO_LIST);
        EventBus.getDefault().unregister(this);
        VideoStorge.getInstance().remove("videoHomeFollow");
        if (players != null && players.size() > 0) {
            // Visits only the keys 0 to size-1, so a player stored under any other key is not
            // stopped.
            for (int i = 0; i < players.size(); i++) {
                if (players.get(i) != null)
                    players.get(i).stopPlay(true);
            }
        }
    }

    /**
     * Stops each player with stopPlay(false) and empties the maps shared with the adapter. It
     * clears mPlayer but leaves btnPlay and txCloudVideoView as they were.
     */
    public void clearPlayer(){
        if (players != null && players.size() > 0) {
            for (int i = 0; i < players.size(); i++) {
                if(players.get(i) != null)
                    players.get(i).stopPlay(false);
            }
        }
        if (players != null) players.clear();
        if (btnPlays != null) btnPlays.clear();
        if (videoViewMap != null) videoViewMap.clear();
        mPlayer = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only after an onPause, and loadData still skips the request unless a first load
        // is pending.
        if (mPaused) {
            loadData();
        }
        mPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e("生命周期", "onPause");
        mPaused = true;
        // Pauses playback when the host pauses.
        scrollTogglePlay();
    }

    @Override
    public void setShowed(boolean showed) {
        super.setShowed(showed);
        if (!showed) {
            // Hiding this view pauses playback. Showing it again does not resume playback.
            scrollTogglePlay();
        }
    }
}
