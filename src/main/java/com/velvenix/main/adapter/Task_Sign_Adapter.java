/*
 * Binds each sign-in day into an item_task_sign row. When success is 0 the row shows the normal
 * icon; any other value shows the selected icon and a colored reward. The title always goes into
 * task_sign_today1.
 */
package com.velvenix.main.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvenix.main.R;
import com.velvenix.main.bean.TaskSignBean;

/***
 * 签到任务
 */

@Deprecated
public class Task_Sign_Adapter extends BaseQuickAdapter<TaskSignBean, BaseViewHolder> {
    public Task_Sign_Adapter() {
        super(R.layout.item_task_sign);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskSignBean item) {
        ImageView view = (ImageView) helper.getView(R.id.task_sign_img1);
        TextView task_sign_m1 = (TextView) helper.getView(R.id.task_sign_m1);
        // Both branches show the reward as "+" followed by getReward(), so a reward of 10 gives
        // "+10". Only the non-zero branch sets a text color on task_sign_m1.
        if (item.getSuccess() == 0) {
            view.setImageResource(R.mipmap.task_sign_normal);
            task_sign_m1.setText("+"+item.getReward());
        } else {
            view.setImageResource(R.mipmap.task_sign_select);
            task_sign_m1.setTextColor(Color.parseColor("#FF6348"));
            task_sign_m1.setText("+"+item.getReward());
        }
        helper.setText(R.id.task_sign_today1, item.getTitle());
    }
}
