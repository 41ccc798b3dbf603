/*
 * Shows a paged list of directly referred users, and tapping a row opens a chat with that user. A
 * CommonRefreshView asks the DataHelper for the adapter, calls loadData with a page number, and
 * maps each response through processData into TeamManagerBean items. All four result hooks are
 * empty, so display and empty-state handling are left to the refresh view. Loading starts on the
 * first loadData call and repeats on each resume.
 */
package com.velvenix.main.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.velvenix.common.adapter.RefreshAdapter;
import com.velvenix.common.custom.CommonRefreshView;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.common.interfaces.OnItemClickListener;
import com.velvenix.jpush.activity.ChatRoomActivity;
import com.velvenix.main.R;
import com.velvenix.main.adapter.DirectSuperiorAdapter;
import com.velvenix.main.bean.TeamManagerBean;
import com.velvenix.main.http.MainHttpConsts;
import com.velvenix.main.http.MainHttpUtil;

import java.util.List;

/**
 * 直推页面
 */
public class OrdinaryPushViewHolder extends AbsMainViewHolder implements OnItemClickListener<TeamManagerBean> {
    private CommonRefreshView rv_direct_push;
    private DirectSuperiorAdapter mAdapter;

    public OrdinaryPushViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_direct_push;
    }

    @Override
    public void init() {
        rv_direct_push = (CommonRefreshView) findViewById(R.id.rv_direct_push);
        // Empty layout is set without a message text, unlike the team list.
        rv_direct_push.setEmptyLayoutId(R.layout.view_empty_direct);
        rv_direct_push.setLayoutManager(new LinearLayoutManager(mContext));
        rv_direct_push.setDataHelper(new CommonRefreshView.DataHelper<TeamManagerBean>() {
            @Override
            public RefreshAdapter<TeamManagerBean> getAdapter() {
                // Created lazily and reused, so the holder is registered as click listener only
                // once.
                if (mAdapter == null) {
                    mAdapter = new DirectSuperiorAdapter(mContext);
                    mAdapter.setOnItemClickListener(OrdinaryPushViewHolder.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // Same teamManager endpoint as the other team views, with type "3" and the page p
                // chosen by the refresh view.
                MainHttpUtil.teamManager("3", p, callback);
            }

            @Override
            public List<TeamManagerBean> processData(String[] info) {
                // Parses only info[0] as the JSON array of rows.
                return JSON.parseArray(info[0], TeamManagerBean.class);
            }

            @Override
            public void onRefreshSuccess(List<TeamManagerBean> list, int listCount) {

            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<TeamManagerBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });


    }

    @Override
    public void onItemClick(TeamManagerBean bean, int position) {
        // Opens a chat using the nested user's name and UserBean.
        ChatRoomActivity.forward(mContext, bean.getUserBean().getName(), bean.getUserBean(), true);
    }

    @Override
    public void loadData() {
        // Later loadData calls return here, so repeat fetches come only from onResume.
        if (!isFirstLoadData()) {
            return;
        }
        if (rv_direct_push != null) {
            rv_direct_push.initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on each resume; the null check guards a resume before init.
        if (rv_direct_push != null) {
            rv_direct_push.initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels outstanding requests filed under TEAM_MANAGER.
        MainHttpUtil.cancel(MainHttpConsts.TEAM_MANAGER);
    }
}
