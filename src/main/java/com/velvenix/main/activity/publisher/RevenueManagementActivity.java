/*
 * Lets the user set the revenue ratio for one user. On start it reads the target id from the
 * intent, fetches that user's revenue data and fills a header card from the first entry. The user
 * types a percentage; OK validates it and sends it as the new ratio, and Cancel closes the screen.
 * Only getData fills the header, so a ratio sent through setRatio appears there only after the
 * data is fetched again.
 */
package com.velvenix.main.activity.publisher;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.velvenix.common.activity.AbsActivity;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.common.utils.ToastUtil;
import com.velvenix.main.R;
import com.velvenix.main.bean.RevenueManagementBean;
import com.velvenix.main.http.MainHttpUtil;

/**
 * 收益管理
 */
public class RevenueManagementActivity extends AbsActivity {
    private EditText editPercentage;
    private TextView textBtnOk;
    private TextView textBtnCancel;
    /**
     * Null until OK is pressed; then it holds the raw text that setRatio sends.
     */
    private String inputData;
    private String toUid;
    //用户数据布局
    private ImageView roundImg;
    private TextView textTitle_1;
    private TextView textTitle_2;
    private TextView textContent_1;
    private TextView textContent_2;
    private TextView textBottom_1;
    private TextView textBottom_2;

    public static void forward(Context content, String uid) {
        Intent intent = new Intent(content, RevenueManagementActivity.class);
        // The id uses the "touid" extra key, which main reads back.
        intent.putExtra("touid", uid);
        content.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_revenue_management;
    }

    @Override
    protected void main() {
        // Read before getData or any setRatio call, because both send toUid.
        toUid = getIntent().getStringExtra("touid");
        setTitle("收益管理");
        initView();
        getData();
    }

    private void initView() {
        editPercentage = (EditText) findViewById(R.id.edit_revenue_percentage);
        textBtnOk = (TextView) findViewById(R.id.text_revenue_ok);
        textBtnCancel = (TextView) findViewById(R.id.text_revenue_cancel);

        textBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in the field because setRatio reads inputData instead of taking a
                // parameter.
                inputData = editPercentage.getText().toString();
                // Input that is no plain decimal number (empty, "." or "-5") and values of 0 are
                // rejected with a message. For example "0" is refused and "12.5" passes. No upper
                // limit is checked here.
                if (inputData == null || !inputData.matches("\\d+\\.?\\d*|\\.\\d+") || Double.parseDouble(inputData) <= 0) {
                    ToastUtil.show("请检查输入的比例");
                    return;
                }
                // Reached only for positive decimal text, which is sent exactly as typed, for
                // example "12.5".
                setRatio();
            }
        });
        textBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the screen without sending anything.
                finish();
            }
        });

        //绑定用户数据控件
        roundImg = (ImageView) findViewById(R.id.img_round);
        textTitle_1 = (TextView) findViewById(R.id.text_revenue_title);
        textTitle_2 = (TextView) findViewById(R.id.text_revenue_title2);
        textContent_1 = (TextView) findViewById(R.id.text_revenue_content);
        textContent_2 = (TextView) findViewById(R.id.text_revenue_content2);
        textBottom_1 = (TextView) findViewById(R.id.text_revenue_bottom);
        textBottom_2 = (TextView) findViewById(R.id.text_revenue_bottom2);


    }


    /**
     * 初始化用户数据
     */
    private void initData(RevenueManagementBean.MecBelongUserBean mecBelongUserBean) {
        // Avatar, name, mid and video count come from the nested user bean; profit, total_profit
        // and mec_profit come from the outer entry.
        RevenueManagementBean.MecBelongUserBean.MecBelongUserChildBean mecBelongUserChildBean = mecBelongUserBean.getMec_belong_user();
        Glide.with(this)
                .asDrawable()
                .load(mecBelongUserChildBean.getAvatar())
                .into(roundImg);
        textTitle_1.setText(mecBelongUserChildBean.getUser_nicename());
        // The profit value is appended directly after the label, with no separator.
        textTitle_2.setText("收益比例" + mecBelongUserBean.getProfit());
        textContent_1.setText("总收益：" + mecBelongUserBean.getTotal_profit());
        textContent_2.setText("机构收益：" + mecBelongUserBean.getMec_profit());
        textBottom_1.setText("美秀号：" + mecBelongUserChildBean.getMid());
        textBottom_2.setText("视频数量：" + mecBelongUserChildBean.getWorkVideos());


    }

    /**
     * 给单个用户设置比例
     */
    private void setRatio() {
        MainHttpUtil.setRevenueRatio(toUid, inputData, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only the server message is shown. getData is not called again, so the header
                // keeps showing the old ratio.
                ToastUtil.show(msg);
            }
        });

    }

    private void getData() {
        MainHttpUtil.getRevenueData(toUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Responses with a non-zero code are ignored without any message.
                if (code == 0) {
                    RevenueManagementBean revenueManagementBean = JSON.parseObject(info[0], RevenueManagementBean.class);
                    // Each of these guards returns quietly when the bean, its list or the list's
                    // first entry is missing, leaving the header as the layout defines it.
                    if (revenueManagementBean == null) {
                        return;
                    }
                    if (revenueManagementBean.getMec_belong_user() == null) {
                        return;
                    }
                    if (revenueManagementBean.getMec_belong_user().size() <= 0) {
                        return;
                    }
                    // Only the first entry of mec_belong_user is shown; any further entries are
                    // ignored.
                    RevenueManagementBean.MecBelongUserBean mecBelongUserBean = revenueManagementBean.getMec_belong_user().get(0);
                    initData(mecBelongUserBean);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests under the getRevenueData tag.
        MainHttpUtil.cancel("getRevenueData");
    }
}
