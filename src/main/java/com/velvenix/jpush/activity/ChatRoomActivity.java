package com.velvenix.jpush.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velvenix.common.R;
import com.velvenix.common.activity.AbsActivity;
import com.velvenix.common.bean.UserBean;

/**
 * The chat with one user. The IM service (JMessage) is not served, so this is its plainest form:
 * the title and the other user, without messages.
 */
public class ChatRoomActivity extends AbsActivity {

    public static final String TITLE = "title";
    public static final String USER = "user";

    /** following: whether the user follows the other one (not shown here). */
    public static void forward(Context context, String title, UserBean user, boolean following) {
        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.putExtra(TITLE, title);
        // The user travels as JSON text and is parsed back in main().
        intent.putExtra(USER, JSON.toJSONString(user));
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_room;
    }

    @Override
    protected void main() {
        setTitle(getIntent().getStringExtra(TITLE));
        UserBean user = JSON.parseObject(getIntent().getStringExtra(USER), UserBean.class);
        TextView userView = (TextView) findViewById(R.id.tv_chat_user);
        // Without a user extra, the line keeps whatever the layout shows.
        if (user != null) {
            userView.setText("与 " + user.getUserNiceName() + " (ID " + user.getId() + ") 聊天");
        }
    }
}
