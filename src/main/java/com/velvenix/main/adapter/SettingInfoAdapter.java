/*
 * Adapts a caller-owned list of SettingInfoBean rows. Each row shows the bean's name and a second
 * text chosen by its id: the version for "4", the cache text for "5", and an empty string
 * otherwise. A click goes to the listener with the bean and its position.
 */
package com.velvenix.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvenix.common.interfaces.OnItemClickListener;
import com.velvenix.main.R;
import com.velvenix.main.bean.SettingInfoBean;

import java.util.List;

/**
 * The settings rows: each row's name, with the app's version on row id "4" and the cache size on
 * row id "5". A click reports the row and its position.
 */
public class SettingInfoAdapter extends RecyclerView.Adapter<SettingInfoAdapter.Vh> {

    private final LayoutInflater mInflater;
    /**
     * The caller's list is kept as given, not copied.
     */
    private final List<SettingInfoBean> mList;
    private final String mVersion;
    /**
     * Replaced by setCacheString without any notify call, so the new value shows only when row "5"
     * is rebound.
     */
    private String mCacheString;
    private OnItemClickListener<SettingInfoBean> mOnItemClickListener;

    public SettingInfoAdapter(Context context, List<SettingInfoBean> list, String version, String cacheString) {
        mInflater = LayoutInflater.from(context);
        mList = list;
        mVersion = version;
        mCacheString = cacheString;
    }

    public void setOnItemClickListener(OnItemClickListener<SettingInfoBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setCacheString(String cacheString) {
        mCacheString = cacheString;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Vh vh, int position) {
        SettingInfoBean bean = mList.get(position);
        vh.mName.setText(bean.getName());
        // Example: an id of "4" shows mVersion, "5" shows mCacheString, "1" shows an empty string.
        // Comparing against the constant means a null id simply yields empty text.
        vh.mText.setText("4".equals(bean.getId()) ? mVersion : "5".equals(bean.getId()) ? mCacheString : "");
    }

    class Vh extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView mName;
        TextView mText;

        Vh(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.name);
            mText = itemView.findViewById(R.id.text);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time; a negative value (NO_POSITION) during a layout
            // change skips the callback.
            int position = getAdapterPosition();
            if (mOnItemClickListener != null && position >= 0) {
                mOnItemClickListener.onItemClick(mList.get(position), position);
            }
        }
    }
}
