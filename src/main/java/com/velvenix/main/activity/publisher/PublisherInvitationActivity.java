/*
 * Shows a searchable invitation list. A CommonRefreshView pages through the list returned by
 * getInvitationList, and each page request carries the current search keyword. The keyword lives
 * in inputData and changes only when the search button is pressed; pressing it restarts the list
 * load. Each row can send an invitation for its user, which comes back through onInvitation; that
 * method sends the request and shows the server message.
 */
package com.velvenix.main.activity.publisher;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.speech.utils.LogUtil;
import com.velvenix.common.activity.AbsActivity;
import com.velvenix.common.adapter.RefreshAdapter;
import com.velvenix.common.custom.CommonRefreshView;
import com.velvenix.common.custom.ItemDecoration;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.common.utils.ToastUtil;
import com.velvenix.main.R;
import com.velvenix.main.adapter.PublisherInvitationAdapter;
import com.velvenix.main.bean.PublisherInvitationBean;
import com.velvenix.main.http.MainHttpUtil;

import java.util.List;

/**
 * 发布者邀请列表
 */
public class PublisherInvitationActivity extends AbsActivity implements PublisherInvitationAdapter.OnInvitationListener {
    private CommonRefreshView refreshView;
    private ImageView imgClear;
    private EditText editSearch;
    private TextView textBtnSearch;
    private PublisherInvitationAdapter invitationAdapter;
    /**
     * Starts empty, so the first load is unfiltered. Afterwards it holds the keyword from the last
     * search press, not the live text of the field.
     */
    private String inputData = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publisher_invitation_layout;
    }

    public static void forward(Context context) {
        Intent intent = new Intent(context, PublisherInvitationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void main() {
        setTitle("邀请");
        initView();
    }

    private void initView() {
        imgClear=(ImageView) findViewById(R.id.image_clear);
        editSearch = (EditText) findViewById(R.id.edit_search);
        editSearch.setHint(getResources().getString(R.string.search_hint_2));
        textBtnSearch = (TextView) findViewById(R.id.text_btn_search);
        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing only empties the field; inputData and the shown list keep the old
                // keyword until search is pressed again.
                editSearch.setText("");
            }
        });
        textBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputData = editSearch.getText().toString();
                // Calling initData again makes the refresh view reload, and loadData then sends
                // the new keyword.
                refreshView.initData();
            }
        });


        refreshView = (CommonRefreshView) findViewById(com.velvenix.video.R.id.refreshView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        refreshView.setLayoutManager(linearLayoutManager);
        ItemDecoration decoration = new ItemDecoration(mContext, 0, 2.0F, 0.0F);
        decoration.setOnlySetItemOffsetsButNoDraw(true);
        refreshView.setItemDecoration(decoration);
        refreshView.setDataHelper(new CommonRefreshView.DataHelper<PublisherInvitationBean.PubliListBean>() {
            @Override
            public RefreshAdapter<PublisherInvitationBean.PubliListBean> getAdapter() {
                // Created on the first request and reused after that, so the invitation listener
                // is attached only once.
                if (invitationAdapter == null) {
                    invitationAdapter = new PublisherInvitationAdapter(mContext);
                    invitationAdapter.setInvitationListener(PublisherInvitationActivity.this);
                }
                return invitationAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // p is the page number supplied by the refresh view. inputData is read at request
                // time, so a search press also changes every later page.
                MainHttpUtil.getInvitationList(p, inputData, callback);
            }

            @Override
            public List<PublisherInvitationBean.PubliListBean> processData(String[] info) {
                // Takes the publi_list array out of the response object, serialises it again and
                // maps it onto row beans.
                JSONObject object = JSON.parseObject(info[0]);
                JSONArray jsonArray = object.getJSONArray("publi_list");
                LogUtil.e("发布者-邀请", info[0]);
                return JSON.parseArray(jsonArray.toJSONString(), PublisherInvitationBean.PubliListBean.class);
            }

            // These four hooks are left empty, so nothing beyond what CommonRefreshView itself
            // does happens on success or failure.
            @Override
            public void onRefreshSuccess(List<PublisherInvitationBean.PubliListBean> list, int listCount) {
            }

            @Override
            public void onRefreshFailure() {
            }

            @Override
            public void onLoadMoreSuccess(List<PublisherInvitationBean.PubliListBean> loadItemList, int loadItemCount) {
            }

            @Override
            public void onLoadMoreFailure() {
            }
        });
        // Starts the first load, only after the layout manager, decoration and data helper are in
        // place.
        refreshView.initData();
    }

    @Override
    public void onInvitation(String touid) {
        // The list is not reloaded after inviting; only the server message is shown.
        MainHttpUtil.invitationPublisher(touid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
               ToastUtil.show(msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels both request tags this screen uses.
        MainHttpUtil.cancel("getInvitationList");
        MainHttpUtil.cancel("invitationPublisher");
    }
}
