/*
 * Binds each interaction-task entry into an item_task_interactive row. A row shows the name with a
 * compelete/daynum progress pair, the icon, a reward image chosen by jltype, the total fund after
 * an "X", and the note. The pair shows plain once both counts are equal; otherwise only the
 * completed count is colored. Clicks on task_lin_price reach the base adapter's child-click
 * listener.
 */
package com.velvenix.main.adapter;

import android.text.Html;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvenix.common.glide.ImgLoader;
import com.velvenix.main.R;
import com.velvenix.main.bean.TaskBean;

@Deprecated
public class Task_Interactive_Adapter extends BaseQuickAdapter<TaskBean.InteractionTaskBean.ListBeanXX,BaseViewHolder>{
    public Task_Interactive_Adapter() {
        super(R.layout.item_task_interactive);


    }

    @Override
    protected void convert(BaseViewHolder helper, TaskBean.InteractionTaskBean.ListBeanXX item) {
        helper.addOnClickListener(R.id.task_lin_price);
        ImageView image = (ImageView) helper.getView(R.id.img1);
        ImageView imag_gold_rice = (ImageView) helper.getView(R.id.imag_gold_rice);
        String everyday_number;

        // daynum arrives as a string and is parsed for the comparison, so a value that is not a
        // decimal integer makes parseInt throw NumberFormatException. For example, compelete 2
        // with daynum "5" takes the colored branch, giving name + "(2/5)". Compelete 5 gives a
        // plain "(5/5)".
        if (item.getCompelete() == Integer.parseInt(item.getDaynum())) {
            everyday_number = item.getName() +
                    "(" + item.getCompelete() + "/" + item.getDaynum() + ")";
        } else {
            everyday_number = item.getName() +
                    "(<font color='#FF0000'>" + item.getCompelete() + "</font>/" + item.getDaynum() + ")";
        }

        ImgLoader.display(mContext, item.getIcon(), image);;
        // A jltype outside "1" to "3" leaves the reward image as it was set on any earlier bind of
        // this view.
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
