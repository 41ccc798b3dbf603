/*
 * Binds MecBelongUserBean rows into the shared publisher header layout. The nested user object
 * supplies avatar, nickname, mid and video count, while the outer bean supplies the profit ratio
 * and totals. One button opens RevenueManagementActivity for the row's v_uid. The other passes
 * that v_uid to the registered OnRemoveListener and leaves the removal itself to the host.
 */
package com.velvenix.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvenix.main.R;
import com.velvenix.main.activity.publisher.RevenueManagementActivity;
import com.velvenix.main.bean.AttestationControllerBean;

public class AttestationControllerPublisherAdapter extends BaseQuickAdapter<AttestationControllerBean.MecBelongUserBean, BaseViewHolder> {
    public AttestationControllerPublisherAdapter() {
        super(R.layout.public_publisher_header_1_layout);
    }
    private OnRemoveListener onRemoveListener;
    @Override
    protected void convert(BaseViewHolder helper, AttestationControllerBean.MecBelongUserBean item) {
        // Every value shown below, except the profit figures, comes from this nested object.
        AttestationControllerBean.MecBelongUserBean.MecBelongUserChildBean mec_belong_user = item.getMec_belong_user();
        ImageView imgRound = helper.getView(R.id.img_round);
        TextView textAttestationContent = helper.getView(R.id.text_attestation_content);
        TextView textAttestationContent2 = helper.getView(R.id.text_attestation_content2);
        // Colors and button labels are set on every bind, so a recycled row always shows this
        // adapter's styling.
        textAttestationContent2.setTextColor(mContext.getResources().getColor(R.color.color_FC2C55));
        TextView textAttestationTitle = helper.getView(R.id.text_attestation_title);
        TextView textAttestationTitle2 = helper.getView(R.id.text_attestation_title2);
        textAttestationTitle.setTextColor(mContext.getResources().getColor(R.color.white));
        textAttestationTitle2.setTextColor(mContext.getResources().getColor(R.color.color_face15));
        TextView textAttestationBottom = helper.getView(R.id.text_attestation_bottom);
        TextView textAttestationBottom2 = helper.getView(R.id.text_attestation_bottom2);
        TextView textBtnCancel = helper.getView(R.id.text_btn_cancel);
        TextView textBtnOk = helper.getView(R.id.text_btn_ok);
        textBtnOk.setText("收益管理");
        textBtnCancel.setText("移出机构");
        Glide.with(mContext).asDrawable().load(mec_belong_user.getAvatar()).into(imgRound);
        textAttestationTitle.setText(mec_belong_user.getUser_nicename());
        // The profit is shown as a percentage: a profit of 30 gives the ratio label followed by
        // 30%.
        textAttestationTitle2.setText("收益比例" + item.getProfit() + "%");
        textAttestationContent.setText("总收益: " + item.getTotal_profit());
        textAttestationContent2.setText("机构收益: " + item.getMec_profit());
        textAttestationBottom.setText("美秀号: " + mec_belong_user.getMid());
        textAttestationBottom2.setText("视频数量: " + mec_belong_user.getWorkVideos());

        textBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row's v_uid so the revenue screen opens for that user.
                RevenueManagementActivity.forward(mContext ,item.getV_uid());
            }
        });

        textBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setRemoveListener must be called before a tap, because the listener is used
                // without a null check.
                onRemoveListener.onRemove(item.getV_uid());
            }
        });

    }

    public void setRemoveListener(OnRemoveListener onRemoveListener) {

        this.onRemoveListener = onRemoveListener;
    }

    /**
     * The host implements it to carry out the removal; the adapter does not change its own data.
     */
    public interface OnRemoveListener{
        void onRemove(String v_uid);


    }
}
