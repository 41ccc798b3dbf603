/*
 * Binds each FAQ entry to an item_faq row by showing only its post title; no click handling is set
 * here.
 */
package com.velvenix.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvenix.main.R;
import com.velvenix.main.bean.FAQBean;

public class FAQAdapter extends BaseQuickAdapter<FAQBean, BaseViewHolder> {
    public FAQAdapter() {
        super(R.layout.item_faq);
    }

    @Override
    protected void convert(BaseViewHolder helper, FAQBean item) {
        helper.setText(R.id.tv_question, item.getPost_title());
    }
}
