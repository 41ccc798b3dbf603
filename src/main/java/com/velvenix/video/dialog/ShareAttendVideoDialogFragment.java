/*
 * Builds a centered share card showing the video cover and title, the current user's name, code
 * and avatar, and a QR code for a share link built from the video id and the user's mid. Saving
 * asks for storage read and write permission. Once granted, it snapshots the card's root view to a
 * bitmap, saves it, and passes the file path, share type and video to the host
 * AbsVideoPlayActivity's shareImage. canCancel returns false, and the close icon calls dismiss.
 */
package com.velvenix.video.dialog;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvenix.common.CommonAppConfig;
import com.velvenix.common.HtmlConfig;
import com.velvenix.common.R;
import com.velvenix.common.bean.UserBean;
import com.velvenix.common.dialog.AbsDialogFragment;
import com.velvenix.common.glide.ImgLoader;
import com.velvenix.common.qrcode.QRCodeUtil;
import com.velvenix.common.utils.DpUtil;
import com.velvenix.common.utils.ViewToImgUtil;
import com.velvenix.video.activity.AbsVideoPlayActivity;
import com.velvenix.video.bean.VideoBean;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * 分享视频弹窗(带封面背景)
 */

public class ShareAttendVideoDialogFragment extends AbsDialogFragment {
    private VideoBean mVideoBean;
    private TextView tv_save_share;
    private TextView tv_name;
    private TextView tv_introduce;
    private TextView tv_code;
    private ImageView img_video;
    private ImageView img_qr;
    private ImageView img_close;
    private ImageView img_avatar;
    /**
     * Read from the "shareType" argument and passed unchanged to shareImage; it is null when the
     * argument is absent.
     */
    private String type;


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share_attend_video_copy;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(com.velvenix.common.R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        // The card has a fixed size of 300 by 540 dp, converted to pixels, and is centered rather
        // than docked.
        params.width = DpUtil.dp2px(300);
        params.height = DpUtil.dp2px(540);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        mVideoBean = bundle.getParcelable("videoBean");
        // Read before the bean null check, so the share type is set even when no bean is present.
        type = bundle.getString("shareType");

        if (mVideoBean == null) {
            return;
        }
        tv_save_share = (TextView) findViewById(R.id.tv_save_share);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_introduce = (TextView) findViewById(R.id.tv_introduce);
        tv_code = (TextView) findViewById(R.id.tv_code);
        img_video = (ImageView) findViewById(R.id.img_video);
        img_qr = (ImageView) findViewById(R.id.img_qr);
        img_close = (ImageView) findViewById(R.id.img_close);
        img_avatar = (ImageView) findViewById(R.id.avatar);
        ImgLoader.display(mContext, mVideoBean.getThumbs(), img_video);
        // The user may be null. Each user field then falls back to an empty string, so the
        // formatted labels still show their fixed text.
        UserBean userBean = CommonAppConfig.getInstance().getUserBean();
        tv_name.setText(String.format(getString(R.string.share_name_label), userBean == null ? "" : userBean.getUserNiceName()));
        tv_code.setText(String.format(getString(R.string.share_code_label), userBean == null ? "" : userBean.getMid()));

        // Glide loads the avatar as a bitmap and shows the placeholder image if the load fails.
        Glide.with(this).asBitmap().load(userBean == null ? "" : userBean.getAvatarThumb()).apply(new RequestOptions().error(R.mipmap.icon_avatar_placeholder)).into(img_avatar);
        tv_introduce.setText(mVideoBean.getTitle());
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The QR content is HtmlConfig.SHARE_LINK formatted with the video id and then the user's
        // mid, or an empty string with no user. 120 is the size argument passed to QRCodeUtil.
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(String.format(HtmlConfig.SHARE_LINK, mVideoBean.getId(), userBean != null ? userBean.getMid() : ""), 120);
        img_qr.setImageBitmap(bitmap);
        tv_save_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RxPermissions emits a single Boolean for the combined request, which is true
                // only when both permissions are granted.
                new RxPermissions(getActivity())
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {

                                // On refusal nothing happens, and no message is shown.
                                if (aBoolean) {
                                    //保存成图片到本地
                                    Bitmap finalBitmap = ViewToImgUtil.getCacheBitmapFromView(mRootView);
                                    String filePath = ViewToImgUtil.saveBitmapToSdCard(mContext, finalBitmap, ShareAttendVideoDialogFragment.this);

                                    ((AbsVideoPlayActivity) mContext).shareImage(type, filePath, mVideoBean);
                                }
                            }
                        });
            }
        });
    }
}
