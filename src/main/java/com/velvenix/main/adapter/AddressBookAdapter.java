/*
 * Binds contacts who have accounts, showing name, nickname, phone and avatar, with a follow button
 * whose label and background come from the item's status: 1 for not following, 2 for following.
 * Tapping the button sends the follow request. When the server's answer arrives, it updates that
 * item's status and rebinds all rows.
 */
package com.velvenix.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvenix.common.glide.ImgLoader;
import com.velvenix.common.http.CommonHttpUtil;
import com.velvenix.common.interfaces.CommonCallback;
import com.velvenix.main.R;
import com.velvenix.main.bean.AddressBookBean;

public class AddressBookAdapter extends BaseQuickAdapter<AddressBookBean, BaseViewHolder> {
    /**
     * Holds whichever row's button was bound last; each bind overwrites it, so it does not
     * identify a particular row.
     */
    private TextView tv_attend;

    public AddressBookAdapter() {
        super(R.layout.item_address_book);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBookBean item) {
        ImageView avatarView = (ImageView) helper.getView(R.id.avatar);
        TextView name = (TextView) helper.getView(R.id.name);
        TextView text_phone = (TextView) helper.getView(R.id.text_phone);
        TextView userNiceName = (TextView) helper.getView(R.id.sign);
        tv_attend = (TextView) helper.getView(R.id.tv_attend);
        name.setText(item.getBook_name());
        userNiceName.setText(item.getUser_nicename());
        text_phone.setText(item.getMobile());
        ImgLoader.displayAvatar(mContext, item.getAvatar(), avatarView);
        helper.addOnClickListener(R.id.tv_attend);
        // Status 1 gives the follow label with the task-center background, and status 2 gives the
        // followed label with the completed background.
        switch (item.getStatus()) {
            case 1:
                tv_attend.setText("关注");
                tv_attend.setBackgroundResource(R.drawable.bg_btn_task_center);
                break;
            case 2:
                tv_attend.setText("已关注");
                tv_attend.setBackgroundResource(R.drawable.bg_btn_task_completed);
                break;
        }
        // The listener captures this row's item, so the request targets the contact shown when the
        // row was bound. The label changes only once the callback has run, not at the moment of
        // the tap.
        tv_attend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result decides the item's status: 0 is not following (1), 1 is following (2),
                // and anything else leaves it unchanged. The rows are then bound again from it, so
                // whichever row shows the item gets the label.
                CommonHttpUtil.setAttention(item.getUid(), new CommonCallback<Integer>() {
                    @Override
                    public void callback(Integer bean) {
                        switch (bean) {
                            case 0:
                                item.setStatus(1);
                                break;
                            case 1:
                                item.setStatus(2);
                                break;
                            default:
                                break;
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }
}
