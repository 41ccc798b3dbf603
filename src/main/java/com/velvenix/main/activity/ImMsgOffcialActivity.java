/*
 * Lists official notices in pages and opens a notice's link in the in-app web view. main() gives
 * CommonRefreshView a vertical layout and a DataHelper that builds the adapter once, fetches pages
 * with MainHttpUtil.getImMsgOffcialList and parses them into ImMsgOffcialBean rows. initData()
 * then loads the first page. No empty-state layout is set on this screen, and onDestroy cancels
 * the list request.
 */
package com.velvenix.main.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.velvenix.common.activity.AbsActivity;
import com.velvenix.common.activity.WebViewActivity;
import com.velvenix.common.adapter.RefreshAdapter;
import com.velvenix.common.custom.CommonRefreshView;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.common.interfaces.OnItemClickListener;
import com.velvenix.common.utils.WordUtil;
import com.velvenix.main.R;
import com.velvenix.main.adapter.ImMsgOffcialAdapter;
import com.velvenix.main.bean.ImMsgOffcialBean;
import com.velvenix.main.http.MainHttpUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 留言 IM界面 中的官方
 */

public class ImMsgOffcialActivity extends AbsActivity implements OnItemClickListener<ImMsgOffcialBean> {

    private CommonRefreshView mRefreshView;
    /**
     * Created lazily by the DataHelper; this activity is its item-click listener.
     */
    private ImMsgOffcialAdapter mAdapter;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, ImMsgOffcialActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_im_msg_offcial;
    }

    @Override
    protected void main() {
        setTitle(WordUtil.getString(R.string.im_msg_offcial_name));
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<ImMsgOffcialBean>() {
            @Override
            public RefreshAdapter<ImMsgOffcialBean> getAdapter() {
                // The null check means a single adapter and a single click-listener registration,
                // even if getAdapter is called again on reload.
                if (mAdapter == null) {
                    mAdapter = new ImMsgOffcialAdapter(mContext);
                    mAdapter.setOnItemClickListener(ImMsgOffcialActivity.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                MainHttpUtil.getImMsgOffcialList(p, callback);
            }

            @Override
            public List<ImMsgOffcialBean> processData(String[] info) {
                // Arrays.toString joins the JSON object strings into one bracketed array text such
                // as [{...}, {...}], which fastjson parses into beans; an empty info array gives
                // an empty list.
                return JSON.parseArray(Arrays.toString(info), ImMsgOffcialBean.class);
            }

            // The result hooks are left empty; nothing extra happens after a page succeeds or
            // fails.
            @Override
            public void onRefreshSuccess(List<ImMsgOffcialBean> list, int listCount) {
            }

            @Override
            public void onRefreshFailure() {
            }

            @Override
            public void onLoadMoreSuccess(List<ImMsgOffcialBean> loadItemList, int loadItemCount) {
            }

            @Override
            public void onLoadMoreFailure() {
            }


        });
        mRefreshView.initData();
    }

    @Override
    public void onItemClick(ImMsgOffcialBean bean, int position) {
        String url = bean.getUrl();
        // TextUtils.isEmpty covers both null and "", so a notice without a link does nothing when
        // tapped.
        if (!TextUtils.isEmpty(url)) {
            WebViewActivity.forwardWeb(mContext, url);
        }
    }

    @Override
    protected void onDestroy() {
        // The pending list request is cancelled by its tag before the base class destroys the
        // activity.
        MainHttpUtil.cancel("getImMsgOffcialList");
        super.onDestroy();
    }
}
