/*
 * Builds a publisher center screen that shows two lists and three titles, all filled from a single
 * fetch. main binds the views and adapters before getData, whose callback fills the titles and
 * passes the mec_info entries to one adapter and the mec_news_list entries to the other. The two
 * adapters call back into this activity. The message adapter reports row actions through
 * OnHandler, and each of its three branches sends a request, shows the server message and then
 * reloads the whole screen with getData. The other adapter reports an exit request. onDestroy
 * cancels the screen's pending requests by tag.
 */
package com.velvenix.main.activity.publisher;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.speech.utils.LogUtil;
import com.velvenix.common.activity.AbsActivity;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.common.utils.ToastUtil;
import com.velvenix.main.R;
import com.velvenix.main.adapter.AttestationPersonalFromAdapter;
import com.velvenix.main.adapter.AttestationPersonalMessageAdapter;
import com.velvenix.main.bean.AttestationPersonalBean;
import com.velvenix.main.http.MainHttpUtil;

import java.util.List;

public class AttestationPersonalActivity extends AbsActivity implements AttestationPersonalFromAdapter.OnExitAttestationListener, AttestationPersonalMessageAdapter.OnHandlerListener {
    private TextView textTitleClass_1;
    private TextView textTitleClass_2;
    private TextView textTopTitle;
    private RecyclerView fromRecycler;
    private RecyclerView messageRecycler;
    private AttestationPersonalBean personalBean;
    private List<AttestationPersonalBean.MecInfo> mecInfoBeanList;
    private List<AttestationPersonalBean.MecNewsList> mecNewsListBeanList;
    private AttestationPersonalBean.PubliUser publiUserBean;
    private AttestationPersonalFromAdapter personalFromAdapter;
    private AttestationPersonalMessageAdapter personalMessageAdapter;


    /**
     * Starts this screen with no extras; everything it shows is fetched afterwards.
     */
    public static void forward(Context content) {
        Intent intent = new Intent(content, AttestationPersonalActivity.class);
        content.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attestation_personal;
    }

    @Override
    protected void main() {
        setTitle("发布者中心");
        // Views and adapters must exist before getData, because its callback writes straight into
        // the text views and the adapters.
        initView();
        getData();
    }

    /**
     * 绑定控件
     */
    private void initView() {
        textTitleClass_1 = (TextView) findViewById(R.id.text_attestation_class_1);
        textTitleClass_2 = (TextView) findViewById(R.id.text_attestation_class_2);
        textTopTitle = (TextView) findViewById(R.id.text_title);
        fromRecycler = (RecyclerView) findViewById(R.id.recycler_view_one);
        messageRecycler = (RecyclerView) findViewById(R.id.recycler_view_two);
        //初始化recyclerView
        fromRecycler.setLayoutManager(new LinearLayoutManager(this));
        messageRecycler.setLayoutManager(new LinearLayoutManager(this));
        //初始化adapter
        personalFromAdapter = new AttestationPersonalFromAdapter();
        // The activity is the callback target of both adapters, so their row actions arrive in
        // exitAttestationListener and OnHandler.
        personalFromAdapter.setExitListener(this);
        personalMessageAdapter = new AttestationPersonalMessageAdapter();
        personalMessageAdapter.setRequestApprovalListener(this);
        fromRecycler.setAdapter(personalFromAdapter);
        messageRecycler.setAdapter(personalMessageAdapter);
    }

    private void getData() {
        MainHttpUtil.getAttestationPersonal(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only code 0 updates the screen; any other code leaves the previous content
                // untouched and shows no message.
                if (code == 0) {
                    // The payload is info[0], a JSON object mapped onto AttestationPersonalBean;
                    // both lists, the user object and the three titles are read from it.
                    personalBean = JSON.parseObject(info[0], AttestationPersonalBean.class);
                    LogUtil.e("getAttestationPersonal", info[0]);
                    mecInfoBeanList = personalBean.getMec_info();
                    mecNewsListBeanList = personalBean.getMec_news_list();
                    publiUserBean = personalBean.getPubli_user();
                    textTopTitle.setText(personalBean.getTitle());
                    textTitleClass_1.setText(personalBean.getMec_title());
                    textTitleClass_2.setText(personalBean.getNoticTitle());
                    // setNewData replaces each adapter's contents, which is how a reload after
                    // OnHandler redraws both lists.
                    personalFromAdapter.setNewData(mecInfoBeanList);
                    personalMessageAdapter.setNewData(mecNewsListBeanList);
                }

            }
        });
    }

    /**
     * @param toUid  用户id
     * @param status 回应状态
     */
    @Override
    public void OnHandler(String toUid, int status, int type) {
        // The type picks the endpoint: 2 goes to handlerInvite, 3 to handlerRemove and 4 to
        // handlerRevenueRatio, while any other value sends nothing. toUid and status are passed
        // through unchanged.
        switch (type) {
            case 2:
                MainHttpUtil.handlerInvite(toUid, status, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // The reply is shown and the screen is reloaded whatever the code is, so a
                        // refused action still triggers a fresh getData.
                        ToastUtil.show(msg);
                        getData();
                    }
                });
                break;
            case 3:
                MainHttpUtil.handlerRemove(toUid, status, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        ToastUtil.show(msg);
                        getData();
                    }
                });
                break;
            case 4:
                MainHttpUtil.handlerRevenueRatio(toUid, status, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        ToastUtil.show(msg);
                        getData();
                    }
                });
                break;
        }
    }

    @Override
    public void exitAttestationListener() {
        // Sends the exit request and only shows the server message. Unlike OnHandler, it does not
        // call getData, so the lists stay as they were.
        MainHttpUtil.exitAttestationPersonal(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtil.show(msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // One cancel for each request tag used by the calls this screen makes.
        MainHttpUtil.cancel("getAttestationPersonal");
        MainHttpUtil.cancel("exitAttestationPersonal");
        MainHttpUtil.cancel("handlerRemove");
        MainHttpUtil.cancel("handlerRevenueRatio");
        MainHttpUtil.cancel("handlerInvite");
    }
}
