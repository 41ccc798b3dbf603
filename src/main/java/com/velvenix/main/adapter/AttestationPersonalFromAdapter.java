/*
 * Shows each institution the user belongs to as a row in the shared publisher header layout, with
 * the avatar, nickname, account and fan count taken from the item's nested info. The accept
 * button, second title and centre block are hidden, and the cancel button is relabelled as the
 * exit request. Tapping it calls the listener given to setExitListener. The listener takes no
 * arguments, so it is not told which row was tapped.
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

public class AttestationPersonalFromAdapter extends BaseQuickAdapter<AttestationPersonalBean.MecInfo, BaseViewHolder> {
    /**
     * Set through setExitListener; it must be set before any tap, or the click handler fails on
     * null.
     */
    private OnExitAttestationListener onExitAttestationListener;

    public AttestationPersonalFromAdapter() {
        super(R.layout.public_publisher_header_1_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttestationPersonalBean.MecInfo item) {
        // Every displayed field comes from this nested object rather than from the item itself.
        AttestationPersonalBean.MecInfo.MecInfoChild mecInfoBeanChildBean = item.getMec_info();
        ImageView image = helper.getView(R.id.img_round);
        TextView attestationTitle = helper.getView(R.id.text_attestation_title);
        TextView attestationAccount = helper.getView(R.id.text_attestation_bottom);
        TextView attestationFans = helper.getView(R.id.text_attestation_bottom2);
        TextView attestationCancel = helper.getView(R.id.text_btn_cancel);
        attestationCancel.setText("申请退出");
        TextView attestationOk = helper.getView(R.id.text_btn_ok);
        attestationOk.setVisibility(View.GONE);
        helper.getView(R.id.text_attestation_title2).setVisibility(View.GONE);
        helper.getView(R.id.attestation_container_center).setVisibility(View.GONE);
        Glide.with(mContext).asDrawable().load(mecInfoBeanChildBean.getAvatar()).into(image);
        attestationTitle.setText(mecInfoBeanChildBean.getUser_nicename());
        attestationAccount.setText("美秀号: " + mecInfoBeanChildBean.getMid());
        attestationFans.setText("粉丝: " + mecInfoBeanChildBean.getFans());
        attestationCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onExitAttestationListener.exitAttestationListener();
            }
        });
    }

    public void setExitListener(OnExitAttestationListener listener) {
        this.onExitAttestationListener = listener;
    }


    /**
     * Callback fired by the cancel button of any row.
     */
    public interface OnExitAttestationListener {
        void exitAttestationListener();
    }
}
