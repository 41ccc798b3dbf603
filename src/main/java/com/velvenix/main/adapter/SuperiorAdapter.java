/*
 * Fills item_team_manager rows from TeamManagerBean items through BaseQuickAdapter, which calls
 * convert once for each bound item. Each row shows the mobile, avatar, nickname, a powder reward
 * count and a level label. It also registers the chat view as a child click target, so the
 * screen's item-child-click listener receives taps on it.
 */
package com.velvenix.main.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvenix.common.glide.ImgLoader;
import com.velvenix.main.R;
import com.velvenix.main.bean.TeamManagerBean;

public class SuperiorAdapter extends BaseQuickAdapter<TeamManagerBean, BaseViewHolder> {

    public SuperiorAdapter() {
        super(R.layout.item_team_manager);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamManagerBean item) {
        TextView textView = helper.getView(R.id.text_phone);
        String mobile = item.getMobile();

        textView.setText(mobile);
        ImageView imageView = helper.getView(R.id.avatar);
        TextView text_level = helper.getView(R.id.text_level);
        TextView text_get_no = helper.getView(R.id.text_get_no);
        // Joining with an empty string turns the reward into text whatever its numeric type, so 30
        // becomes "30".
        text_get_no.setText(""+item.getPowder_reward());
        // Only levels "0", "5", "10" and "15" map to a label string. Any other level leaves type
        // empty, so the level view is cleared rather than keeping a recycled row's label. getLevel
        // must not return null, since equals is called on it.
        String type = "";

        if (item.getLevel().equals("0")) {
            type = mContext.getResources().getString(R.string.task_member);
        } else if (item.getLevel().equals("5")) {
            type = mContext.getResources().getString(R.string.task_svip);
        } else if (item.getLevel().equals("10")) {
            type = mContext.getResources().getString(R.string.task_ssvip);
        } else if (item.getLevel().equals("15")) {
            type = mContext.getResources().getString(R.string.task_sssvip);
        }
        text_level.setText(type);
        ImgLoader.display(mContext, item.getAvatar(), imageView);
        helper.setText(R.id.tv_name, item.getUser_nicename());

        helper.addOnClickListener(R.id.text_chat);
    }
}
