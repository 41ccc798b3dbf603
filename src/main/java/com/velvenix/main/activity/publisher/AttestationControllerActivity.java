/*
 * Center screen for a certified organization. It loads one JSON payload and fills two lists from
 * it: publisher messages, each of which can be sent an approval request, and the publishers that
 * belong to the organization, each of which can be removed or opened. Item actions from both
 * adapters come back to this activity's onRequestApproval and onRemove. Those call the server and
 * toast the reply message. An invite button leads to PublisherInvitationActivity, and the apply
 * button is hidden.
 */
package com.velvenix.main.activity.publisher;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvenix.common.activity.AbsActivity;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.common.utils.ToastUtil;
import com.velvenix.main.R;
import com.velvenix.main.adapter.AttestationControllerPublisherAdapter;
import com.velvenix.main.adapter.AttestationControllerPublisherMessageAdapter;
import com.velvenix.main.bean.AttestationControllerBean;
import com.velvenix.main.http.MainHttpUtil;

import java.util.List;

/**
 * Implements both adapters' listener interfaces: approval requests come from the message list and
 * removals come from the publisher list.
 */
public class AttestationControllerActivity extends AbsActivity implements AttestationControllerPublisherMessageAdapter.OnRequestApprovalListener,
                                                                          AttestationControllerPublisherAdapter.OnRemoveListener {

    /**
     * messageRecycler shows publiNewsListBeanList and fromRecycler shows mecBelongUserBeanList.
     */
    private RecyclerView messageRecycler,fromRecycler;
    private TextView textTitleClass_1,textTitleClass_2,textBtnInvite,textBtnApply,textTopTitle;

    private AttestationControllerPublisherAdapter publisherAdapter;
    private AttestationControllerPublisherMessageAdapter publisherMessageAdapter;
    /**
     * The last parsed payload and its two lists. They stay null until getData gets its first reply
     * with code 0.
     */
    private AttestationControllerBean controllerBean;
    private List<AttestationControllerBean.PubliNewsListBean> publiNewsListBeanList;
    private List<AttestationControllerBean.MecBelongUserBean> mecBelongUserBeanList;

    public static void forward(Context context){
        Intent intent =new Intent(context,AttestationControllerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attestation_personal;
    }

    @Override
    protected void main() {
        setTitle("认证机构中心");
        initView();
        getData();
    }
    private void initView(){
        textBtnInvite = (TextView) findViewById(R.id.text_btn_invite);
        textBtnApply = (TextView) findViewById(R.id.text_btn_apply);
        //隐藏申请按钮
        textBtnApply.setVisibility(View.GONE);
        textBtnInvite.setVisibility(View.VISIBLE);
        textBtnInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //邀请加入
                PublisherInvitationActivity.forward(AttestationControllerActivity.this);
            }
        });
        textTitleClass_1 = (TextView) findViewById(R.id.text_attestation_class_1);
        textTitleClass_2 = (TextView) findViewById(R.id.text_attestation_class_2);
        textTopTitle = (TextView) findViewById(R.id.text_title);

        messageRecycler = (RecyclerView) findViewById(R.id.recycler_view_one);
        fromRecycler = (RecyclerView) findViewById(R.id.recycler_view_two);

        messageRecycler.setLayoutManager(new LinearLayoutManager(this));
        fromRecycler.setLayoutManager(new LinearLayoutManager(this));

        publisherAdapter = new AttestationControllerPublisherAdapter();
        publisherMessageAdapter = new AttestationControllerPublisherMessageAdapter();
        // The listeners are attached before the adapters receive any data, so actions from the
        // first rows already reach this activity.
        publisherMessageAdapter.setRequestApprovalListener(this);
        publisherAdapter.setRemoveListener(this);
        fromRecycler.setAdapter(publisherAdapter);
        messageRecycler.setAdapter(publisherMessageAdapter);
        //点击跳转发布者信息
        publisherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mecBelongUserBeanList, the same list given to
                // publisherAdapter in getData, so positions line up. The list is null until the
                // first successful load.
                //跳转发布者详情
                PublisherUserDetailActivity.forward(AttestationControllerActivity.this,mecBelongUserBeanList.get(position).getV_uid());
            }
        });
    }

    @Override
    public void onRemove(String touid) {
        // The server's reply message is shown as a toast. The publisher list itself is not
        // reloaded here.
        MainHttpUtil.removePublisher(touid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtil.show(msg);
            }
        });
    }

    @Override
    public void onRequestApproval(String toUid,int type) {
        // type is forwarded exactly as the message adapter supplied it.
        MainHttpUtil.requestAttestationApproval(toUid, type, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtil.show(msg);
            }
        });
    }

    private void getData(){

        MainHttpUtil.getAttestationController( new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Any code other than 0 is ignored. No toast is shown and both lists keep their
                // earlier content.
                if(code == 0){
                    // info[0] holds the whole JSON object. It is logged and then parsed into
                    // AttestationControllerBean.
                    Log.e("管理者",info[0]);
                    controllerBean = JSON.parseObject(info[0],AttestationControllerBean.class);
                    publiNewsListBeanList = controllerBean.getPubli_news_list();
                    mecBelongUserBeanList =  controllerBean.getMec_belong_user();
                    // The view text_title is hidden. The two section headings are then filled from
                    // the payload's publi_title and mec_title.
                    textTopTitle.setVisibility(View.GONE);
                    textTitleClass_1.setText(controllerBean.getPubli_title());
                    textTitleClass_2.setText(controllerBean.getMec_title());
                    publisherAdapter.setNewData(mecBelongUserBeanList);
                    publisherMessageAdapter.setNewData(publiNewsListBeanList);
                }
            }
        });

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the load request and the removal request by their tag names when the screen is
        // destroyed.
        MainHttpUtil.cancel("getAttestationController");
        MainHttpUtil.cancel("removePublisher");
    }
}
