/*
 * Renders each CommentBean as one "@name:content" line in tv_zan_people, inflating the layout id
 * given to the constructor.
 */
package com.velvenix.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvenix.main.R;
import com.velvenix.video.bean.CommentBean;

public class ZanDetailAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    public ZanDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean bean) {
        // For example, name "x" with content "ok" gives "@x:ok"; nothing is escaped or trimmed.
        helper.setText(R.id.tv_zan_people,"@"+bean.getName()+":"+bean.getContent());
    }
}
