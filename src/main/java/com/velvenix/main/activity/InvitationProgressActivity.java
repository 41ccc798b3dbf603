/*
 * Shows the user's invitation progress in one unpaged list and lets them open a chat with an
 * invited person. main() wires a RecyclerView to an InvitationProgressAdapter and a child-click
 * handler, then getProgress() fetches the data once. On code 0, the first info element is parsed
 * as a JSON array, stored in progressBeans and handed to the adapter. Tapping a row's chat control
 * builds a UserBean from that row and opens ChatRoomActivity. The @Route path lets ARouter open
 * this screen.
 */
package com.velvenix.main.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvenix.common.activity.AbsActivity;
import com.velvenix.common.bean.UserBean;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.jpush.activity.ChatRoomActivity;
import com.velvenix.main.R;
import com.velvenix.main.adapter.InvitationProgressAdapter;
import com.velvenix.main.bean.InvitationProgressBean;
import com.velvenix.main.http.MainHttpUtil;

import java.util.List;

/**
 * 邀请进度
 */
@Route(path = "/main/InvitationProgressActivity")
public class InvitationProgressActivity extends AbsActivity {
    private RecyclerView recyclerView;
    private InvitationProgressAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invitation_progress;
    }

    @Override
    protected void main() {
        setTitle("邀请进度");
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts empty; rows appear only once getProgress succeeds.
        mAdapter = new InvitationProgressAdapter();
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the child view with id text_chat starts a chat; other child clicks are
                // ignored.
                if (view.getId() == R.id.text_chat) {
                        // The position indexes progressBeans because the same list was handed
                        // to the adapter in getProgress.
                        InvitationProgressBean progressBean = progressBeans.get(position);

                        // Builds a minimal UserBean with mid as the id and realname as the
                        // nickname. The +"" turns each value into text, so a null name becomes the
                        // text "null".
                        UserBean userBean = new UserBean();
                        userBean.setId(progressBean.getMid()+"");
                        userBean.setUserNiceName(progressBean.getRealname()+"");

                        // The real name is also passed separately to ChatRoomActivity.
                        ChatRoomActivity.forward(mContext, progressBean.getRealname(), userBean, true);
                }
            }
        });

        recyclerView.setAdapter(mAdapter);
        // A single request; this screen has no pull-to-refresh or paging.
        getProgress();

    }

    /**
     * Filled by getProgress and read by the click handler; it stays null until the first
     * successful response.
     */
    List<InvitationProgressBean> progressBeans;

    private void getProgress() {
        MainHttpUtil.getInvitationProgress(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // info[0] holds the whole list as one JSON array string.
                    progressBeans = JSON.parseArray(info[0], InvitationProgressBean.class);
                    mAdapter.setNewData(progressBeans);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The list request is cancelled by its tag after the base class onDestroy has run.
        MainHttpUtil.cancel("getInvitationProgress");
    }
}
