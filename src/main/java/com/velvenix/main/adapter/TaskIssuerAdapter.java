/*
 * Binds PersionTaskCenterBean.ListBean items into item_personal_task_layout for the issuer view.
 * It shows the icon, name and note, hides the action button and labels the earned amount as pink
 * diamonds received today. The centre and right title views are looked up but not set here.
 */
package com.velvenix.main.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvenix.common.glide.ImgLoader;
import com.velvenix.main.R;
import com.velvenix.main.bean.PersionTaskCenterBean;

public class TaskIssuerAdapter extends BaseQuickAdapter<PersionTaskCenterBean.ListBean, BaseViewHolder> {

    public TaskIssuerAdapter() {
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
        ImgLoader.display(mContext, item.getIcon(), image);
        titleLeft.setText(item.getName());
        task_details.setText(item.getNote());
        // The completed count is scaled by 0.01 into a double, so 250 shows as "2.5" and 0 shows
        // as "0.0".
        get_pink_no.setText(""+item.getCompelete() *0.01);
        get_type.setText("今日已获得粉钻");
    }
}
