/*
 * Binds exclusive tasks from ExclusiveListBean items into the shared item_personal_task_layout. It
 * hides the earned-amount block and shows an action button instead. The button's text comes from
 * the task's action code and is then replaced by a completed label when the task is done. Taps on
 * the button go to BaseQuickAdapter's item-child-click listener rather than to a row click.
 */
package com.velvenix.main.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvenix.common.glide.ImgLoader;
import com.velvenix.main.R;
import com.velvenix.main.bean.PersionTaskCenterBean;

public class TaskPersonalAdapter extends BaseQuickAdapter<PersionTaskCenterBean.ExclusiveTaskBean.ExclusiveListBean, BaseViewHolder> {

    public TaskPersonalAdapter() {
        super(R.layout.item_personal_task_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersionTaskCenterBean.ExclusiveTaskBean.ExclusiveListBean item) {

        ImageView image = helper.getView(R.id.img_task_icon);
        TextView titleLeft = helper.getView(R.id.text_title_left);
        TextView titleCenter = helper.getView(R.id.text_title_center);
        TextView titleRight = helper.getView(R.id.text_title_right);
        TextView textBtn = helper.getView(R.id.text_btn);
        TextView task_details = helper.getView(R.id.text_task_details);
        // The earned-amount container is hidden, since this list shows buttons rather than totals.
        helper.setVisible(R.id.linear_container_no, false);

// Registers the button as a child click target, so the screen's item-child-click listener handles
// it.
helper.addOnClickListener(R.id.text_btn);
        // The action must be a decimal integer string, since parseInt throws otherwise. A code
        // outside the listed cases leaves the button text as the layout set it, or as a previous
        // bind of the recycled view left it.
        int action = Integer.parseInt(item.getAction());
        // Code 17 reads "去签到" (go sign in), 23 reads "去邀请" (go invite), and 20, 21, 22 and 24 read
        // "去完成" (go complete).
        switch (action) {
            case 17:
                textBtn.setText("去签到");
                break;
            case 20:
                textBtn.setText("去完成");
                break;
            case 21:
                textBtn.setText("去完成");
                break;
            case 22:
                textBtn.setText("去完成");
                break;
            case 23:
                textBtn.setText("去邀请");
                break;
            case 24:
                textBtn.setText("去完成");
                break;
        }
        // This check runs after the switch, so a completed task always shows the completed label
        // and background, whatever its action. Any other task gets the layout's background back.
        if (item.getComplete() == 1) {
            textBtn.setText("已完成");
            textBtn.setBackgroundResource(R.drawable.bg_btn_task_completed);
        } else {
            textBtn.setBackgroundResource(R.drawable.bg_task_sign_in);
        }
        ImgLoader.display(mContext, item.getIcon(), image);
        titleLeft.setText(item.getName());
        task_details.setText(item.getNote());
    }
}
