/*
 * Lists team members in item_team_manager rows, showing avatar, phone, nickname, reward count and
 * a level label. Only the chat text view in each row responds to taps. The constructor builds one
 * shared listener, each holder attaches it once, and every bind stores the row position as that
 * view's tag. A tap reads the tag back and hands the bean at that position to the item click
 * listener inherited from RefreshAdapter.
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

/*
* 直属上级adapter
* */
public class DirectSuperiorAdapter extends RefreshAdapter<TeamManagerBean> {

    /**
     * Created in the constructor, so it exists before onCreateViewHolder builds any holder that
     * attaches it.
     */
    private View.OnClickListener mOnClickListener;

    public DirectSuperiorAdapter(Context context) {
        super(context);
        L.e("AccountBalanceViewHolder", "ppppdasd");
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                L.e("PacketMoneyTeamAdapter", "=" + tag);
                if (tag != null) {
                    // The tag is the position stored by the latest setData, so a reused view
                    // points at its current row.
                    int position = (int) tag;

                    L.e("PacketMoneyTeamAdapter", "=" + mOnItemClickListener);
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(mList.get(position), position);
                    }
                }
            }
        };
    }


    /**
     * Only delegates to RefreshAdapter; the list handling is unchanged.
     */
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
        TextView levelText;
        TextView getNoText;
        TextView tv_name;
        TextView phoneText;
        TextView text_chat;


        public Vh(View itemView) {
            super(itemView);
            L.e("AccountBalanceViewHolder", "pppp");
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            levelText = (TextView) itemView.findViewById(R.id.text_level);
            getNoText = (TextView) itemView.findViewById(R.id.text_get_no);
            phoneText = (TextView) itemView.findViewById(R.id.text_phone);
            text_chat = (TextView) itemView.findViewById(R.id.text_chat);
            text_chat.setOnClickListener(mOnClickListener);

        }

        /**
         * The vh argument is the same holder this method runs on, so vh.text_chat and text_chat
         * are one view.
         */
        void setData(TeamManagerBean bean, int position, Vh vh) {
            vh.text_chat.setTag(position);
            ImgLoader.display(mContext, bean.getAvatar(), avatar);
            phoneText.setText(bean.getMobile());
            tv_name.setText(bean.getUser_nicename());
            // Appending "" turns the reward into a string, so setText treats it as text and not as
            // a resource id.
            getNoText.setText(bean.getPowder_reward() + "");
            // Only the levels "0", "5", "10" and "15" map to labels; for example "10" gives
            // task_ssvip. Any other value leaves the label empty, and a null level throws.
            String level_dspt_str = "";
            if (bean.getLevel().equals("0")) {
                level_dspt_str = mContext.getResources().getString(R.string.task_member);
            } else if (bean.getLevel().equals("5")) {
                level_dspt_str = mContext.getResources().getString(R.string.task_svip);
            } else if (bean.getLevel().equals("10")) {
                level_dspt_str = mContext.getResources().getString(R.string.task_ssvip);
            } else if (bean.getLevel().equals("15")) {
                level_dspt_str = mContext.getResources().getString(R.string.task_sssvip);
            }
            levelText.setText(level_dspt_str);
        }
    }

}
