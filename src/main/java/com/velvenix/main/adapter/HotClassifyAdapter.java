/*
 * Shows LinkLabelBean labels as selectable text cells. The adapter keeps its own list but holds
 * the same bean objects as the caller. A tap flips the bean's select flag and the cell's selected
 * state directly, without notifying the adapter.
 */
package com.velvenix.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvenix.main.R;
import com.velvenix.main.bean.LinkLabelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot channel labels as text cells; a tap picks or drops the label (its bean's select flag).
 */
public class HotClassifyAdapter extends RecyclerView.Adapter<HotClassifyAdapter.Vh> {

    private final Context mContext;
    /**
     * The adapter's own list, so later size changes to the caller's list do not affect it; the
     * beans inside are shared with the caller.
     */
    private final List<LinkLabelBean> mList = new ArrayList<>();

    public HotClassifyAdapter(Context context) {
        mContext = context;
    }

    /** Shows the beans themselves, so their select flags are the caller's. */
    public void setData(List<LinkLabelBean> list) {
        // A null list leaves the adapter empty.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(LayoutInflater.from(mContext).inflate(R.layout.item_select_no_img, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {
        LinkLabelBean bean = mList.get(position);
        holder.tv_no_img.setText(bean.getName());
        // The selected state is read from the bean, so a recycled cell shows the correct state
        // when it is rebound.
        holder.tv_no_img.setSelected(bean.isSelect());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class Vh extends RecyclerView.ViewHolder {
        final TextView tv_no_img;

        Vh(View itemView) {
            super(itemView);
            tv_no_img = itemView.findViewById(R.id.tv_no_img);
            // Set once per holder; it reads the position at tap time, so it follows whichever row
            // the holder currently shows.
            tv_no_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinkLabelBean bean = mList.get(getAdapterPosition());
                    bean.setSelect(!bean.isSelect());
                    // Only this cell is redrawn; the bean keeps the new flag for future binds.
                    tv_no_img.setSelected(bean.isSelect());
                }
            });
        }
    }
}
