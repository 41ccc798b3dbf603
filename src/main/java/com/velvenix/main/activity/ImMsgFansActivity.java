/*
 * Lists the user's followers page by page and keeps each row's follow state current. main() gives
 * CommonRefreshView a DataHelper that builds the adapter, loads pages through MainHttpUtil and
 * parses them into ImMsgFansBean rows. It then registers with the default EventBus and starts the
 * first load. Each FollowEvent updates the row whose uid matches, and tapping a row opens that
 * user's home page.
 */
package com.velvenix.main.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.velvenix.common.activity.AbsActivity;
import com.velvenix.common.adapter.RefreshAdapter;
import com.velvenix.common.custom.CommonRefreshView;
import com.velvenix.common.event.FollowEvent;
import com.velvenix.common.http.CommonHttpUtil;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.common.interfaces.OnItemClickListener;
import com.velvenix.common.utils.RouteUtil;
import com.velvenix.common.utils.WordUtil;
import com.velvenix.main.R;
import com.velvenix.main.adapter.ImMsgFansAdapter;
import com.velvenix.main.bean.ImMsgFansBean;
import com.velvenix.main.http.MainHttpUtil;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 留言 IM界面 中的粉丝
 */

public class ImMsgFansActivity extends AbsActivity implements OnItemClickListener<ImMsgFansBean> {

    /**
     * Set once in main() and used for the lifetime of the screen.
     */
    private CommonRefreshView mRefreshView;
    /**
     * Kept as a field so onFollowEvent can reach the rows the list is showing.
     */
    private ImMsgFansAdapter mAdapter;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, ImMsgFansActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_im_msg_fans;
    }

    @Override
    protected void main() {
        setTitle(WordUtil.getString(R.string.fans));
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setEmptyLayoutId(R.layout.view_empty_im_fans);
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<ImMsgFansBean>() {
            @Override
            public RefreshAdapter<ImMsgFansBean> getAdapter() {
                // Built on the first call only, so the click listener is set once and
                // onFollowEvent always updates the adapter that is on screen.
                if (mAdapter == null) {
                    mAdapter = new ImMsgFansAdapter(mContext);
                    mAdapter.setOnItemClickListener(ImMsgFansActivity.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                MainHttpUtil.getImMsgFansList(p, callback);
            }

            @Override
            public List<ImMsgFansBean> processData(String[] info) {
                // Arrays.toString turns the array of JSON object strings into one bracketed,
                // comma-joined JSON array, which fastjson maps to beans; an empty array yields
                // "[]" and an empty list.
                return JSON.parseArray(Arrays.toString(info), ImMsgFansBean.class);
            }

            // The result hooks are left empty; this screen adds no work after a page loads or
            // fails.
            @Override
            public void onRefreshSuccess(List<ImMsgFansBean> list, int listCount) {
            }

            @Override
            public void onRefreshFailure() {
            }

            @Override
            public void onLoadMoreSuccess(List<ImMsgFansBean> loadItemList, int loadItemCount) {
            }

            @Override
            public void onLoadMoreFailure() {
            }


        });
        // Registered here and unregistered in onDestroy; the pair must stay matched, or the
        // default bus keeps a reference to this finished activity and keeps delivering events to
        // it.
        EventBus.getDefault().register(this);
        mRefreshView.initData();
    }

    @Override
    public void onItemClick(ImMsgFansBean bean, int position) {
        RouteUtil.forwardUserHome(bean.getUid());
    }

    /**
     * Delivered on the main thread because it changes adapter rows. An event that arrives before
     * the adapter exists is ignored. updateItem gets the target uid and its new attention value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowEvent e) {
        if (mAdapter != null) {
            mAdapter.updateItem(e.getToUid(), e.getIsAttention());
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering comes first so no FollowEvent reaches the screen while it is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        // Cancels the follow request through CommonHttpUtil and the list request through
        // MainHttpUtil, before the base class tears the activity down.
        CommonHttpUtil.cancel("setAttention");
        MainHttpUtil.cancel("getImMsgFansList");
        super.onDestroy();
    }
}
