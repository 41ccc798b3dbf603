/*
 * Lists the server's frequently asked questions. The RecyclerView and adapter are set up empty,
 * one request fills the adapter on success or toasts the server's message otherwise, and leaving
 * the screen cancels that request.
 */
package com.velvenix.main.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.velvenix.common.activity.AbsActivity;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.common.utils.ToastUtil;
import com.velvenix.main.R;
import com.velvenix.main.adapter.FAQAdapter;
import com.velvenix.main.bean.FAQBean;
import com.velvenix.main.http.MainHttpConsts;
import com.velvenix.main.http.MainHttpUtil;

import java.util.Arrays;

/**
 * 常见问题: the server's common questions, one row each.
 */
public class FAQActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_faq;
    }

    @Override
    protected void main() {
        setTitle("常见问题");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        final FAQAdapter adapter = new FAQAdapter();
        recyclerView.setAdapter(adapter);
        MainHttpUtil.getFQAList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // Arrays.toString joins the JSON object strings into one JSON array, "[]" when
                    // empty, and the parsed list goes to the adapter through setNewData.
                    adapter.setNewData(JSON.parseArray(Arrays.toString(info), FAQBean.class));
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelled by tag before super.onDestroy, while the activity is still intact.
        MainHttpUtil.cancel(MainHttpConsts.GET_FQA_LIST);
        super.onDestroy();
    }
}
