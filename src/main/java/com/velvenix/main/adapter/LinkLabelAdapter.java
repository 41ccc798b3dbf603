/*
 * Shows LinkLabelBean entries as a selectable label grid. The view type comes only from the
 * position. Positions 0 and 2 are fixed section titles, position 1 uses the plain text layout, and
 * every later position uses the layout with an image, so the bound list must hold title
 * placeholders at 0 and 2. setData copies the list and counts its selected beans into Zeng. Each
 * click handler then updates Zeng, the view's selected state and the bean's flag together, and
 * shows a toast instead of selecting once four are already selected.
 */
package com.velvenix.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvenix.common.custom.DrawableTextView;
import com.velvenix.common.glide.ImgLoader;
import com.velvenix.common.utils.ToastUtil;
import com.velvenix.main.R;
import com.velvenix.main.bean.LinkLabelBean;

import java.util.ArrayList;
import java.util.List;

public class LinkLabelAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and switched on when creating and binding
     * holders.
     */
    private final int TITLE = 99;
    private final int CONTENT_NO_IMG = 100;
    private final int CONTENT_WITH_IMG = 101;
    // number of currently selected labels (at most 4), counted from the data by setData
    private int Zeng = 0;
    /**
     * The adapter's own list, holding the caller's bean objects, so select changes made by clicks
     * are seen through those same beans.
     */
    private List<LinkLabelBean> mList;
    private Context context;

    public LinkLabelAdapter(Context context){
        this.context = context;
        mList = new ArrayList<>();
    }

    public void setData(List<LinkLabelBean> list){
        // A null or empty list is ignored, which leaves the current items and the count unchanged.
        if (list != null && list.size() > 0){
            mList.clear();
            mList.addAll(list);
            // The count is rebuilt from scratch. For example, three beans with select true give a
            // Zeng of 3.
            Zeng = 0;
            for (LinkLabelBean bean : list){
                if (bean.isSelect()){
                    Zeng++;
                }
            }
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        // Inflating with a null parent means layout parameters declared on the item root in XML
        // are not applied.
        if (viewType == TITLE){
            holder = new TitleHolder(LayoutInflater.from(context).inflate(R.layout.item_select_title,null));
        }else if (viewType == CONTENT_NO_IMG){
            holder = new ContentNoImgHolder(LayoutInflater.from(context).inflate(R.layout.item_select_no_img,null));
        }else {
            holder = new ContentWithImgHolder(LayoutInflater.from(context).inflate(R.layout.item_select_with_img,null));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        if(getItemViewType(i) == TITLE){
            ((TitleHolder)holder).setData(i);
        }else if (getItemViewType(i) == CONTENT_NO_IMG){
            ((ContentNoImgHolder)holder).setData(i);
        }else {
            ((ContentWithImgHolder)holder).setData(i);
        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // For a five-item list, positions 0 and 2 are titles, 1 is CONTENT_NO_IMG, and 3 and 4 are
        // CONTENT_WITH_IMG.
        if (position == 0 || position == 2){
            return TITLE;
        }else if (position == 1){
            return CONTENT_NO_IMG;
        }else {
            return CONTENT_WITH_IMG;
        }
    }

    class TitleHolder extends RecyclerView.ViewHolder {

        private final TextView adapterTitle;

        public TitleHolder(View inflate) {
            super(inflate);
            adapterTitle = inflate.findViewById(R.id.tv_title);
        }

        public void setData(int position) {
            // Title text is chosen by position, one fixed text for each of the two title slots,
            // and the bean's name is not used.
            if (position == 0){
                adapterTitle.setText("热门分类");
            }else if (position == 2){
                adapterTitle.setText("附近分类");
            }
        }
    }

    class ContentNoImgHolder extends RecyclerView.ViewHolder{
        private TextView textView;

        public ContentNoImgHolder(View inflate) {
            super(inflate);
            textView = inflate.findViewById(R.id.tv_no_img);
        }

        public void setData(final int position) {
            textView.setText(mList.get(position).getName());
            textView.setSelected(mList.get(position).isSelect());
            // A new listener replaces the previous one on every bind, and it captures the position
            // of this bind.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With four selected, tapping a selected label drops Zeng to 3, passes the
                    // check and deselects it. Tapping an unselected one leaves Zeng at 4, fails
                    // the check and only shows the limit toast. From three selected, an unselected
                    // tap raises Zeng to 4.
                    if (mList.get(position).isSelect())
                    {
                        Zeng--;
                    }
                    if (Zeng < 4){
                        // The view's selected state and the bean's flag change together, so a
                        // later rebind shows the same state.
                        if (textView.isSelected()){
                            textView.setSelected(false);
                            mList.get(position).setSelect(false);
                        }else {
                            Zeng++;
                            textView.setSelected(true);
                            mList.get(position).setSelect(true);
                        }
                    }else {
                        ToastUtil.show("最多只能选择4个标签");
                    }
                }
            });
        }
    }

    class ContentWithImgHolder extends RecyclerView.ViewHolder{

        private DrawableTextView tv_with_img;
        private ImageView img_type;
        private LinearLayout ll_with_img;

        public ContentWithImgHolder(View inflate) {
            super(inflate);
            tv_with_img = inflate.findViewById(R.id.tv_with_img);
            img_type = inflate.findViewById(R.id.img_type);
            ll_with_img = inflate.findViewById(R.id.ll_with_img);
        }

        public void setData(final int position) {
            // The label image arrives through a callback and is then set as the drawable above the
            // text.
            ImgLoader.displayDrawable(context, mList.get(position).getImg(), new ImgLoader.DrawableCallback() {
                @Override
                public void callback(Drawable resource) {
                    tv_with_img.setTopDrawable(resource);
                }
            });
            tv_with_img.setText(mList.get(position).getName());
            tv_with_img.setSelected(mList.get(position).isSelect());
            // Taps are taken on the surrounding layout rather than the text, and they follow the
            // same counting as ContentNoImgHolder.
            ll_with_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mList.get(position).isSelect())
                    {
                        Zeng--;
                    }
                    if (Zeng < 4){
                        if (tv_with_img.isSelected()){
                            tv_with_img.setSelected(false);
                            mList.get(position).setSelect(false);
                        }else {
                            Zeng++;
                            tv_with_img.setSelected(true);
                            mList.get(position).setSelect(true);
                        }
                    }else {
                        ToastUtil.show("最多只能选择4个标签");
                    }

                }
            });
        }
    }

}
