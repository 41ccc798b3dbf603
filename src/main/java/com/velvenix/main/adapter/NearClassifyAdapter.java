/*
 * Displays selectable labels, each row showing a name with an image loaded as its top drawable,
 * and lets the user toggle them. New selections are refused once four are selected. setData copies
 * the labels and counts the selected ones into Zeng; each click adjusts that count before deciding
 * whether the toggle is allowed. A toggle updates the view, the adapter's bean and the matching
 * entry of MyChannelsActivity.nearClassifyList.
 */
package com.velvenix.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velvenix.common.custom.DrawableTextView;
import com.velvenix.common.glide.ImgLoader;
import com.velvenix.common.utils.ToastUtil;
import com.velvenix.main.R;
import com.velvenix.main.activity.MyChannelsActivity;
import com.velvenix.main.bean.LinkLabelBean;

import java.util.ArrayList;
import java.util.List;

public class NearClassifyAdapter extends RecyclerView.Adapter {
    /**
     * This is the only view type the adapter reports, so every row uses ContentWithImgHolder.
     */
    private final int CONTENT_WITH_IMG = 101;
    private List<LinkLabelBean> mList;
    private Context context;
    /**
     * Count of selected labels: setData counts those the data brings, and clicks keep it.
     */
    private int Zeng=0;


    public NearClassifyAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    /**
     * 初始化数据列表
     */
    public void setData(List<LinkLabelBean> list) {
        // A null or empty list is ignored and the old labels stay; otherwise the list is copied
        // and the selected count is rebuilt from it.
        if (list != null && list.size() > 0) {
            mList.clear();
            mList.addAll(list);
            Zeng = 0;
            for (LinkLabelBean bean : list) {
                if (bean.isSelect()) {
                    Zeng++;
                }
            }
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContentWithImgHolder(LayoutInflater.from(context).inflate(R.layout.item_select_with_img, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ContentWithImgHolder) holder).setData(position);
    }


    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return CONTENT_WITH_IMG;
    }

    class ContentWithImgHolder extends RecyclerView.ViewHolder {
        private DrawableTextView tv_with_img;
        private LinearLayout ll_with_img;

        public ContentWithImgHolder(View inflate) {
            super(inflate);
            tv_with_img=(DrawableTextView)inflate.findViewById(R.id.tv_with_img);
            ll_with_img=(LinearLayout)inflate.findViewById(R.id.ll_with_img);
        }
        public void setData(final int position){
            // The image arrives through a callback and is set as the label's top drawable once
            // loaded.
            ImgLoader.displayDrawable(context, mList.get(position).getImg(), new ImgLoader.DrawableCallback() {
                @Override
                public void callback(Drawable drawable) {
                    tv_with_img.setTopDrawable(drawable);
                }
            });
            tv_with_img.setText(mList.get(position).getName());
            // The bean's select flag drives the view's selected state, so rebinding restores it.
            tv_with_img.setSelected(mList.get(position).isSelect());

            ll_with_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A selected label is taken off the count first: with 4 selected, tapping a
                    // selected one gives 3 and deselects it; tapping an unselected one leaves 4
                    // and shows the limit toast; with 3 selected, tapping an unselected one
                    // selects it and makes 4.
                    if(mList.get(position).isSelect()){
                        Zeng--;
                    }
                    if(Zeng<4) {
                        if (tv_with_img.isSelected()) {
                            tv_with_img.setSelected(false);
                            // Selection is written to MyChannelsActivity.nearClassifyList at the
                            // same position as well as to the bean, so that list must hold the
                            // same labels in the same order.
                            MyChannelsActivity.nearClassifyList.get(position).setSelect(false);
                            mList.get(position).setSelect(false);
                        } else {
                            Zeng++;
                            tv_with_img.setSelected(true);
                            MyChannelsActivity.nearClassifyList.get(position).setSelect(true);
                            mList.get(position).setSelect(true);
                        }
                    }else{
                        ToastUtil.show("最多只能选择4个标签");
                    }
                }
            });
        }
    }
}
