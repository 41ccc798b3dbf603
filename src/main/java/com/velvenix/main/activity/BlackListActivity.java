/*
 * Shows the blocked users through a CommonRefreshView. The activity gives the view an adapter, a
 * loader that passes the view's page argument on to MainHttpUtil.getBlackList, and a parser that
 * turns the server's info strings into UserBean objects. The success and failure hooks are left
 * empty, so the view alone handles the list and its empty layout. Closing the screen cancels the
 * blacklist request.
 */
package com.velvenix.main.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velvenix.common.activity.AbsActivity;
import com.velvenix.common.adapter.RefreshAdapter;
import com.velvenix.common.bean.UserBean;
import com.velvenix.common.custom.CommonRefreshView;
import com.velvenix.common.glide.ImgLoader;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.main.R;
import com.velvenix.main.http.MainHttpConsts;
import com.velvenix.main.http.MainHttpUtil;

import java.util.Arrays;
import java.util.List;

/**
 * The users the logged-in user blocked (getBlackList), page by page: avatar and name.
 */
public class BlackListActivity extends AbsActivity {

    public static void forward(Context context) {
        context.startActivity(new Intent(context, BlackListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_black_list;
    }

    @Override
    protected void main() {
        setTitle("黑名单");
        // Final so the anonymous DataHelper returns this same instance every time.
        final Adapter adapter = new Adapter(mContext);
        CommonRefreshView refreshView = findViewById(R.id.refreshView);
        refreshView.setEmptyLayoutId(R.layout.view_empty_im_fans, "暂无黑名单");
        refreshView.setDataHelper(new CommonRefreshView.DataHelper<UserBean>() {
            @Override
            public RefreshAdapter<UserBean> getAdapter() {
                return adapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                MainHttpUtil.getBlackList(p, callback);
            }

            @Override
            public List<UserBean> processData(String[] info) {
                // Each info entry is one JSON object string; Arrays.toString joins them as
                // "[{...}, {...}]", a JSON array fastjson can parse, and an empty info gives "[]"
                // and an empty list.
                return JSON.parseArray(Arrays.toString(info), UserBean.class);
            }

            @Override
            public void onRefreshSuccess(List<UserBean> list, int listCount) {
            }

            @Override
            public void onRefreshFailure() {
            }

            @Override
            public void onLoadMoreSuccess(List<UserBean> loadItemList, int loadItemCount) {
            }

            @Override
            public void onLoadMoreFailure() {
            }
        });
        // The first load starts only after the data helper is set.
        refreshView.initData();
    }

    @Override
    protected void onDestroy() {
        // Cancels the request under its tag before the activity is torn down.
        MainHttpUtil.cancel(MainHttpConsts.GET_BLACK_LIST);
        super.onDestroy();
    }

    private static class Adapter extends RefreshAdapter<UserBean> {

        Adapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An empty anonymous ViewHolder is enough, because views are looked up by id at bind
            // time.
            return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_black_list, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
            UserBean bean = mList.get(position);
            ImgLoader.displayAvatar(mContext, bean.getAvatar(), (ImageView) vh.itemView.findViewById(R.id.avatar));
            ((TextView) vh.itemView.findViewById(R.id.name)).setText(bean.getUserNiceName());
        }
    }
}
