/*
 * Shows certification details from a single server call; this screen passes no arguments to it. On
 * code 0 the JSON in info[0] is parsed into an AttestationDetailBean. Its user info fills the
 * avatar, the name and two ID lines. is_mec then chooses whether a personal publisher summary or
 * an organization summary goes into one text view. The bean's image list goes to
 * AttestationDetailAdapter, which also receives the whole bean. onDestroy cancels the request by
 * tag.
 */
package com.velvenix.main.activity.publisher;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.velvenix.common.activity.AbsActivity;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.main.R;
import com.velvenix.main.adapter.AttestationDetailAdapter;
import com.velvenix.main.bean.AttestationDetailBean;
import com.velvenix.main.http.MainHttpUtil;

import java.util.List;

/**
 * 机构详细
 */
public class AttestationDetailActivity extends AbsActivity {

    private ImageView imageView;
    private TextView textInfo,textTitle,textContent,textAttestationType,textContent2;
    private RecyclerView recyclerView;
    private AttestationDetailAdapter detailAdapter;

    public static void forward(Context context){
        Intent intent = new Intent(context,AttestationDetailActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_attestation_detail;
    }

    @Override
    protected void main() {
        setTitle("认证详情");
        initView();
        getData();
    }

    private void initView() {
        textInfo = (TextView) findViewById(R.id.text_info);
        imageView = (ImageView) findViewById(R.id.img_round);
        textTitle = (TextView) findViewById(R.id.text_title);
        textContent = (TextView) findViewById(R.id.text_content);
        textContent2 = (TextView) findViewById(R.id.text_content2);
        textAttestationType = (TextView) findViewById(R.id.text_type);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        detailAdapter = new AttestationDetailAdapter();
        recyclerView.setAdapter(detailAdapter);

    }

    private void showData(AttestationDetailBean.UserInfoBean userInfoBean,AttestationDetailBean attestationDetailBean){
        // Glide loads the avatar as a Drawable into the round image view. Because the request is
        // bound to this Activity, it follows the Activity's lifecycle.
        Glide.with(this).asDrawable().load(userInfoBean.getAvatar()).into(imageView);
        textTitle.setText(userInfoBean.getUser_nicename());
        textContent.setText("美秀号: "+userInfoBean.getMid());
        textContent2.setText("邀请码: "+userInfoBean.getMid());
        // An is_mec value of 1 selects the publisher branch. Every other value, 0 included, falls
        // through to the organization branch.
        if(userInfoBean.getIs_mec() == 1){
            //发布者
            textAttestationType.setText("美秀认证发布者");
            List<AttestationDetailBean.EffectBean> effectBeanList = attestationDetailBean.getEffect();
            StringBuilder stringBuilder = new StringBuilder();
            for (AttestationDetailBean.EffectBean effectBean:effectBeanList){
                stringBuilder.append("主页："+effectBean.getOthername() + " \n影响力展示："+effectBean.getOthertextarea()+"\n");
            }

            // Fields are joined with plain string concatenation, so a missing field prints as the
            // text "null". Nationality maps "1" to 中国 and any other non-null value to 非中国. For
            // example, is_china "0" gives "国籍: 非中国", and a null is_china gives "国籍: null".
            String s = "姓名: " + attestationDetailBean.getUsername() + "\n" +
                    "英文名: " + attestationDetailBean.getUs_name() + "\n" +
                    "别名: " + attestationDetailBean.getAs_name() + "\n" +
                    "国籍: " + (attestationDetailBean.getIs_china() == null ? null
                            : attestationDetailBean.getIs_china().equals("1") ? "中国" : "非中国") + "\n" +
                    "民族: " + attestationDetailBean.getNation() + "\n" +
                    "血型: " + attestationDetailBean.getBload() + "\n" +
                    "生日: " + attestationDetailBean.getBirth() + "\n" +
                    "出生地: " + attestationDetailBean.getBirthcity() + "\n" +
                    "学校: " + attestationDetailBean.getSchool() + "\n" +
                    "职业: " + attestationDetailBean.getOcc() + "\n";
            textInfo.setText(s);
        }else{
            //机构
            textAttestationType.setText("美秀官方认证机构");
            // Same pattern for an organization: each label is followed by its raw field value and
            // a newline, so missing values also show as "null".
            String s = "机构名称: " + attestationDetailBean.getAuth_name() + "\n" +
                    "组织代码: " + attestationDetailBean.getAuth_code() + "\n" +
                    "联系人: " + attestationDetailBean.getAuth_user() + "\n" +
                    "联系方式: " + attestationDetailBean.getAuth_mobile() + "\n" +
                    "联系地址: " + attestationDetailBean.getAuth_address() + "\n" +
                    "员工人数: " + attestationDetailBean.getAuth_num() + "\n" +
                    "年营业额: " + attestationDetailBean.getAuth_money() + "\n" +
                    "经营范围: " + attestationDetailBean.getAuth_scope() + "\n";
            textInfo.setText(s);
        }

    }

    private void getData(){

        //机构认证详情
        MainHttpUtil.getAuthInformation( new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if(code == 0){
                    Log.e("机构认证详情-->",info[0]);
                    // info[0] is parsed as one object. That single bean feeds both showData and
                    // the adapter.
                    AttestationDetailBean attestationDetailBean = JSON.parseObject(info[0],AttestationDetailBean.class);
                    AttestationDetailBean.UserInfoBean userInfoBean = attestationDetailBean.getUserInfo();
                    showData(userInfoBean,attestationDetailBean);
                    // The whole bean is given to the adapter before setNewData, so it is already
                    // in place when the image rows are bound.
                    detailAdapter.setAttestationDetailBean(attestationDetailBean);
                    detailAdapter.setNewData(attestationDetailBean.getImgInfo());

                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending details request by its tag so its callback does not update the views
        // after this screen is destroyed.
        MainHttpUtil.cancel("getAuthInformation");
    }
}
