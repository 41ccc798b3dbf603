/*
 * Lists friends in item_friend_change_name rows with name, signature and avatar, and a divider
 * between rows. Tapping a row passes the bean at the tagged position to the inherited item click
 * listener. Holders are built in onCreateViewHolder and filled through setData.
 */
package com.velvenix.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvenix.common.adapter.RefreshAdapter;
import com.velvenix.common.bean.UserBean;
import com.velvenix.common.glide.ImgLoader;
import com.velvenix.main.R;

public class FriendListNameAdapter extends RefreshAdapter<UserBean> {

    public FriendListNameAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_friend_change_name, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
        ((Vh) vh).setData(mList.get(position), position);
    }

    /**
     * Shared by every row; it reads back the position that setData stored as the tag.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag == null) {
                return;
            }
            // The cast unboxes the Integer tag that setData stored.
            int position = (int) tag;
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mList.get(position), position);
            }
        }
    };


    class Vh extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView tv_name;
        TextView sign;
        ImageView img_change_name;
        View line;

        public Vh(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            tv_name = (TextView) itemView.findViewById(R.id.name);
            sign = (TextView) itemView.findViewById(R.id.sign);
            img_change_name = (ImageView) itemView.findViewById(R.id.img_change_name);
            line = itemView.findViewById(R.id.line);
            itemView.setOnClickListener(mOnClickListener);
        }

        /**
         * The position is stored first so a tap on a reused row resolves to the bean shown now.
         */
        void setData(UserBean bean, int position) {
            itemView.setTag(position);
            tv_name.setText(bean.getName());
            sign.setText(bean.getSignature());
            ImgLoader.displayAvatar(mContext, bean.getAvatar(), avatar);
            // The divider is hidden only on the final row, for example position 2 of 3. The else
            // branch restores it for reused views.
            if (position == getItemCount() - 1) {
                if (line.getVisibility() == View.VISIBLE) {
                    line.setVisibility(View.INVISIBLE);
                }
            } else {
                if (line.getVisibility() != View.VISIBLE) {
                    line.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
