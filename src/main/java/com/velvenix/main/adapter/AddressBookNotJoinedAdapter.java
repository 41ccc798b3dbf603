/*
 * Binds contacts without accounts as rows of name and phone. Each row's button opens an SMS
 * composer addressed to that number and prefilled with a shared text set through setMessage.
 */
package com.velvenix.main.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvenix.main.R;
import com.velvenix.main.bean.AddressBookBean;

public class AddressBookNotJoinedAdapter extends BaseQuickAdapter<AddressBookBean, BaseViewHolder> {
    private TextView tv_attend;
    private String message;

    /**
     * The text is read when a button is tapped, not when a row is bound, so a later call changes
     * the body for every row, including rows already on screen.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public AddressBookNotJoinedAdapter() {
        super(R.layout.item_not_joined_address_book);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBookBean item) {
        TextView name = (TextView) helper.getView(R.id.name);
        TextView text_phone = (TextView) helper.getView(R.id.text_phone);
        tv_attend = (TextView) helper.getView(R.id.tv_attend);
        name.setText(item.getBook_name());
        text_phone.setText(item.getMobile());
        helper.addOnClickListener(R.id.tv_attend);
        tv_attend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SENDTO);
                // ACTION_SENDTO with the smsto: scheme targets messaging apps. For a mobile value
                // of 5551234, the data becomes smsto:5551234.
                intent.setData(Uri.parse("smsto:" + item.getMobile()));
                intent.putExtra("sms_body", message);
                mContext.startActivity(intent);
            }
        });
    }
}
