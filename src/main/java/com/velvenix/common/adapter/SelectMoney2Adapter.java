/*
 * Lists SelectMoneyBean prices and styles one chosen row as selected. The base adapter calls
 * convert inside super.onBindViewHolder to put the price text on the row. The override then sets
 * background and text color from defItem. setDefSelect stores the chosen position and rebinds
 * every row.
 */
package com.velvenix.common.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvenix.common.R;
import com.velvenix.common.bean.SelectMoneyBean;

public class SelectMoney2Adapter extends BaseQuickAdapter<SelectMoneyBean, BaseViewHolder> {


    /**
     * Chosen position, or -1 when nothing has been chosen.
     */
    private int defItem = -1;

    public SelectMoney2Adapter() {
        super(R.layout.item_select_money);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectMoneyBean item) {
        helper.setText(R.id.tv_select_money, item.getPrice());
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        TextView tv_select_money = holder.itemView.findViewById(R.id.tv_select_money);

        // With -1 neither branch runs, so rows keep the background and color their view already
        // has, which on first display come from the layout.
        if (defItem != -1) {
            if (defItem == position) {
                tv_select_money.setBackgroundResource(R.drawable.classify_select);
                tv_select_money.setTextColor(mContext.getResources().getColor(R.color.red_new));
            } else {
                tv_select_money.setBackgroundResource(R.drawable.classify_unselect);
                tv_select_money.setTextColor(mContext.getResources().getColor(R.color.grey1));
            }
        }
    }


    /**
     * this method support setDefSelect(-1) for refreshing.
     */
    public void setDefSelect(int position) {
        // Rebinding all rows restyles both the newly chosen row and the one chosen before.
        this.defItem = position;
        notifyDataSetChanged();
    }

}
