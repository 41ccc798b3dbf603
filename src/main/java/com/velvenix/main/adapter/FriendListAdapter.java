/*
 * Lists friends with name, signature and avatar, and a divider between rows. Tapping a row passes
 * the bean at the position stored in the row's tag to the inherited item click listener. Tapping
 * the message icon opens ChatRoomActivity for that friend.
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
import com.velvenix.jpush.activity.ChatRoomActivity;
import com.velvenix.main.R;

public class FriendListAdapter extends RefreshAdapter<UserBean> {

    public FriendListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_friend_jump_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
        ((Vh) vh).setData(mList.get(position), position);
    }

    /**
     * One listener serves every row; it finds the bean through the position tag set in setData.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag == null) {
                return;
            }
            // A null tag means the row was never bound, and the tap is ignored.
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
        ImageView  img_message;
        View line;

        public Vh(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            tv_name = (TextView) itemView.findViewById(R.id.name);
            sign = (TextView) itemView.findViewById(R.id.sign);
            img_message = (ImageView) itemView.findViewById(R.id.img_message);
            line = itemView.findViewById(R.id.line);
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(UserBean bean, int position) {
            itemView.setTag(position);
            tv_name.setText(bean.getName());
            // Made on each bind so the icon opens the chat of the bean now shown, not of the one a
            // reused view showed before.
            img_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatRoomActivity.forward(mContext, bean.getName(), bean, true);
                }
            });
            sign.setText(bean.getSignature());
            ImgLoader.displayAvatar(mContext, bean.getAvatar(), avatar);
            // The last row hides its divider with INVISIBLE and keeps its height; earlier rows get
            // it back when views are reused.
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
