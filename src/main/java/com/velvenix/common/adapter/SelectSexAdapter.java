/*
 * Lists CloseChatBean texts as sex or age options and marks one chosen row. convert, invoked by
 * the base adapter within super.onBindViewHolder, sets the text. The override then picks
 * background and text color by comparing the row position with defItem. setDefSelect updates that
 * position and rebinds all rows.
 */
package com.velvenix.common.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvenix.common.R;
import com.velvenix.common.bean.CloseChatBean;

public class SelectSexAdapter extends BaseQuickAdapter<CloseChatBean, BaseViewHolder> {

    /**
     * Position of the chosen option, or -1 for none.
     */
    private int defItem = -1;

    public SelectSexAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CloseChatBean item) {
        helper.setText(R.id.tv_sex_age, item.getContent());
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        TextView tv_sex_age = (TextView) holder.itemView.findViewById(R.id.tv_sex_age);

        // A value of -1 skips both branches, leaving each row's background and color as its view
        // already has them.
        if (defItem != -1) {
            if (defItem == position) {
                tv_sex_age.setBackgroundResource(R.drawable.classify_select);
                tv_sex_age.setTextColor(mContext.getResources().getColor(R.color.red_new));
            } else {
                tv_sex_age.setBackgroundResource(R.drawable.classify_unselect);
                tv_sex_age.setTextColor(mContext.getResources().getColor(R.color.grey1));
            }
        }
    }


    /**
     * this method support setDefSelect(-1) for refreshing.
     */
    public void setDefSelect(int position) {
        // All rows are rebound, so the former choice is redrawn unselected along with the new one.
        this.defItem = position;
        notifyDataSetChanged();
    }
}
