/*
 * Lists team members in a RefreshAdapter, showing each member's avatar, nickname, reward count and
 * a membership level label. Only the chat button is clickable: setData tags it with the row
 * position, and the shared click listener turns that tag back into the list item for
 * mOnItemClickListener.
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
import com.velvenix.common.glide.ImgLoader;
import com.velvenix.common.utils.L;
import com.velvenix.main.R;
import com.velvenix.main.bean.TeamManagerBean;

import java.util.List;

public class MyTeamAdapter extends RefreshAdapter<TeamManagerBean> {


    public MyTeamAdapter(Context context) {
        super(context);
        L.e("AccountBalanceViewHolder", "ppppdasd");
    }

    @Override
    public void refreshData(List<TeamManagerBean> list) {
        super.refreshData(list);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_team_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        L.e("AccountBalanceViewHolder", "ppppdasdas");
        ((Vh) holder).setData(mList.get(position), position, (Vh) holder);
    }


    class Vh extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView tv_name;
        TextView levelText;
        TextView getNoText;
        TextView phoneText;
        TextView text_chat;

        public Vh(View itemView) {
            super(itemView);
            L.e("AccountBalanceViewHolder", "pppp");

            avatar = itemView.findViewById(R.id.avatar);
            tv_name = itemView.findViewById(R.id.tv_name);
            levelText = itemView.findViewById(R.id.text_level);
            getNoText = itemView.findViewById(R.id.text_get_no);
            phoneText = itemView.findViewById(R.id.text_phone);
            text_chat = itemView.findViewById(R.id.text_chat);
            // The listener is set once when the holder is created; the clicked row is identified
            // later by the button's tag.
            text_chat.setOnClickListener(mOnClickListener);

        }

        /**
         * Level strings map "0" to member, "5" to svip, "10" to ssvip and "15" to sssvip; any
         * other value leaves the label empty. getLevel must not return null, since equals is
         * called on it.
         */
        void setData(TeamManagerBean item, int position, Vh holder) {
            // The tag is rewritten on each bind, so a recycled button reports the row it currently
            // shows.
            holder.text_chat.setTag(position);
            ImgLoader.display(mContext, item.getAvatar(), avatar);


            item.getMobile();
            String phone = "";

            phoneText.setText(phone);
            tv_name.setText(item.getUser_nicename());
            // String concatenation turns the reward value into text whatever its type.
            getNoText.setText("" + item.getPowder_reward());
            String type = "";
            if (item.getLevel().equals("0")) {
                type = mContext.getResources().getString(R.string.task_member);
            } else if (item.getLevel().equals("5")) {
                type = mContext.getResources().getString(R.string.task_svip);
            } else if (item.getLevel().equals("10")) {
                type = mContext.getResources().getString(R.string.task_ssvip);
            } else if (item.getLevel().equals("15")) {
                type = mContext.getResources().getString(R.string.task_sssvip);
            }
            levelText.setText(type);
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            L.e("PacketMoneyTeamAdapter", "=" + tag);
            if (tag == null) {
                return;
            }
            // The tag is the Integer set in setData; the cast unboxes it to the list index.
            int position = (int) tag;
            L.e("PacketMoneyTeamAdapter", "=" + String.valueOf(mOnItemClickListener));

            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mList.get(position), position);
            }
        }
    };
}
