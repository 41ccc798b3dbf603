/*
 * Keeps one selected index, shown as the row's selected state; setDefSelect() changes it and
 * redraws every row.
 */
package com.velvenix.video.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvenix.video.R;
import com.velvenix.video.bean.AnswerBean;

/**
 * The options of the video quiz; the picked one is drawn selected.
 */
public class SelectAnswerAdapter extends BaseQuickAdapter<AnswerBean, BaseViewHolder> {

    /**
     * -1 means no option is selected until setDefSelect() is called.
     */
    private int mSelected = -1;

    public SelectAnswerAdapter() {
        super(R.layout.item_select_answer);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerBean item) {
        helper.setText(R.id.tv_select, item.getSelect()).setText(R.id.tv_answer, item.getAnswer());
        // indexOf compares with equals, which AnswerBean does not override, so each item finds its
        // own position by identity; the list is scanned on every bind.
        helper.itemView.setSelected(mData.indexOf(item) == mSelected);
    }

    public void setDefSelect(int position) {
        mSelected = position;
        notifyDataSetChanged();
    }
}
