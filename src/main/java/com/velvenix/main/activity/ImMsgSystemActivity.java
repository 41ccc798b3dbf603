/*
 * Shows system notices as a read-only paged list. main() sets the title and gives
 * CommonRefreshView a vertical LinearLayoutManager and a DataHelper. The DataHelper builds the
 * adapter once, loads pages through MainHttpUtil.getImMsgSystemList and parses them into
 * ImMsgSystemBean rows, and initData() loads the first page. This activity attaches no click
 * listener, and onDestroy cancels the list request.
 */
package com.velvenix.main.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.velvenix.common.activity.AbsActivity;
import com.velvenix.common.adapter.RefreshAdapter;
import com.velvenix.common.custom.CommonRefreshView;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.common.utils.WordUtil;
import com.velvenix.main.R;
import com.velvenix.main.adapter.ImMsgSystemAdapter;
import com.velvenix.main.bean.ImMsgSystemBean;
import com.velvenix.main.http.MainHttpUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 留言 IM界面 中的 系统通知
 */

public class ImMsgSystemActivity extends AbsActivity {

    private CommonRefreshView mRefreshView;
    /**
     * Built lazily by the DataHelper and reused for every page.
     */
    private ImMsgSystemAdapter mAdapter;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, ImMsgSystemActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_im_msg_system;
    }

    @Override
    protected void main() {
        setTitle(WordUtil.getString(R.string.im_system_msg));
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<ImMsgSystemBean>() {
            @Override
            public RefreshAdapter<ImMsgSystemBean> getAdapter() {
                // Created only once; unlike the other message lists, this adapter gets no listener
                // from the activity.
                if (mAdapter == null) {
                    mAdapter = new ImMsgSystemAdapter(mContext);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                MainHttpUtil.getImMsgSystemList(p, callback);
            }

            @Override
            public List<ImMsgSystemBean> processData(String[] info) {
                // Arrays.toString wraps the JSON object strings as [{...}, {...}], a JSON array
                // fastjson maps to ImMsgSystemBean; an empty info array becomes "[]" and an empty
                // list.
                return JSON.parseArray(Arrays.toString(info), ImMsgSystemBean.class);
            }

            // The result hooks are intentionally empty; this screen adds no work after a load
            // succeeds or fails.
            @Override
            public void onRefreshSuccess(List<ImMsgSystemBean> list, int listCount) {
            }

            @Override
            public void onRefreshFailure() {
            }

            @Override
            public void onLoadMoreSuccess(List<ImMsgSystemBean> loadItemList, int loadItemCount) {
            }

            @Override
            public void onLoadMoreFailure() {
            }


        });
        mRefreshView.initData();
    }



    @Override
    protected void onDestroy() {
        // The list request is cancelled by its tag before the base class tears the activity down.
        MainHttpUtil.cancel("getImMsgSystemList");
        super.onDestroy();
    }
}
