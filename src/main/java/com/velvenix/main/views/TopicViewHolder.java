/*
 * Shows a paged list of topics collected by the user identified by toUid, and tapping a topic
 * opens its topic page. The constructor stores toUid, and the DataHelper later passes it to each
 * getCollectList page request along with collection type "2". CommonRefreshView supplies the page
 * number, parses each response through processData into TopicBean items, and fills the lazily
 * created adapter. Data is first fetched on the first loadData call and again on every resume, and
 * pending collect-list requests are cancelled on destroy.
 */
package com.velvenix.main.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.velvenix.common.adapter.RefreshAdapter;
import com.velvenix.common.custom.CommonRefreshView;
import com.velvenix.common.custom.ItemDecoration;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.common.interfaces.OnItemClickListener;
import com.velvenix.main.R;
import com.velvenix.main.adapter.CollectTopicAdapter;
import com.velvenix.main.bean.TopicBean;
import com.velvenix.main.http.MainHttpConsts;
import com.velvenix.main.http.MainHttpUtil;
import com.velvenix.video.activity.TopicActivity;

import java.util.List;

/**
 * 话题
 */
public class TopicViewHolder extends AbsMainViewHolder implements OnItemClickListener<TopicBean> {
    private CommonRefreshView mRefreshView;
    private CollectTopicAdapter mAdapter;
    /**
     * Whose collections are listed. It is set once in the constructor and read on every page
     * request.
     */
    String toUid;
    public TopicViewHolder(Context context, ViewGroup parentView,String toUid) {
        super(context, parentView);
        this.toUid = toUid;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_topic;
    }

    @Override
    public void init() {
        mRefreshView = (CommonRefreshView) findViewById(R.id.refreshView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRefreshView.setLayoutManager(linearLayoutManager);
        // Item spacing only: the decoration adds offsets between rows and draws nothing, as set on
        // the next line.
        ItemDecoration decoration = new ItemDecoration(mContext, 0x00000000,
                2f, 0);
        decoration.setOnlySetItemOffsetsButNoDraw(true);
        mRefreshView.setItemDecoration(decoration);
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<TopicBean>() {

            @Override
            public RefreshAdapter<TopicBean> getAdapter() {
                // Built once and reused, so the click listener is attached a single time.
                if (mAdapter == null) {
                    mAdapter = new CollectTopicAdapter(mContext);
                    mAdapter.setOnItemClickListener(TopicViewHolder.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // p is the page number chosen by the refresh view.
                MainHttpUtil.getCollectList(toUid, "2", p, callback);
            }

            @Override
            public List<TopicBean> processData(String[] info) {
                // Only the first element of info is parsed, as a JSON array of topics.
                return JSON.parseArray(info[0], TopicBean.class);
            }

            // Result hooks are left empty; the refresh view handles display.
            @Override
            public void onRefreshSuccess(List<TopicBean> list, int listCount) {

            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<TopicBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
    }

    @Override
    public void loadData() {
        // Later calls return early, so refetching happens only in onResume.
        if (!isFirstLoadData()) {
            return;
        }
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Fetches the list again on every resume, skipped only when init has not yet set the view.
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    @Override
    public void onItemClick(TopicBean bean, int position) {
        // Opens the topic page by the tapped topic's id.
        TopicActivity.forward(mContext, bean.getId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels outstanding requests filed under GET_COLLECT_LIST, the tag for the collect-list
        // call above.
        MainHttpUtil.cancel(MainHttpConsts.GET_COLLECT_LIST);

    }
}
