/*
 * Shows an invitation page. On open it requests share data from the server, turns the returned
 * registration link into a QR bitmap and fills three counters. Two buttons act on the result. One
 * asks for storage permissions and, once they are granted, draws the whole fl_root container into
 * a bitmap and saves it to the device. The other opens a share dialog that sends the chosen
 * channel a link card built from reg_url.
 */
package com.velvenix.main.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velvenix.common.CommonAppConfig;
import com.velvenix.common.activity.AbsActivity;
import com.velvenix.common.dialog.CommonShareDialogFragment;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.common.mob.MobShareUtil;
import com.velvenix.common.mob.ShareData;
import com.velvenix.common.utils.L;
import com.velvenix.common.utils.ToastUtil;
import com.velvenix.common.utils.ViewToImgUtil;
import com.velvenix.main.R;
import com.velvenix.main.http.MainHttpUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yzq.zxinglibrary.encode.CodeCreator;

import io.reactivex.functions.Consumer;

public class MyInvitedActivity extends AbsActivity {

    /**
     * 我的邀请二维码
     */

    private FrameLayout fl_root;
    private ImageView img_qr;
    private TextView tv_save_album;
    private TextView tv_save_album1;
    private TextView tv_invited_friend_digital;
    private TextView tv_invited_benefit_digital;
    private TextView tv_invited_all_benefit_digital;
    /**
     * Registration link from the server. It is encoded into the QR and used as the web URL of the
     * shared card, and it stays null until getShareData receives code 0.
     */
    String reg_url;
    /**
     * These three values are kept as the strings the JSON holds and shown in their counters
     * without formatting.
     */
    String all_user_account;
    String once_income;
    String all_income;
    Bitmap invitedQR;
    /**
     * Created on the first share click and reused for later clicks.
     */
    private MobShareUtil mMobShareUtil;

    /**
     * Starts the screen with no extras, because all of its data is fetched after it opens.
     */
    public static void forward(Context context) {

        Intent intent = new Intent(context, MyInvitedActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_invited;
    }

    @Override
    protected void main() {
        setTitle("二维码邀请");
        // The callback writes into img_qr and the counter views, so it relies on the lookups below
        // having bound them before the reply is handled.
        getShareData();
        fl_root = findViewById(R.id.fl_root);
        img_qr = findViewById(R.id.img_qr);
        tv_save_album = findViewById(R.id.tv_save_album);//保存到相册
        tv_save_album1 = findViewById(R.id.tv_save_album1);//分享
        tv_invited_friend_digital = findViewById(R.id.tv_invited_friend_digital);//邀请好友数字
        tv_invited_benefit_digital = findViewById(R.id.tv_invited_benefit_digital);//单次邀请收益数字
        tv_invited_all_benefit_digital = findViewById(R.id.tv_invited_all_benefit_digital);//累计邀请好友收益数字
        tv_save_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both permissions are requested together, and RxPermissions emits a single true
                // only when every one is granted, so a partial grant saves nothing.
                new RxPermissions(MyInvitedActivity.this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // Captures fl_root as drawn at this moment, not only the QR bitmap, so
                            // the saved image carries whatever that container shows.
                            Bitmap cache = ViewToImgUtil.getCacheBitmapFromView(fl_root);
                            ViewToImgUtil.saveBitmapToSdCardActivity(mContext, cache);
                        }
                    }
                });
            }
        });

        tv_save_album1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares a link card built from reg_url rather than the captured image.
                openShareWindow();
            }
        });
    }

    private void shareImg(Bitmap cache) {
        Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), cache, null, null));
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent = Intent.createChooser(intent, "分享");
        startActivity(intent);
    }

    /**
     * Only a reply with code 0 is handled; any other code leaves the QR empty and the counters
     * untouched. info[0] is parsed as one JSON object carrying reg_url, all_user_account,
     * once_income and all_income.
     */
    private void getShareData() {
        MainHttpUtil.getShareData(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject jsonObject = JSON.parseObject(info[0]);
                    reg_url = jsonObject.getString("reg_url");
                    all_user_account = jsonObject.getString("all_user_account");
                    once_income = jsonObject.getString("once_income");
                    all_income = jsonObject.getString("all_income");

                    // Encodes the link into a 400 by 400 bitmap; the fourth argument, the logo
                    // bitmap, is passed as null.
                    invitedQR = CodeCreator.createQRCode(reg_url, 400, 400, null);
                    img_qr.setImageBitmap(invitedQR);
                    tv_invited_friend_digital.setText(all_user_account);
                    tv_invited_benefit_digital.setText(once_income);
                    tv_invited_all_benefit_digital.setText(all_income);
                }
            }
        });
    }

    private void openShareImage(Bitmap bitmap) {
        CommonShareDialogFragment fragment = new CommonShareDialogFragment();
        fragment.setActionListener(new CommonShareDialogFragment.ActionListener() {
            @Override
            public void onItemClick(String shareId) {
                Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
                L.e("executeBitmipImage:", ":" + shareId);
                if (mMobShareUtil == null) {
                    mMobShareUtil = new MobShareUtil();
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("image/*");
                if (shareId.equals("qq")) {
                    intent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                } else if (shareId.equals("wx")) {
                    intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                } else if (shareId.equals("qzone")) {
                    intent.setClassName("com.qzone", "com.qzone.ui.operation.QZonePublishMoodActivity");
                } else if (shareId.equals("wchat")) {
                    intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                } else {

                    ToastUtil.show("未知点击事件");
                    return;
                }
                startActivity(intent);
            }
        });
        fragment.show(getSupportFragmentManager(), "CommonShareDialogFragment");
    }

    /**
     * Each call shows a fresh dialog. The id of the clicked channel goes unchanged to
     * MobShareUtil.execute, together with a card whose title and description are fixed text, whose
     * image is the current user's avatar URL and whose link is reg_url.
     */
    private void openShareWindow() {
        CommonShareDialogFragment fragment = new CommonShareDialogFragment();
        fragment.setActionListener(new CommonShareDialogFragment.ActionListener() {
            @Override
            public void onItemClick(String id) {
                CommonAppConfig appConfig = CommonAppConfig.getInstance();
                appConfig.getConfig();

                ShareData shareData = new ShareData();
                shareData.setTitle("星河短片");
                shareData.setDes("星河短片");
                shareData.setImgUrl(appConfig.getUserBean().getAvatar());
                shareData.setWebUrl(reg_url);
                // Reuses one MobShareUtil across shares and creates it only on first use.
                if (mMobShareUtil == null) {
                    mMobShareUtil = new MobShareUtil();
                }
                mMobShareUtil.execute(id, shareData, null);
            }
        });
        fragment.show(getSupportFragmentManager(), "CommonShareDialogFragment");
    }
}
