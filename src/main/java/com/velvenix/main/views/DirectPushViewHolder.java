/*
 * Lists team members from the team-manager endpoint in a vertical list, and opens a chat room with
 * the member who is tapped. A CommonRefreshView drives paging through its DataHelper. The helper
 * requests page p with the fixed argument "2" and parses the first info element into
 * TeamManagerBean objects. view_empty_direct is shown when no members come back. The list loads on
 * first display and again on every onResume call, and onDestroy cancels requests tagged
 * TEAM_MANAGER.
 */
package com.velvenix.main.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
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

public class DirectPushViewHolder  extends AbsMainViewHolder implements OnItemClickListener<TeamManagerBean> {
    /**
     * Built lazily in getAdapter with this holder as its click listener, so row taps reach
     * onItemClick.
     */
    private DirectSuperiorAdapter mAdapter;

    /**
     * Set in init, and the null checks in loadData and onResume cover calls made before init.
     */
    private CommonRefreshView rv_direct_push;


    public DirectPushViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_direct_push;
    }

    @Override
    public void init() {
        rv_direct_push = (CommonRefreshView) findViewById(R.id.rv_direct_push);
        // The empty layout is set before the data helper, so it is already in place for the first
        // load.
        rv_direct_push.setEmptyLayoutId(R.layout.view_empty_direct);
        rv_direct_push.setLayoutManager(new LinearLayoutManager(mContext));
        rv_direct_push.setDataHelper(new CommonRefreshView.DataHelper<TeamManagerBean>() {
            @Override
            public RefreshAdapter<TeamManagerBean> getAdapter() {
                if (mAdapter == null) {
                    mAdapter = new DirectSuperiorAdapter(mContext);
                    mAdapter.setOnItemClickListener(DirectPushViewHolder.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                MainHttpUtil.teamManager("2",p, callback);
            }

            @Override
            public List<TeamManagerBean> processData(String[] info) {
                Log.e("我的邀请",info[0]);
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
        //进入聊天室
        ChatRoomActivity.forward(mContext, bean.getUser_nicename(), bean.getUserBean(), true);

    }

    @Override
    public void loadData() {
        // isFirstLoadData gates only this initial load, so showing the page again does not repeat
        // it here.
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
        // Reloads from the first page on each onResume call, regardless of the first-load flag
        // checked in loadData.
        if (rv_direct_push != null) {
            rv_direct_push.initData();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        MainHttpUtil.cancel(MainHttpConsts.TEAM_MANAGER);
    }
}
