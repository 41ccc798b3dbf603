/*
 * Binds TaskExclusiveBean items into item_task_exclusive and builds the title as HTML so that the
 * completion count can be coloured. Each row shows the icon, the name with a "/1" count, the note
 * and a price button whose text and background follow completion and action. The button is
 * registered as a child click target for BaseQuickAdapter's item-child-click listener.
 */
package com.velvenix.main.adapter;

import android.text.Html;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvenix.common.glide.ImgLoader;
import com.velvenix.main.R;
import com.velvenix.main.bean.TaskExclusiveBean;

@Deprecated
public class Task_Exclusive_Adapter extends BaseQuickAdapter<TaskExclusiveBean, BaseViewHolder> {

    public Task_Exclusive_Adapter() {
        super(R.layout.item_task_exclusive);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskExclusiveBean item) {
        helper.addOnClickListener(R.id.task_everyday_price);
        ImageView image = helper.getView(R.id.img1);
        TextView task_everyday_price = helper.getView(R.id.task_everyday_price);
        LinearLayout task_lin_price = helper.getView(R.id.task_lin_price);
        String task = "";
        String everyday_number;
        // A completed task shows "Name(1/1)" and a grey done label on the price button. Otherwise
        // the count is wrapped in red, as in "Name(0/1)", and the button is the layout's.
        if (item.getComplete() == 1) {
            everyday_number = item.getName() + "(" + item.getComplete() + "/1)";
            task = "<font color='#5B5B5B'>已完成</font>";
            task_everyday_price.setText(Html.fromHtml(task));
            task_lin_price.setBackgroundResource(R.drawable.bg_exclusive_task1);
        } else {
            everyday_number = item.getName() + "(<font color='#FF0000'>" + item.getComplete() + "</font>/1)";
            task_everyday_price.setText("去完成");
            task_lin_price.setBackgroundResource(R.drawable.bg_task_sign_in);
        }
        // Actions "20" and "23" replace the title built above with the bare name, so these tasks
        // never show a count.
        if ("20".equals(item.getAction()) || "23".equals(item.getAction())) {
            everyday_number = item.getName();
        }
        // Action "23" also sets the button text to "去邀请" (go invite), even for a completed task,
        // while the background chosen by the completion branch stays.
        if ("23".equals(item.getAction())) {
            task_everyday_price.setText("去邀请");
        }
        ImgLoader.display(mContext, item.getIcon(), image);
        // Html.fromHtml turns the font tags into coloured text; the name and note are set through
        // the helper's chained setText calls.
        helper.setText(R.id.task_everyday_name, Html.fromHtml(everyday_number)).setText(R.id.task_everyday_content, item.getNote());
    }
}
