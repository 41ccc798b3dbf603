/*
 * Lists team members' money totals from MoneyTeamBean items in the item_money_team_detail layout
 * and reports taps on rows. Each holder gets the shared click listener when it is created. Each
 * bind stores the row's position in the view's tag and fills the avatar, real name, mobile, total
 * and time. A tap reads that tag back, looks up the item in the current list and passes item and
 * position to the item-click listener, if one is set.
 */
package com.velvenix.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velvenix.common.adapter.RefreshAdapter;
import com.velvenix.common.glide.ImgLoader;
import com.velvenix.common.utils.L;
import com.velvenix.main.R;
import com.velvenix.main.bean.MoneyTeamBean;

import java.util.List;

public class PacketMoneyTeamAdapter extends RefreshAdapter<MoneyTeamBean> {

    public PacketMoneyTeamAdapter(Context context) {
        super(context);
    }

    @Override
    public void refreshData(List<MoneyTeamBean> list) {
        super.refreshData(list);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_money_team_detail, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Logs each bound position under the tag AccountBalanceViewHolder.
        L.e("AccountBalanceViewHolder", "ppp" + position);
        ((Vh) holder).itemView.setTag(position);
        ((Vh) holder).setData(mList.get(position), position);
    }

    class Vh extends RecyclerView.ViewHolder {

        RoundedImageView avatar;//头像
        TextView text_time, text_total, tv_name, tv_user_id;//描述内容


        public Vh(View itemView) {
            super(itemView);
            L.e("AccountBalanceViewHolder", "pppp");
            tv_name = itemView.findViewById(R.id.tv_name);
            avatar = itemView.findViewById(R.id.avatar);
            tv_user_id = itemView.findViewById(R.id.tv_user_id);
            text_total = itemView.findViewById(R.id.text_total);
            text_time = itemView.findViewById(R.id.text_time);
            // mOnClickListener is a field of the outer adapter and is set while the adapter is
            // built, so it already holds its listener when holders are created.
            itemView.setOnClickListener(mOnClickListener);

        }

        void setData(MoneyTeamBean item, int position) {
            // The avatar is loaded through ImgLoader into the rounded view; the text fields are
            // set straight from the bean.
            ImgLoader.display(mContext, item.getAvatar(), this.avatar);
            tv_name.setText(item.getRealname());
            tv_user_id.setText(item.getMobile());
            text_total.setText(item.getTotal());
            text_time.setText(item.getCreate_time());
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            L.e("PacketMoneyTeamAdapter", ":" + tag);
            // A view with no tag, such as one that was never bound, is ignored.
            if (tag == null) {
                return;
            }
            // The tag is the Integer set in onBindViewHolder. The unboxing relies on nothing else
            // writing this view's tag.
            int position = (int) tag;

            if (mOnItemClickListener != null)
                mOnItemClickListener.onItemClick(mList.get(position), position);
        }
    };
}
