/*
 * Shows a paged list of team members, and tapping a row opens a chat with that member. A
 * CommonRefreshView drives the list through the DataHelper. The helper supplies the adapter,
 * fetches a page in loadData, turns each response into beans in processData, and receives the
 * success and failure hooks. loadData starts the first fetch once, and onResume calls initData
 * again, so the list is fetched anew on each resume. Row taps come back to onItemClick because the
 * holder registers itself on the adapter.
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
import com.velvenix.common.utils.L;
import com.velvenix.jpush.activity.ChatRoomActivity;
import com.velvenix.main.R;
import com.velvenix.main.adapter.MyTeamAdapter;
import com.velvenix.main.bean.TeamManagerBean;
import com.velvenix.main.http.MainHttpConsts;
import com.velvenix.main.http.MainHttpUtil;

import java.util.List;

/**
 * 团队推广页面
 */
public class MyTeamViewHolder extends AbsMainViewHolder implements OnItemClickListener<TeamManagerBean> {
    private CommonRefreshView rv_direct_push;
    private MyTeamAdapter mAdapter;


    public MyTeamViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_direct_push;
    }

    @Override
    public void init() {
        rv_direct_push = (CommonRefreshView) findViewById(R.id.rv_direct_push);
        // Empty state uses view_empty_direct with this message when no members come back.
        rv_direct_push.setEmptyLayoutId(R.layout.view_empty_direct, "暂无团队用户");
        rv_direct_push.setLayoutManager(new LinearLayoutManager(mContext));
        rv_direct_push.setDataHelper(new CommonRefreshView.DataHelper<TeamManagerBean>() {
            @Override
            public RefreshAdapter<TeamManagerBean> getAdapter() {
                // Created lazily once and then reused, so the click listener is attached a single
                // time however often the refresh view asks for the adapter.
                if (mAdapter == null) {
                    mAdapter = new MyTeamAdapter(mContext);
                    mAdapter.setOnItemClickListener(MyTeamViewHolder.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // p is the page number the refresh view supplies; the type argument is fixed at
                // "4".
                MainHttpUtil.teamManager("4", p, callback);
            }

            @Override
            public List<TeamManagerBean> processData(String[] info) {
                // Only the first element of info is read, and it is expected to hold the JSON
                // array of members.
                return JSON.parseArray(info[0], TeamManagerBean.class);
            }

            @Override
            public void onRefreshSuccess(List<TeamManagerBean> list, int listCount) {
                // These success hooks only log counts; the failure hooks below do nothing.
                L.e("MyTeamViewHolder", "listCount:" + listCount);
            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<TeamManagerBean> loadItemList, int loadItemCount) {
                L.e("MyTeamViewHolder", "listCount:" + loadItemCount);
            }

            @Override
            public void onLoadMoreFailure() {

            }
        });

    }

    @Override
    public void onItemClick(TeamManagerBean bean, int position) {
        // Sends the nested user's name plus the whole UserBean to the chat screen.
        ChatRoomActivity.forward(mContext, bean.getUserBean().getName(), bean.getUserBean(), true);
    }


    @Override
    public void loadData() {
        // Skips the fetch unless isFirstLoadData reports that this is the first load.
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
        // Fetches again on each resume, regardless of the first-load guard. The null check covers
        // a resume before init has found the view.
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
