/*
 * Lists CloseChatBean texts and highlights one chosen row. The base adapter runs convert during
 * super.onBindViewHolder to set the text. The override then sets the check icon and text color
 * from defItem. setDefSelect moves the highlight and redraws every row.
 */
package com.velvenix.common.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvenix.common.R;
import com.velvenix.common.bean.CloseChatBean;

public class CloseChatAdapter extends BaseQuickAdapter<CloseChatBean, BaseViewHolder> {

    /**
     * -1 means no row is chosen; rows are then all drawn unselected, as in the layout.
     */
    private int defItem = -1;

    public CloseChatAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CloseChatBean item) {
        helper.setText(R.id.tv_chat_word, item.getContent());
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // super runs first so the text from convert is in place before the styling below.
        super.onBindViewHolder(holder, position);
        ImageView img_select = holder.itemView.findViewById(R.id.img_select);
        TextView tv_chat_word = holder.itemView.findViewById(R.id.tv_chat_word);
        // Both branches set the icon and the color, so a recycled row never keeps the highlight of
        // the row it showed before.
        if (defItem == position) {
            img_select.setImageResource(R.mipmap.icon_selected);
            tv_chat_word.setTextColor(mContext.getResources().getColor(R.color.red_new));
        } else {
            img_select.setImageResource(R.mipmap.icon_unselect);
            tv_chat_word.setTextColor(mContext.getResources().getColor(R.color.dialogTextColor));
        }
    }


    /**
     * this method support setDefSelect(-1) for refreshing.
     */
    public void setDefSelect(int position) {
        // A change of choice affects both the old and the new row, so the whole list is rebound
        // rather than one item.
        this.defItem = position;
        notifyDataSetChanged();
    }
}
