/*
 * Binds pending PubliNewsListBean requests into the same header layout as the member list,
 * relabelling the two buttons and hiding the center block. Each tap reports the request's v_touid
 * to the listener set through setRequestApprovalListener, with REQUEST_ACCEPT (1) or
 * REQUEST_REFUSE (2). The adapter changes no data itself.
 */
package com.velvenix.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvenix.main.R;
import com.velvenix.main.bean.AttestationControllerBean;

public class AttestationControllerPublisherMessageAdapter extends BaseQuickAdapter<AttestationControllerBean.PubliNewsListBean, BaseViewHolder> {
    public AttestationControllerPublisherMessageAdapter() {
        super(R.layout.public_publisher_header_1_layout);
    }

    /**
     * These are the accept_type codes described on OnRequestApprovalListener.
     */
    private final int REQUEST_ACCEPT = 1;//同意
    private final int REQUEST_REFUSE = 2;//拒绝
    private OnRequestApprovalListener onRequestApprovalListener;
    @Override
    protected void convert(BaseViewHolder helper, AttestationControllerBean.PubliNewsListBean item) {
        AttestationControllerBean.PubliNewsListBean.MecNewsInfoBean mec_news_info = item.getMec_news_info();
        ImageView imgRound = helper.getView(R.id.img_round);
        TextView textAttestationTitle = helper.getView(R.id.text_attestation_title);
        TextView textAttestationTitle2 = helper.getView(R.id.text_attestation_title2);
        TextView textAttestationBottom = helper.getView(R.id.text_attestation_bottom);
        TextView textAttestationBottom2 = helper.getView(R.id.text_attestation_bottom2);
        TextView textBtnCancel = helper.getView(R.id.text_btn_cancel);
        TextView textBtnOk = helper.getView(R.id.text_btn_ok);
        textBtnOk.setText("同意");
        textBtnCancel.setText("拒绝");
        // setRequestApprovalListener must be called before rows can be tapped, because both
        // buttons use the listener without a null check.
        textBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRequestApprovalListener.onRequestApproval(item.getV_touid(), REQUEST_ACCEPT);
            }
        });
        textBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRequestApprovalListener.onRequestApproval(item.getV_touid(), REQUEST_REFUSE);
            }
        });

        //隐藏多余的
        helper.getView(R.id.attestation_container_center).setVisibility(View.GONE);


        // Avatar, nickname, mid and fan count come from the nested info object; only the message
        // text comes from the outer item.
        Glide.with(mContext).asDrawable().load(mec_news_info.getAvatar()).into(imgRound);
        textAttestationTitle.setText(mec_news_info.getUser_nicename());
        textAttestationTitle2.setText(item.getNews_content());
        textAttestationBottom.setText("美秀号: " + mec_news_info.getMid());
        textAttestationBottom2.setText("粉丝: " + mec_news_info.getFans());


    }

    public void setRequestApprovalListener(OnRequestApprovalListener requestApprovalListener) {
        this.onRequestApprovalListener = requestApprovalListener;
    }

    /**
     * The host receives each decision; a row stays in the list until the host changes the
     * adapter's data.
     */
    public interface OnRequestApprovalListener {
        /**
         * @param accept_type 1=同意，2=拒绝
         */
        void onRequestApproval(String uid, int accept_type);
    }
}
