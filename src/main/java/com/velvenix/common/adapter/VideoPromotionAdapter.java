/*
 * Lists VideoPromotionBean names as options with one highlighted. convert sets the name during
 * super.onBindViewHolder. The override then applies the selected or unselected background and a
 * fixed text color, depending on whether the row's position equals defItem. setDefSelect changes
 * that position and rebinds all rows.
 */
package com.velvenix.common.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvenix.common.R;
import com.velvenix.common.bean.VideoPromotionBean;

public class VideoPromotionAdapter extends BaseQuickAdapter<VideoPromotionBean, BaseViewHolder> {


    /**
     * -1 means no option is chosen; items are then all drawn unselected, as in the layout.
     */
    private int defItem = -1;

    public VideoPromotionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoPromotionBean item) {
        helper.setText(R.id.tv_select_title, item.getName());
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // super runs first so convert has set the name before the styling below.
        super.onBindViewHolder(holder, position);

        TextView selectTitle = (TextView) holder.itemView.findViewById(R.id.tv_select_title);

        // Each bind sets both color and background, so a recycled view drops the highlight of the
        // row it showed before.
        if (defItem == position) {
            selectTitle.setBackgroundResource(R.drawable.bg_item_selected);
            selectTitle.setTextColor(Color.parseColor("#FE2C55"));
        } else {
            selectTitle.setTextColor(Color.parseColor("#111111"));
            selectTitle.setBackgroundResource(R.drawable.bg_item_unselected);
        }
    }


    /**
     * this method support setDefSelect(-1) for refreshing.
     */
    public void setDefSelect(int position) {
        // Rebinding all rows clears the old highlight while drawing the new one.
        this.defItem = position;
        notifyDataSetChanged();
    }
}
