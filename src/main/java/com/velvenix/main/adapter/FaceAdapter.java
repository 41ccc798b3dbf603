/*
 * Lists users with name, avatar and a follow toggle, plus a divider between rows. The whole row
 * uses one shared listener that turns the position stored in its tag into an item click. The
 * follow button calls CommonHttpUtil.setAttention for the bean's uid. When the callback arrives,
 * the returned state is saved on the bean and the whole list is redrawn, so the button label
 * always follows the bean's is_attent value.
 */
package com.velvenix.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvenix.common.adapter.RefreshAdapter;
import com.velvenix.common.glide.ImgLoader;
import com.velvenix.common.http.CommonHttpUtil;
import com.velvenix.common.interfaces.CommonCallback;
import com.velvenix.main.R;
import com.velvenix.main.bean.FaceBean;

public class FaceAdapter extends RefreshAdapter<FaceBean> {

    public FaceAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_face_to_face, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
        ((Vh) vh).setData(mList.get(position), position);
    }

    /**
     * Field initializers run when the adapter is built, before any holder exists, so the
     * constructor of Vh can attach this listener.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag == null) {
                return;
            }
            // The tag holds the position set by the latest setData, which keeps taps correct after
            // a view is reused.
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
        TextView tv_attend;
        View line;

        public Vh(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            tv_name = (TextView) itemView.findViewById(R.id.name);
            sign = (TextView) itemView.findViewById(R.id.sign);
            tv_attend = (TextView) itemView.findViewById(R.id.tv_attend);
            line = itemView.findViewById(R.id.line);
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(FaceBean bean, int position) {
            itemView.setTag(position);
            tv_name.setText(bean.getName());
            // Only is_attent 1 counts as followed and gives a grey "已关注" button; every other value
            // gives a red "关注" button.
            if (bean.getIs_attent() == 1) {
                tv_attend.setText("已关注");
                tv_attend.setBackgroundColor(Color.GRAY);
            } else {
                tv_attend.setText("关注");
                tv_attend.setBackgroundColor(Color.RED);
            }
            // Recreated on every bind so it captures the current bean. The callback result is
            // stored as the bean's is_attent and the rows are bound again from it, so whichever row
            // shows the bean gets the label.
            tv_attend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonHttpUtil.setAttention(bean.getUid(), new CommonCallback<Integer>() {
                        @Override
                        public void callback(Integer isAttent) {
                            bean.setIs_attent(isAttent);
                            notifyDataSetChanged();
                        }
                    });
                }
            });
            ImgLoader.displayAvatar(mContext, bean.getAvatar(), avatar);
            // The divider is hidden on the last row, so with 5 items only position 4 has none.
            // INVISIBLE keeps its space. The else branch shows it again when a reused view moves
            // to an earlier row.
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
