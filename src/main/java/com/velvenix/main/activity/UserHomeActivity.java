/*
 * Loads one user's profile by the uid in the launching intent's toUid extra. The first entry of
 * the reply fills the title, avatar, name, signature and the fan and follow counts. onDestroy
 * cancels the pending request by its tag.
 */
package com.velvenix.main.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velvenix.common.activity.AbsActivity;
import com.velvenix.common.glide.ImgLoader;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.main.R;
import com.velvenix.main.http.MainHttpConsts;
import com.velvenix.main.http.MainHttpUtil;

/**
 * A user's home (RouteUtil.forwardUserHome, extra "toUid"): avatar, name, signature and counts
 * from getUserHome.
 */
public class UserHomeActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_home;
    }

    @Override
    protected void main() {
        MainHttpUtil.getUserHome(getIntent().getStringExtra("toUid"), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A nonzero code or an empty info array leaves the screen unfilled; only info[0]
                // is parsed, as a JSON object.
                if (code != 0 || info.length == 0) {
                    return;
                }
                JSONObject user = JSON.parseObject(info[0]);
                // The nickname serves both as the screen title and as the text of the name view.
                setTitle(user.getString("user_nicename"));
                ImgLoader.displayAvatar(mContext, user.getString("avatar"), (ImageView) findViewById(R.id.avatar));
                ((TextView) findViewById(R.id.name)).setText(user.getString("user_nicename"));
                ((TextView) findViewById(R.id.sign)).setText(user.getString("signature"));
                ((TextView) findViewById(R.id.count)).setText("粉丝 " + user.getString("fans") + "   关注 " + user.getString("follows"));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending request tagged GET_USER_HOME when the screen closes.
        MainHttpUtil.cancel(MainHttpConsts.GET_USER_HOME);
        super.onDestroy();
    }
}
