/*
 * Shows each VIP tier's name and highlights a single selected row. setDefSelect stores the
 * selected position and rebinds every row. onBindViewHolder then gives that position the selected
 * background and every other row the unselected one.
 */
package com.velvenix.main.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvenix.common.bean.VipCenterBean;
import com.velvenix.main.R;

public class VipTypeAdapter extends BaseQuickAdapter<VipCenterBean, BaseViewHolder> {
    /**
     * Holds the selected position, where -1 means none is chosen. While it is -1, row backgrounds
     * stay as the layout defines them.
     */
    private int defItem=-1;
    public VipTypeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipCenterBean item) {
        helper.setText(R.id.tv_vip_name,item.getName());
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The base call runs convert, so the name is set before this method adjusts the
        // background.
        super.onBindViewHolder(holder, position);
        TextView selectType=(TextView) holder.itemView.findViewById(R.id.tv_vip_name);
        if(defItem!=-1) {
            if (defItem == position) {
                selectType.setBackgroundResource(R.mipmap.bg_vip_select);
            } else {
                selectType.setBackgroundResource(R.drawable.bg_money_unselect);
            }
        }
    }

    public void setDefSelect(int position) {
        this.defItem = position;
        // notifyDataSetChanged rebinds all rows, so the previously selected row is redrawn with
        // the unselected background.
        notifyDataSetChanged();
    }
}
