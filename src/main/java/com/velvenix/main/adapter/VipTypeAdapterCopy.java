/*
 * Shows VIP tiers as images and marks the chosen one. convert picks a clicked-style image by tier
 * name, and onBindViewHolder then sets the row's image again. Glide loads the plain mips image, or
 * the clicked image for row 0 when defItem is 0. For the selected row, the Glide load is cleared
 * and the clicked image is set directly. setDefSelect records the position and rebinds every row.
 */
package com.velvenix.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvenix.common.bean.VipCenterBean;
import com.velvenix.common.utils.L;
import com.velvenix.main.R;

public class VipTypeAdapterCopy extends BaseQuickAdapter<VipCenterBean, BaseViewHolder> {
    private int defItem = -1;
    Context mcontext;
    /**
     * Holds the plain tier images, indexed by adapter position. Rows must stay within positions 0
     * to 2, since the array has three entries.
     */
    private Integer[] mips = {R.drawable.vip_level_s1, R.drawable.vip_level_s2, R.drawable.vip_level_s3};

    /**
     * The stored context is the one every Glide request in onBindViewHolder is made with.
     */
    public VipTypeAdapterCopy(Context mcontext, int layoutResId) {
        super(layoutResId);
        this.mcontext = mcontext;
    }

    @Override
    protected void convert(BaseViewHolder helper, VipCenterBean item) {
        // Names are matched exactly, and a name other than these three sets nothing here. The
        // Glide loads in onBindViewHolder later replace this image in every case.
        if ("VIP".equals(item.getName())) {
            helper.setImageResource(R.id.tv_vip_name, R.drawable.vip_level_click_s1);
        } else if ("SVIP".equals(item.getName())) {
            helper.setImageResource(R.id.tv_vip_name, R.drawable.vip_level_click_s2);
        } else if ("服务商".equals(item.getName())) {
            helper.setImageResource(R.id.tv_vip_name, R.drawable.vip_level_click_s3);
        }

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        L.e("position",position+"");
        super.onBindViewHolder(holder, position);
        ImageView selectType = (ImageView) holder.itemView.findViewById(R.id.tv_vip_name);
        L.e("positiondefItem",defItem+"");
        // When defItem is 0, row 0 loads its clicked image; every other case loads mips[position].
        // For example, defItem 0 with position 2 loads vip_level_s3.
        if (defItem == 0) {
            if (position == 0) {
                Glide.with(mcontext).load(R.drawable.vip_level_click_s1).into(selectType);
            } else {
                Glide.with(mcontext).load(mips[position]).into(selectType);
            }
        } else {
            Glide.with(mcontext).load(mips[position]).into(selectType);
        }
        // With defItem -1 the Glide image stands. Otherwise the selected row gets its clicked
        // image set synchronously, and the other rows get the unselected background behind their
        // image.
        if (defItem != -1) {
            if (defItem == position) {
                // Cancels the plain image load above, which would replace this image when it ends.
                Glide.with(mcontext).clear(selectType);
                if (position == 0) {
                    selectType.setImageResource(R.drawable.vip_level_click_s1);
                } else if (position == 1) {
                    selectType.setImageResource(R.drawable.vip_level_click_s2);

                } else if (position == 2) {
                    selectType.setImageResource(R.drawable.vip_level_click_s3);

                }

            } else {
                selectType.setBackgroundResource(R.drawable.bg_money_unselect);

            }

        }
    }

    /**
     * Passing -1 returns every row to its plain mips image on the rebind that notifyDataSetChanged
     * triggers.
     */
    public void setDefSelect(int position) {
        this.defItem = position;
        notifyDataSetChanged();
    }
}
