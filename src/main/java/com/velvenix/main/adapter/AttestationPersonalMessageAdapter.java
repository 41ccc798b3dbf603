/*
 * Renders attestation messages as rows in the shared publisher header layout, each with accept and
 * refuse buttons. Type 2 rows show the message text as the second title, with account and fan
 * lines below. Other types show the message text in the account line, coloured white, and hide the
 * second title and fans. A tap on either button calls the listener given to
 * setRequestApprovalListener with the item's v_touid, a request code and the item's type.
 */
package com.velvenix.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvenix.main.R;
import com.velvenix.main.bean.AttestationPersonalBean;

public class AttestationPersonalMessageAdapter extends BaseQuickAdapter<AttestationPersonalBean.MecNewsList, BaseViewHolder> {
    /**
     * Passed as the second argument of OnHandler for an accept tap, with REQUEST_REFUSE (2) for a
     * refuse tap.
     */
    private final int REQUEST_ACCEPT = 1;
    private final int REQUEST_REFUSE = 2;
    private OnHandlerListener onHandlerListener;


    public AttestationPersonalMessageAdapter() {
        super(R.layout.public_publisher_header_1_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttestationPersonalBean.MecNewsList item) {
        AttestationPersonalBean.MecNewsList.MecNewsInfo mec_news_info = item.getMec_news_info();
        int type = Integer.parseInt(item.getType());
        ImageView image = helper.getView(R.id.img_round);
        TextView attestationTitle = helper.getView(R.id.text_attestation_title);
        TextView attestationTitle2 = helper.getView(R.id.text_attestation_title2);
        TextView attestationAccount = helper.getView(R.id.text_attestation_bottom);
        TextView attestationFans = helper.getView(R.id.text_attestation_bottom2);
        TextView attestationOk = helper.getView(R.id.text_btn_ok);
        TextView attestationCancel = helper.getView(R.id.text_btn_cancel);
        attestationCancel.setText("拒绝");
        attestationOk.setText("接受");
        // Only type 2 keeps the full layout. Any other value, such as 1 or 3, takes the compact
        // form.
        if (type != 2) {
            attestationTitle2.setVisibility(View.GONE);
            attestationFans.setVisibility(View.GONE);
            attestationAccount.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            // A reused row may have shown another type: show and colour its lines again.
            attestationTitle2.setVisibility(View.VISIBLE);
            attestationFans.setVisibility(View.VISIBLE);
            attestationAccount.setTextColor(mContext.getResources().getColor(R.color.color_888888));
        }
        // The centre block is hidden for every row, whatever its type.
        helper.getView(R.id.attestation_container_center).setVisibility(View.GONE);
        Glide.with(mContext).asDrawable().load(mec_news_info.getAvatar()).into(image);
        attestationTitle.setText(mec_news_info.getUser_nicename());
        if (type != 2) {
            attestationAccount.setText(item.getNews_content());
        } else {
            attestationTitle2.setText(item.getNews_content());
            attestationAccount.setText("美秀号: " + mec_news_info.getMid());
            attestationFans.setText("粉丝: " + mec_news_info.getFans());
        }
        // New listeners are made on each bind so that a reused row reports the item it now shows.
        // The type is parsed again from the string, so the third argument equals the type used for
        // the layout.
        attestationOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHandlerListener.OnHandler(item.getV_touid(), REQUEST_ACCEPT, Integer.parseInt(item.getType()));
            }
        });
        attestationCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHandlerListener.OnHandler(item.getV_touid(), REQUEST_REFUSE, Integer.parseInt(item.getType()));
            }
        });

    }

    public void setRequestApprovalListener(OnHandlerListener listener) {
        this.onHandlerListener = listener;
    }

    /**
     * The listener must be set before a tap, since the click handlers call it without a null
     * check.
     */
    public interface OnHandlerListener {
        void OnHandler(String uid, int type, int state);
    }
}
