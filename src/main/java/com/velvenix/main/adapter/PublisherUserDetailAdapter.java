/*
 * Lists a publisher's videos. Each VideoBean is shown with a thumbnail, title, total and
 * institution profit, likes, comments, shares, exposure value and video id. Holders are built once
 * with the shared click listener. Each bind loads the thumbnail through Glide, sets the row's
 * position as its tag and fills the texts behind fixed Chinese labels. A tap on a row turns the
 * tag back into a position, fetches that item from the current list and passes both to the base
 * item-click listener when one is set.
 */
package com.velvenix.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvenix.common.adapter.RefreshAdapter;
import com.velvenix.main.R;
import com.velvenix.main.bean.PublisherUserDetailBean;

public class PublisherUserDetailAdapter extends RefreshAdapter<PublisherUserDetailBean.VideoBean> {

    public PublisherUserDetailAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_publisher_user_detail_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((Vh) holder).setData(mList.get(position), position);
    }


    class Vh extends RecyclerView.ViewHolder {

        ImageView imageView;
        /**
         * The text views follow the layout's groups: a title, two profit lines, four interaction
         * counts and two footer lines.
         */
        TextView textTitle, textContentOne, textContentOne2, textContentTwo, textContentTwo2,
        textContentTwo3, textContentTwo4, textBottom, textBottom2;

        public Vh(View itemView) {
            super(itemView);
            // Registering the listener before the lookups is harmless, because the listener reads
            // only the tag, which binding sets.
            itemView.setOnClickListener(mOnClickListener);
            imageView = itemView.findViewById(R.id.image_view);

            textTitle = itemView.findViewById(R.id.text_title);

            textContentOne = itemView.findViewById(R.id.text_content_one);
            textContentOne2 = itemView.findViewById(R.id.text_content_one2);

            textContentTwo = itemView.findViewById(R.id.text_content_two);
            textContentTwo2 = itemView.findViewById(R.id.text_content_two2);
            textContentTwo3 = itemView.findViewById(R.id.text_content_two3);
            textContentTwo4 = itemView.findViewById(R.id.text_content_two4);

            textBottom = itemView.findViewById(R.id.text_bottom);
            textBottom2 = itemView.findViewById(R.id.text_bottom2);
        }

        void setData(PublisherUserDetailBean.VideoBean bean, int position) {
            // The tag is refreshed on each bind, so a recycled row reports the position it
            // currently shows.
            itemView.setTag(position);
            Glide.with(mContext).asDrawable().load(bean.getThumb()).into(imageView);
            textTitle.setText(bean.getTitle());
            // Each value is joined to its label by string concatenation, so a total profit of 12.5
            // shows "总收益: 12.5", and a null getter result would show "null".
            textContentOne.setText("总收益: " + bean.getTotal_profit_video());
            textContentOne2.setText("机构收益: " + bean.getMec_profit_video());

            textContentTwo.setText("点赞: " + bean.getLikes());
            textContentTwo2.setText("评论: " + bean.getComments());
            textContentTwo3.setText("转发: " + bean.getShares());
            textContentTwo4.setText("曝光值: " + bean.getShow_val());

            // The footer pairs the video id ("视频ID") with the exposure value ("曝光值").
            textBottom.setText("视频ID: " + bean.getId());
            textBottom2.setText("曝光值: " + bean.getShow_val());

        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            // A view that has not been bound yet has no tag and is ignored.
            if (tag == null) {
                return;
            }
            // The position tag is looked up in the current list, so the item reported is whatever
            // sits there at the time of the tap.
            int position = (int) tag;
            if (mOnItemClickListener != null)
                mOnItemClickListener.onItemClick(mList.get(position), position);
        }
    };
}
