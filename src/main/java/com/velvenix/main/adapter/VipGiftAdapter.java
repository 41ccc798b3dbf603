/*
 * Binds each VIP gift package into an item_vip_gift row with its name, price and description. The
 * pay button's label toggles between buy and cancel-purchase on is_selected. Clicks on tv_pay and
 * tv_gift_detail go to the base adapter's child-click listener.
 */
package com.velvenix.main.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvenix.common.bean.VipCenterBean;
import com.velvenix.main.R;

public class VipGiftAdapter extends BaseQuickAdapter<VipCenterBean.GiftListsBean, BaseViewHolder> {
    public VipGiftAdapter() {
        super(R.layout.item_vip_gift);
    }
    @Override
    protected void convert(BaseViewHolder helper, VipCenterBean.GiftListsBean item) {
        helper.addOnClickListener(R.id.tv_pay).addOnClickListener(R.id.tv_gift_detail);
        TextView pay = helper.getView(R.id.tv_pay);
        // Putting the literal first means a null is_selected does not throw; it falls to the else
        // branch and shows the cancel-purchase label.
        if("0".equals(item.getIs_selected())){
            pay.setText("购买");
        }else{
            pay.setText("取消购买");
        }
        helper.setText(R.id.tv_gift_name,item.getName())
                .setText(R.id.tv_gift_price,"价格："+"￥"+item.getPrice())
                .setText(R.id.tv_gift_detail_des,item.getDesc());
    }
}
