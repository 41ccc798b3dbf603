/*
 * Loads the logged-in user's profile from the server with the stored uid and token, and fills the
 * avatar, nickname and signature. Saving sends the trimmed nickname and signature; on success it
 * replaces the app's stored user with the server's answer and closes the screen.
 */
package com.velvenix.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.velvenix.common.CommonAppConfig;
import com.velvenix.common.activity.AbsActivity;
import com.velvenix.common.bean.UserBean;
import com.velvenix.common.glide.ImgLoader;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.common.interfaces.CommonCallback;
import com.velvenix.common.utils.ToastUtil;
import com.velvenix.main.R;
import com.velvenix.main.http.MainHttpUtil;

/**
 * The user's profile from the server (getBaseInfo): avatar, nickname and signature; save stores
 * them on the server (updateFields) and as the login's user.
 */
public class EditProfileActivity extends AbsActivity implements View.OnClickListener {

    private EditText mName;
    private EditText mSign;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, EditProfileActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_profile;
    }

    @Override
    protected void main() {
        setTitle("编辑资料");
        mName = findViewById(R.id.name);
        mSign = findViewById(R.id.sign);
        findClickView(R.id.btn_save);
        CommonAppConfig config = CommonAppConfig.getInstance();
        // The profile arrives asynchronously; a null answer leaves the fields empty, and the user
        // can still type and save.
        MainHttpUtil.getBaseInfo(config.getUid(), config.getToken(), new CommonCallback<UserBean>() {
            @Override
            public void callback(UserBean u) {
                if (u != null) {
                    ImgLoader.displayAvatar(mContext, u.getAvatar(), (ImageView) findViewById(R.id.avatar));
                    mName.setText(u.getUserNiceName());
                    mSign.setText(u.getSignature());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the nickname is required: "  " trims to empty and stops with a toast, while an
        // empty signature is sent as "".
        String name = mName.getText().toString().trim();
        if (name.isEmpty()) {
            ToastUtil.show("请输入昵称");
            return;
        }
        MainHttpUtil.updateFields(name, mSign.getText().toString().trim(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A non-zero code or an empty info shows the server's message and keeps the screen
                // open.
                if (code == 0 && info.length > 0) {
                    // The first info entry is the updated user as JSON; storing it keeps the app's
                    // user in step with the server.
                    CommonAppConfig.getInstance().setUserBean(JSON.parseObject(info[0], UserBean.class));
                    ToastUtil.show("保存成功");
                    finish();
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }
}
