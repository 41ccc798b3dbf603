/*
 * Binds each image entry of an attestation detail to a row that shows a labelled text field and a
 * column of images. The label and text are not in the item: they come from a detail bean passed in
 * through setAttestationDetailBean, chosen by the item's numeric type, so that bean must be set
 * before rows bind. The images come from the item's own semicolon-separated string, one
 * Glide-loaded view per URL. Type 13 rows end up with the text hidden and no images.
 */
package com.velvenix.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvenix.main.R;
import com.velvenix.main.bean.AttestationDetailBean;

import java.util.List;

public class AttestationDetailAdapter extends BaseQuickAdapter<AttestationDetailBean.ImgInfoBean, BaseViewHolder> {
    /**
     * Shared by every row; convert reads one field of it per item type.
     */
    AttestationDetailBean baseBean;

    public void setAttestationDetailBean(AttestationDetailBean mBean) {
        this.baseBean=mBean;
    }

    public AttestationDetailAdapter() {
        super(R.layout.item_attestation_detail_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttestationDetailBean.ImgInfoBean item) {
        TextView textView = helper.getView(R.id.text_detail);
        // The type arrives as a string, so a non-numeric value throws NumberFormatException here.
        int type = Integer.parseInt(item.getType());
        // A reused row drops the images and the text state of the item it showed before.
        ((LinearLayout) helper.getView(R.id.image_container)).removeAllViews();
        textView.setVisibility(type == 13 ? View.GONE : View.VISIBLE);
        // Returning here leaves type 13 rows with the cleared, empty image container.
        if (type == 13) {
            return;
        }
        switch (type) {
            case 1:
                textView.setText("个人介绍: " + baseBean.getPer());
                break;
            case 2:
                textView.setText("个人成就: " + baseBean.getAch());
                break;
            case 3:
                textView.setText("个人生活: " + baseBean.getLife());
                break;
            case 4:
                textView.setText("社会活动: " + baseBean.getActivit());
                break;
            case 5:
                // Type 5 joins all effect entries: two entries give two "主页/影响力展示" pairs, each
                // ending in a newline, under one heading.
                List<AttestationDetailBean.EffectBean> list = baseBean.getEffect();
                StringBuilder effectBuilder=new StringBuilder();
                for (AttestationDetailBean.EffectBean effectBean : list) {
                    effectBuilder.append("主页："+effectBean.getOthername()+" \n影响力展示："+effectBean.getOthertextarea()+"\n");
                }
                textView.setText("其他平台上的影响力展示: \n"+effectBuilder.toString());
                break;
            case 6:
                textView.setText("机构介绍: " + baseBean.getAuth_per());
                break;
            case 7:
                textView.setText("机构业务: " + baseBean.getAuth_busi());
                break;
            case 8:
                textView.setText("发展历程: " + baseBean.getAuth_course());
                break;
            case 9:
                textView.setText("机构实力: " + baseBean.getAuth_streng());
                break;
            case 10:
                textView.setText("机构环境: " + baseBean.getAuth_science());
                break;
            case 11:
                textView.setText("机构荣誉: " + baseBean.getAuth_honor());
                break;
            case 12:
                textView.setText("社会活动: " + baseBean.getAuth_activit());
                break;
            case 13:
                textView.setVisibility(View.GONE);
                break;
        }

        LinearLayout linearLayout = helper.getView(R.id.image_container);
        // String.split drops trailing empty pieces, so "a;b;" gives two images, while an empty
        // string still gives one piece and one view.
        String[] urls = item.getImages().split(";");
        for (String url : urls) {
            ImageView imageView = new ImageView(mContext);
            // Size and margins are raw pixels, so each image is 500 by 500 pixels with 10 pixels
            // above and below.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(500,500);
            params.setMargins(0, 10, 0, 10);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext).asDrawable().load(url).into(imageView);
            linearLayout.addView(imageView);
        }

    }
}
