/*
 * Shows the day's tasks from PersionTaskCenterBean.ListBean items in item_personal_task_layout,
 * with the action button hidden. The static isVip flag is shared by every instance. It chooses
 * between a pink-diamond and a blue-diamond icon and heading for the amount earned today. It is
 * read on each convert, so it must be set before rows are bound or refreshed. The title is split
 * across three views so that it reads as name(done/daily).
 */
package com.velvenix.main.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvenix.common.glide.ImgLoader;
import com.velvenix.main.R;
import com.velvenix.main.bean.PersionTaskCenterBean;

public class TaskDaterAdapter extends BaseQuickAdapter<PersionTaskCenterBean.ListBean, BaseViewHolder> {

    /**
     * Public and static, so any code can switch it, and every instance picks up the change on its
     * next bind.
     */
    public static boolean isVip = false;

    public TaskDaterAdapter() {
        super(R.layout.item_personal_task_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersionTaskCenterBean.ListBean item) {
        ImageView image = helper.getView(R.id.img_task_icon);
        TextView titleLeft = helper.getView(R.id.text_title_left);
        TextView titleCenter = helper.getView(R.id.text_title_center);
        TextView titleRight = helper.getView(R.id.text_title_right);
        TextView task_details = helper.getView(R.id.text_task_details);
        TextView get_type = helper.getView(R.id.text_get_type);
        TextView get_pink_no = helper.getView(R.id.text_get_pink_no);
        helper.setVisible(R.id.text_btn, false);
        // Both drawables are loaded on every bind, although only one is used.
        Drawable pinkDrawable = mContext.getDrawable(R.mipmap.pink_diamond);
        Drawable mipmap = mContext.getDrawable(R.mipmap.blue_diamond);
        if (isVip) {
            get_type.setText("今日已获得粉钻");
            get_pink_no.setCompoundDrawablesWithIntrinsicBounds(pinkDrawable, null, null, null);
        } else {
            get_type.setText("今日已获得蓝钻");
            get_pink_no.setCompoundDrawablesWithIntrinsicBounds(mipmap, null, null, null);
        }
        // Keeps a 5-pixel gap between the diamond icon and the amount.
        get_pink_no.setCompoundDrawablePadding(5);
        ImgLoader.display(mContext, item.getIcon(), image);
        // The parts join as, for example, "Read(" + "2" + "/5)", which gives "Read(2/5)". A daynum
        // of "0" closes with ")" alone, which gives "Read(2)".
        titleLeft.setText(item.getName() + "(");
        task_details.setText(item.getNote());
        get_pink_no.setText("" + item.getTotal_fund());
        titleCenter.setText("" + item.getCompelete());
        if ("0".equals(item.getDaynum())) {
            titleRight.setText(")");
        } else {
            titleRight.setText("/" + item.getDaynum() + ")");
        }
    }
}
