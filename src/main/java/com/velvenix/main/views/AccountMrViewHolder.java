/*
 * Displays the logged-in user's income records of type "3" in a paged list that can be refreshed.
 * init sets up the CommonRefreshView with an empty layout, a linear layout manager and a
 * DataHelper. The helper asks MainHttpUtil.getIncomeDetail for each page and converts the first
 * reply string into MoneyBean items for one PacketMoneyAdapter. loadData runs the first fetch
 * once, onResume refetches, and onDestroy cancels the income detail key.
 */
package com.velvenix.main.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.velvenix.common.CommonAppConfig;
import com.velvenix.common.adapter.RefreshAdapter;
import com.velvenix.common.custom.CommonRefreshView;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.main.R;
import com.velvenix.main.adapter.PacketMoneyAdapter;
import com.velvenix.main.bean.MoneyBean;
import com.velvenix.main.http.MainHttpConsts;
import com.velvenix.main.http.MainHttpUtil;

import java.util.List;

public class AccountMrViewHolder extends AbsMainViewHolder {

    /**
     * Made on the first getAdapter call and reused, so the list keeps a single adapter.
     */
    private PacketMoneyAdapter moneyAdapter;
    private CommonRefreshView rv_money;
    public AccountMrViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_money;
    }

    @Override
    public void init() {
        rv_money = findViewById(R.id.rv_money);
        // The empty layout and the type "3" are this holder's only differences from its sibling
        // account holders.
        rv_money.setEmptyLayoutId(R.layout.view_empty_mr_stream);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rv_money.setLayoutManager(linearLayoutManager);
        rv_money.setDataHelper(new CommonRefreshView.DataHelper<MoneyBean>() {
            @Override
            public RefreshAdapter<MoneyBean> getAdapter() {
                if (moneyAdapter == null) {
                    moneyAdapter = new PacketMoneyAdapter(mContext);
                }
                return moneyAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {

                // Sends type "3", the uid read now from CommonAppConfig and the page p exactly as
                // received.
                MainHttpUtil.getIncomeDetail("3",CommonAppConfig.getInstance().getUid(),p,callback);
            }

            @Override
            public List<MoneyBean> processData(String[] info) {
                // Parses info[0] alone into MoneyBean objects, so that element must be a JSON
                // array.
                return JSON.parseArray(info[0], MoneyBean.class);
            }

            @Override
            public void onRefreshSuccess(List<MoneyBean> list, int listCount) {

            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<MoneyBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
    }

    @Override
    public void loadData() {
        // Only goes on when isFirstLoadData() is true.
        if (!isFirstLoadData()) {
            return;
        }
        if (rv_money != null) {
            rv_money.initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the list, and the null check skips this when init has not yet run.
        if (rv_money != null) {
            rv_money.initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MainHttpUtil.cancel(MainHttpConsts.GET_INCOME_DETAIL);
    }
}
