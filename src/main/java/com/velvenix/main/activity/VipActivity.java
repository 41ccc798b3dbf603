/*
 * Shows the user's membership package name and routes the open button either to the membership
 * centre or to a code-entry dialog. On every resume, two independent requests run: one fills the
 * package label and one stores the superior flag. The click handler reads that flag. Until the
 * invited-info response has succeeded, the flag is null, so a tap before then opens the code
 * dialog.
 */
package com.velvenix.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velvenix.common.activity.AbsActivity;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.main.R;
import com.velvenix.main.dialog.InputCodeFragment;
import com.velvenix.main.http.MainHttpUtil;

public class VipActivity extends AbsActivity {
    private TextView tv_open_vip;
    /**
     * Holds the server's is_superior string. It is null until getInvitedInfo succeeds, and only
     * the exact value "1" sends the user to VipCenterActivity.
     */
    String is_superior;
    private TextView tv_vip_type;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, VipActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void main() {
        setTitle("会员中心");
        tv_open_vip = (TextView) findViewById(R.id.tv_open_vip);
        tv_vip_type=(TextView)findViewById(R.id.tv_vip_type);
        tv_open_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling equals on the literal keeps a null flag from throwing; null takes the
                // else branch.
                if("1".equals(is_superior)){
                    VipCenterActivity.forward(mContext);
                }else{
                    // A new dialog instance is created on each tap, and it is shown under a fixed
                    // tag.
                    InputCodeFragment fragment = new InputCodeFragment();
                    fragment.show(getSupportFragmentManager(),"InputCodeFragment");
                }
            }
        });

    }

    /**
     * 获取会员信息
     */
    private void getVipInfo(){
        MainHttpUtil.getVipInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Non-zero codes are ignored, so the label keeps whatever text it had before.
                if(code==0){
                    JSONObject jsonObject=JSON.parseObject(info[0]);
                    String is_member=jsonObject.getString("is_member");//会员状态【0  不是会员    1是会员】
                    String packname=jsonObject.getString("packname");
                    // Only "0" clears the label. Any other value, including a missing field
                    // (null), shows packname, which may itself be null.
                    if("0".equals(is_member)){
                        tv_vip_type.setText("");
                    }else{
                        tv_vip_type.setText(packname);
                    }
                }
            }
        });
    }

    private void getInvitedInfo(){
        MainHttpUtil.getInvitedCode( new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if(code==0){
                    JSONObject jsonObject=JSON.parseObject(info[0]);
                    // The value overwrites the previous flag only on success. A failed request
                    // leaves the last known value in place.
                    is_superior=jsonObject.getString("is_superior");//是否有上级，【1 是  0 否】
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests are repeated on every resume, so the label and the flag are re-read each
        // time the screen returns to the foreground.
        getVipInfo();
        getInvitedInfo();
    }
}
