/*
 * Fills each row of the item_team_manager layout from one InvitationProgressBean, showing the
 * avatar, the real name, the reward day and a sentence with today's completed question count, and
 * hiding the text_get_no view.
 */
package com.velvenix.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvenix.common.glide.ImgLoader;
import com.velvenix.main.R;
import com.velvenix.main.bean.InvitationProgressBean;

public class InvitationProgressAdapter extends BaseQuickAdapter<InvitationProgressBean, BaseViewHolder> {

    public InvitationProgressAdapter() {
        super(R.layout.item_team_manager);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvitationProgressBean item) {
        ImageView avtar = helper.getView(R.id.avatar);
        TextView level = helper.getView(R.id.text_level);
        TextView type = helper.getView(R.id.text_type_desc);
        // The count is placed inside a fixed sentence, so a num of 3 reads as three questions
        // completed today.
        type.setText("今日已完成"+item.getNum()+"道答题");
        TextView get_no = helper.getView(R.id.text_get_no);
        get_no.setVisibility(View.GONE);
        level.setText(item.getReward_day());
        ImgLoader.display(mContext, item.getAvatar(), avtar);
        helper.setText(R.id.tv_name, item.getRealname());
        // Taps on text_chat are not handled here; BaseQuickAdapter passes them to its item child
        // click listener along with the row's position.
        helper.addOnClickListener(R.id.text_chat);
    }
}
