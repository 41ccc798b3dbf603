/*
 * Lists ClassifyBean labels as toggleable text rows with a cap of four selections. setData swaps
 * in a new list and rebinds everything. Binding a row sets its text and selected state from the
 * bean and attaches a click listener that flips the view and the bean together. The shared
 * selectedCount counts only selections made by these taps, not flags that arrive already set in
 * beans given to setData.
 */
package com.velvenix.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvenix.common.R;
import com.velvenix.common.bean.ClassifyBean;
import com.velvenix.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ClassifyNearAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ClassifyBean> mList;
    /**
     * Taps that select raise this and taps that deselect lower it, keeping it within 0 to 4.
     */
    private int selectedCount = 0;

    public ClassifyNearAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    /**
     * A null or empty list leaves the current items and display untouched.
     */
    public void setData(List<ClassifyBean> list) {
        if (list != null && list.size() > 0) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ClassifyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_classify, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ClassifyViewHolder classifyViewHolder = (ClassifyViewHolder) holder;
        classifyViewHolder.setData(position);
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    class ClassifyViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public ClassifyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_select_classify);
        }

        public void setData(final int position) {
            // Each bind rereads the bean, so reused holders always show their current row's name
            // and selection.
            textView.setText(mList.get(position).getName());
            textView.setSelected(mList.get(position).isSelect());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The decrement for an already selected row comes first so that a deselect
                    // passes the check below. For example, 4 selected minus this row gives 3, and
                    // the view and bean are then cleared.
                    if (mList.get(position).isSelect()) {
                        selectedCount--;
                    }
                    // Selecting a fifth row falls to the else branch, which shows a toast and
                    // changes nothing.
                    if (selectedCount < 4) {
                        if (textView.isSelected()) {
                            textView.setSelected(false);
                            mList.get(position).setSelect(false);
                        } else {
                            selectedCount++;
                            textView.setSelected(true);
                            mList.get(position).setSelect(true);
                        }
                    } else {
                        ToastUtil.show("最多只能选择4个标签");
                    }

                }
            });
        }
    }
}
