/*
 * Shows the current user's superior in a list and lets the user open a chat with them. init builds
 * the RecyclerView and SuperiorAdapter, attaches a child-click listener, then sends one team
 * request. Its success callback parses the JSON array into teamManagerBeans and passes that same
 * list to the adapter, so adapter positions line up with indexes into the field. onDestroy cancels
 * the request.
 */
package com.velvenix.main.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvenix.common.bean.UserBean;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.jpush.activity.ChatRoomActivity;
import com.velvenix.main.R;
import com.velvenix.main.adapter.SuperiorAdapter;
import com.velvenix.main.bean.TeamManagerBean;
import com.velvenix.main.http.MainHttpConsts;
import com.velvenix.main.http.MainHttpUtil;

import java.util.List;

/**
 * 我的上级页面
 */
public class MySuperiorViewHolder extends AbsMainViewHolder {
    private RecyclerView rv_my_superior;
    /**
     * Null until the first successful response. The click handler indexes into it by adapter
     * position, so it relies on rows having come from this list.
     */
    List<TeamManagerBean> teamManagerBeans;
    private SuperiorAdapter mAdapter;

    public MySuperiorViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_my_superior;
    }

    @Override
    public void init() {
        rv_my_superior = (RecyclerView) findViewById(R.id.rv_my_superior);
        rv_my_superior.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SuperiorAdapter();
        rv_my_superior.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String name = teamManagerBeans.get(position).getUserBean().getUserNiceName();
                UserBean userBean = teamManagerBeans.get(position).getUserBean();
                int i = view.getId();
                // Only a click on the chat child view opens a chat. Clicks on other child views
                // are ignored.
                if (i == R.id.text_chat) {
                    ChatRoomActivity.forward(mContext, name, userBean, true);
                }
            }
        });
        superiorData();
    }

    /**
     * 网络请求上级数据
     */
    private void superiorData() {
        // A single fixed request with type "1" and page 1. There is no paging or pull-to-refresh,
        // so the list is loaded once per init.
        MainHttpUtil.teamManager("1", 1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A nonzero code leaves both the field and the adapter as they were, so the list
                // stays empty after a first failure.
                if (code == 0) {
                    //获取服务器传递数组
                    teamManagerBeans = JSON.parseArray(info[0], TeamManagerBean.class);
                    Log.e("team_one-->",info[0]);
                    mAdapter.setNewData(teamManagerBeans);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels outstanding requests filed under TEAM_MANAGER when the view is torn down.
        MainHttpUtil.cancel(MainHttpConsts.TEAM_MANAGER);
    }
}
