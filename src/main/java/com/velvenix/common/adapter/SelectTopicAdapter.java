/*
 * Shows topic labels as toggleable rows, where the label with id 0 stands for no limit and
 * excludes the rest. Tapping a row flips its bean's selection and passes the position to
 * mSelectListener, which a holder holds only while attached to the window. That listener clears
 * all other labels when the id-0 label is tapped, or clears the remembered id-0 label when a
 * different one is tapped. setData replaces the list and redraws it.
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

import java.util.ArrayList;
import java.util.List;

public class SelectTopicAdapter extends RecyclerView.Adapter<SelectTopicAdapter.ClassifyViewHolder> {
    /**
     * Position of the id-0 label from its last tap, or -1 if it has not been tapped. It is used to
     * clear that label when another one is tapped.
     */
    private int mCacheIndex = -1;
    private final List<ClassifyBean> mList;

    public SelectTopicAdapter(Context context) {
        this.context = context;
        this.mList = new ArrayList<>();
    }

    /**
     * Id 0 marks the label that means no restriction.
     */
    private boolean isUnlimited(ClassifyBean classifyBean) {
        return classifyBean.getId() == 0;
    }

    private final IOnSelectChangeListener mSelectListener = new IOnSelectChangeListener() {
        @Override
        public void onChange(int curPos) {
            // Taps reporting a position outside the list do nothing.
            if (curPos >= 0 && mList.size() > curPos) {
                // For example, with ids [0, 3, 9] and 3 and 9 selected, tapping position 0 clears
                // positions 1 and 2 and sets mCacheIndex to 0. A later tap on position 1 clears
                // position 0 and rebinds it.
                if (isUnlimited(mList.get(curPos))) {
                    int size = mList.size();
                    for (int index = 0; index < size; ++index) {
                        if (curPos != index) {
                            mList.get(index).setSelect(false);
                        }
                    }
                    mCacheIndex = curPos;
                    // Each row is rebound through onBindViewHolder(holder, position) because the
                    // payload variant is not overridden, so the cleared flags show on screen.
                    notifyItemRangeChanged(0, mList.size(), "");
                } else if (mCacheIndex != -1) {
                    mList.get(mCacheIndex).setSelect(false);
                    notifyItemChanged(mCacheIndex, "");
                }
            }
        }
    };

    private final Context context;

    /**
     * Null or empty input keeps the labels already shown.
     */
    public void setData(List<ClassifyBean> list) {
        if (list != null && list.size() > 0) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ClassifyViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The listener is attached only while the holder is on screen and removed on detach, so
        // off-screen holders do not reach the adapter.
        holder.iOnSelectChangeListener = mSelectListener;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ClassifyViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.iOnSelectChangeListener = null;
    }

    @NonNull
    @Override
    public ClassifyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false keeps the size parameters from the layout.
        return new ClassifyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_classify, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ClassifyViewHolder holder, int position) {
        // Handing over the bean lets the click handler update it without looking it up again.
        holder.setData(position, mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private interface IOnSelectChangeListener {
        void onChange(int curPos);
    }

    static class ClassifyViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private IOnSelectChangeListener iOnSelectChangeListener;

        public ClassifyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_select_classify);
        }

        public void setData(final int currentPosition, final ClassifyBean classifyBean) {
            textView.setText(classifyBean.getName());
            textView.setSelected(classifyBean.isSelect());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is toggled on the view, then copied to the bean, so the listener
                    // sees the bean already updated.
                    textView.setSelected(!textView.isSelected());
                    classifyBean.setSelect(textView.isSelected());
                    if (iOnSelectChangeListener != null) {
                        iOnSelectChangeListener.onChange(currentPosition);
                    }
                }
            });
        }
    }
}
