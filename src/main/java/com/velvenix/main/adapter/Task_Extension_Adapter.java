/*
 * Binds each sign-task entry into an item_task_interactive row. A row shows the name with its
 * completed count in colored markup, the icon loaded through ImgLoader, a reward image picked by
 * jltype, the total fund after an "X", and the note. Clicks on task_lin_price are passed to the
 * base adapter's child-click listener.
 */
package com.velvenix.main.adapter;

import android.text.Html;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvenix.common.glide.ImgLoader;
import com.velvenix.main.R;
import com.velvenix.main.bean.TaskBean;

/***
 * 扩展任务
 */

@Deprecated
public class Task_Extension_Adapter extends BaseQuickAdapter<TaskBean.SignTaskBean.ListBean,BaseViewHolder> {

    public Task_Extension_Adapter() {
        super(R.layout.item_task_interactive);


    }

    @Override
    protected void convert(BaseViewHolder helper, TaskBean.SignTaskBean.ListBean item) {
        helper.addOnClickListener(R.id.task_lin_price);
        ImageView image = (ImageView) helper.getView(R.id.img1);
        ImageView imag_gold_rice = (ImageView) helper.getView(R.id.imag_gold_rice);
        // Html.fromHtml below parses this markup. For example, compelete 3 yields name + "(3条)",
        // with only the 3 inside the font tag.
        String everyday_number = item.getName() +
                "(<font color='#F10404'>" + item.getCompelete() + "</font>条)";

        ImgLoader.display(mContext, item.getIcon(), image);;
        // The match on jltype is an exact string match against "1", "2" and "3". Any other value
        // skips every branch, and the row keeps whatever image the view already held.
        if (item.getJltype().equals("1")) {
            imag_gold_rice.setImageResource(R.mipmap.my_invited_gold);
        } else if (item.getJltype().equals("2")) {
            imag_gold_rice.setImageResource(R.mipmap.task_rice);
        } else if (item.getJltype().equals("3")) {
            imag_gold_rice.setImageResource(R.drawable.bg_task_red_beans);
        }

        helper.setText(R.id.task_everyday_name, Html.fromHtml(everyday_number))
                .setText(R.id.task_everyday_price, "X" + item.getTotal_fund())
                .setText(R.id.task_everyday_content, item.getNote());

    }
}
