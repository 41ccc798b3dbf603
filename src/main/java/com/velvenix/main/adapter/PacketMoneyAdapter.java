/*
 * Shows a list of money records, one row per MoneyBean, in the item_mili_detail layout. The base
 * RefreshAdapter supplies the inflater, context and list used here. onCreateViewHolder inflates a
 * row, and onBindViewHolder hands the item at that position to the holder, which fills the kind,
 * the time and a signed, coloured amount.
 */
package com.velvenix.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvenix.common.adapter.RefreshAdapter;
import com.velvenix.main.R;
import com.velvenix.main.bean.MoneyBean;

import java.util.List;

public class PacketMoneyAdapter extends RefreshAdapter<MoneyBean> {

    public PacketMoneyAdapter(Context context) {
        super(context);
    }

    /**
     * Adds nothing to the base refreshData and passes the list straight through.
     */
    @Override
    public void refreshData(List<MoneyBean> list) {
        super.refreshData(list);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_mili_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((Vh) holder).setData(mList.get(position));
    }


    /**
     * Holds the three text views, looked up once per inflated row so that binding does not search
     * the view tree again.
     */
    class Vh extends RecyclerView.ViewHolder {

        TextView tv_money_num;
        TextView tv_date;
        TextView tv_detail;

        public Vh(View itemView) {
            super(itemView);
            tv_money_num = itemView.findViewById(R.id.tv_money_num);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_detail = itemView.findViewById(R.id.tv_detail);
        }

        void setData(MoneyBean item) {


            // The row carries its bean as its tag, so code that holds only the view can get back
            // to the record.
            itemView.setTag(item);
            tv_detail.setText(item.getKind());
            tv_date.setText(item.getCreate_time());
            // Type must be a decimal integer string, since parseInt throws on anything else. Type
            // 1 gets a minus sign and color_ff1a64ff, so an amount of 20 shows "-20". Every other
            // type, such as 0 or 2, shows "+20" in color_fffc2c55.
            if (Integer.parseInt(item.getType()) == 1) {
                tv_money_num.setTextColor(mContext.getResources().getColor(R.color.color_ff1a64ff));
                tv_money_num.setText("-" + item.getAmount());
            } else {
                tv_money_num.setTextColor(mContext.getResources().getColor(R.color.color_fffc2c55));
                tv_money_num.setText("+" + item.getAmount());
            }

        }
    }


}
