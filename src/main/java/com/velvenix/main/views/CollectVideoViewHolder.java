/*
 * Shows the user's collected videos in a three-column grid that loads page by page from the
 * collection endpoint, and opens the player at the tapped video. The refresh view drives paging
 * through its DataHelper: loadData requests page p, and processData parses the first info element
 * into VideoBean objects. A successful refresh stores the list in VideoStorge under the
 * "videoCollection" key. A tap registers a VideoScrollDataHelper under that same key before
 * starting the player, so the player gets both the stored list and a way to fetch later pages.
 * onDestroy clears the key and cancels pending requests.
 */
package com.velvenix.main.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.velvenix.common.adapter.RefreshAdapter;
import com.velvenix.common.custom.CommonRefreshView;
import com.velvenix.common.custom.ItemDecoration;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.common.interfaces.OnItemClickListener;
import com.velvenix.main.R;
import com.velvenix.main.adapter.CollectionAdapter;
import com.velvenix.main.http.MainHttpConsts;
import com.velvenix.main.http.MainHttpUtil;
import com.velvenix.video.activity.VideoPlayActivity;
import com.velvenix.video.bean.VideoBean;
import com.velvenix.video.interfaces.VideoScrollDataHelper;
import com.velvenix.video.utils.VideoStorge;

import java.util.List;

/**
 * 我的收藏 视频
 */

public class CollectVideoViewHolder extends AbsMainViewHolder implements OnItemClickListener<VideoBean> {

    /**
     * Null until init runs, so loadData and onItemClick check it before use.
     */
    private CommonRefreshView mRefreshView;
    private String toUid;
    /**
     * Created lazily in getAdapter, so the refresh view gets the same adapter on every call.
     */
    private CollectionAdapter mAdapter;
    /**
     * Created on the first tap and reused for later taps; dropped in onDestroy.
     */
    private VideoScrollDataHelper mVideoScrollDataHelper;

    public CollectVideoViewHolder(Context context, ViewGroup parentView, String toUid) {
        super(context, parentView);
        this.toUid = toUid;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_collection_video;
    }


    @Override
    public void init() {
        mRefreshView = (CommonRefreshView) findViewById(R.id.refreshView);
        mRefreshView.setLayoutManager(new GridLayoutManager(mContext,3,GridLayoutManager.VERTICAL,false));
        // A fully transparent colour combined with setOnlySetItemOffsetsButNoDraw means the
        // decoration only adds spacing between cells and draws nothing.
        ItemDecoration itemDecoration = new ItemDecoration(mContext, 0x00000000, 2, 0);
        itemDecoration.setOnlySetItemOffsetsButNoDraw(true);
        mRefreshView.setItemDecoration(itemDecoration);
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<VideoBean>() {
            @Override
            public RefreshAdapter<VideoBean> getAdapter() {
                if (mAdapter == null) {
                    mAdapter = new CollectionAdapter(mContext);
                    mAdapter.setOnItemClickListener(CollectVideoViewHolder.this);
                }
                return mAdapter;

            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                MainHttpUtil.getCollectVideo(toUid,"1",p, callback);
            }

            @Override
            public List<VideoBean> processData(String[] info) {
                return JSON.parseArray(info[0], VideoBean.class);
            }

            @Override
            public void onRefreshSuccess(List<VideoBean> list, int listCount) {
                // Stores the refreshed list under the key the player is given, replacing whatever
                // was stored there before.
                VideoStorge.getInstance().put("videoCollection", list);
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

    }

    @Override
    public void onItemClick(VideoBean bean, int position) {
        //跳转播放页面
        int videoPage = mRefreshView != null ? mRefreshView.getPageCount() : 1;
        if (mVideoScrollDataHelper == null) {
            mVideoScrollDataHelper = new VideoScrollDataHelper() {
                @Override
                public void loadData(int p, HttpCallback callback) {
                    // Uses the same request as the grid's loadData, so pages the player fetches
                    // follow the grid's order.
                    MainHttpUtil.getCollectVideo(toUid, "1", p, callback);
                }
            };
        }
        // The helper has to be registered before forward, because the player is handed only the
        // key.
        VideoStorge.getInstance().putDataHelper("videoCollection", mVideoScrollDataHelper);
        VideoPlayActivity.forward(mContext, position, "videoCollection", videoPage, false);
    }

    @Override
    public void loadData() {
        if (!isFirstLoadData()) {
            return;
        }
        if(mRefreshView!=null){
            mRefreshView.initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MainHttpUtil.cancel(MainHttpConsts.GET_COLLECT_VIDEO);
        mVideoScrollDataHelper = null;
        VideoStorge.getInstance().remove("videoCollection");
    }
}
