package com.velvenix.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.velvenix.common.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The list adapter that CommonRefreshView fills: page 1 replaces the rows, later pages add to them.
 */
public abstract class RefreshAdapter<T> extends RecyclerView.Adapter {

    protected Context mContext;
    protected List<T> mList;
    protected LayoutInflater mInflater;
    protected OnItemClickListener<T> mOnItemClickListener;
    private long mLastClickTime;

    public RefreshAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /** Shows list as the rows; the list itself is kept, so its later growth reaches the adapter. */
    public void refreshData(List<T> list) {
        // Null becomes an empty list; a list passed in is later grown by insertList, so it must
        // accept addAll.
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public void insertList(List<T> list) {
        int start = mList.size();
        // New rows take positions start onward, e.g. 10 rows plus 5 new fills positions 10 to 14.
        mList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /** false for a second click within 500 ms. */
    protected boolean canClick() {
        long now = System.currentTimeMillis();
        // mLastClickTime starts at 0, so the first click passes; a refused click does not move the
        // mark, e.g. clicks at 1000 and 1200 ms, then 1600 ms passes.
        if (now - mLastClickTime < 500) {
            return false;
        }
        mLastClickTime = now;
        return true;
    }
}
