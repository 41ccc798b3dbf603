/*
 * Shows users in a BaseQuickAdapter list, one row per UserBean with its name and avatar. It
 * registers a child click on the row's root view id, so taps arrive through the adapter's
 * child-click listener.
 */
package com.velvenix.main.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.velvenix.common.bean.UserBean;
import com.velvenix.common.glide.ImgLoader;
import com.velvenix.main.R;

@Deprecated
public class Main_follow_Adapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {
    public Main_follow_Adapter() {
        super(R.layout.item_main_follow);

    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {
        helper.addOnClickListener(helper.itemView.getId());
        RoundedImageView task_sign_img1 = helper.getView(R.id.task_sign_img1);
        TextView task_sign_today1 = helper.getView(R.id.task_sign_today1);
        task_sign_today1.setText(item.getName());
        ImgLoader.display(mContext, item.getAvatar(), task_sign_img1);
    }
}
