/*
 * Binds each invite entry into an item_task_invite row. The row shows the invite money after a yen
 * sign in task_sign_m1, and clicks on task_sign_today1 go to the base adapter's child-click
 * listener.
 */
package com.velvenix.main.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvenix.main.R;
import com.velvenix.main.bean.TaskInviteBean;

/***
 * 邀请任务
 */
@Deprecated
public class Task_Invite_Adapter extends BaseQuickAdapter<TaskInviteBean,BaseViewHolder> {


    public Task_Invite_Adapter() {
        super(R.layout.item_task_invite);

    }

    @Override
    protected void convert(BaseViewHolder helper, TaskInviteBean item) {
        helper.addOnClickListener(R.id.task_sign_today1);
        ImageView view = (ImageView) helper.getView(R.id.task_sign_img1);
        TextView task_sign_m1 = (TextView) helper.getView(R.id.task_sign_m1);
        // The amount is concatenated as returned, with no number formatting, so an invite money of
        // 5 shows "¥5".
        task_sign_m1.setText("¥" + item.getInvite_money());
    }
}
