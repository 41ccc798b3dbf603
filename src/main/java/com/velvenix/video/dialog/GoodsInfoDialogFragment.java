/*
 * Shows a full-width bottom sheet describing the goods attached to a video, read from the
 * VideoBean passed in the "videoBean" argument. onActivityCreated binds the title, prices, view
 * count, image and a horizontal list of viewers, then wires two links. Each link sends the video
 * id to VideoHttpUtil and, when the reply code is 0, opens the first returned string in
 * WebViewHomeActivity; any other code shows the server message as a toast.
 */
package com.velvenix.video.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvenix.common.activity.WebViewHomeActivity;
import com.velvenix.common.dialog.AbsDialogFragment;
import com.velvenix.common.glide.ImgLoader;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.common.utils.ToastUtil;
import com.velvenix.video.R;
import com.velvenix.video.adapter.GoodsSeeAdapter;
import com.velvenix.video.bean.VideoBean;
import com.velvenix.video.http.VideoHttpUtil;

/**
 * 商品信息Dialog
 */

public class GoodsInfoDialogFragment extends AbsDialogFragment {
    /**
     * Set once in onActivityCreated and read again later by both click listeners, so the links
     * always use the bean the sheet was filled from.
     */
    private VideoBean mVideoBean;
    private TextView tv_good_name;
    private TextView tv_person_num;
    private TextView tv_new_price;
    private TextView tv_old_price;
    private TextView tv_jump_good;
    private TextView tv_jump_shop;
    private RecyclerView rv_person;
    private ImageView img_good;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_goods_info;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        // The sheet spans the screen width, takes only the height its content needs and sits at
        // the bottom, with the bottomToTopAnim style as its window animation.
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments or a bean the method returns before any view is bound, so the layout
        // stays unfilled and neither link gets a click listener.
        if (bundle == null) {
            return;
        }
        mVideoBean = bundle.getParcelable("videoBean");
        if (mVideoBean == null) return;
        tv_good_name = (TextView) findViewById(R.id.tv_good_name);
        tv_person_num = (TextView) findViewById(R.id.tv_person_num);
        tv_new_price = (TextView) findViewById(R.id.tv_new_price);
        tv_old_price = (TextView) findViewById(R.id.tv_old_price);
        tv_jump_good = (TextView) findViewById(R.id.tv_jump_good);
        tv_jump_shop = (TextView) findViewById(R.id.tv_jump_shop);
        img_good = (ImageView) findViewById(R.id.img_good);
        rv_person = (RecyclerView) findViewById(R.id.rv_person);


        tv_good_name.setText(mVideoBean.getGoods_title());
        // Each price is the bean value joined to a fixed text prefix, so a current price of 59
        // shows as "￥59"; whatever the getter returns is turned into text by the concatenation.
        tv_new_price.setText("￥" + mVideoBean.getGoods_current());
        tv_old_price.setText("原价" + mVideoBean.getGoods_original());
        // The view count comes first and a fixed suffix text follows it.
        tv_person_num.setText(mVideoBean.getGoods_view_num() + "人看过");
        ImgLoader.display(mContext, mVideoBean.getGoods_image(), img_good);
        // Horizontal and not reversed, so the viewers run left to right in list order.
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rv_person.setLayoutManager(manager);
        // The adapter is attached before it gets its data, and the list is filled from the bean's
        // viewer list.
        GoodsSeeAdapter adapter = new GoodsSeeAdapter(mContext);
        rv_person.setAdapter(adapter);
        adapter.setData(mVideoBean.getGoods_view_lists());


        tv_jump_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video id is sent, not a goods id; the server works out which goods URL to
                // return.
                jumpGood(mVideoBean.getId());
            }
        });

        tv_jump_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpShop(mVideoBean.getId());
            }
        });
    }


    /**
     * 跳转到商品
     */

    private void jumpGood(String videoID) {
        // Only onSuccess is overridden, and on code 0 info[0] is taken as the URL to open in the
        // in-app web view.
        VideoHttpUtil.jumpGood(videoID, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    WebViewHomeActivity.forwardWeb(mContext, info[0]);
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }


    /**
     * 跳转到店铺
     */

    private void jumpShop(String videoID) {
        // Follows the same pattern as jumpGood, but asks the shop endpoint for its URL.
        VideoHttpUtil.jumpShop(videoID, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    WebViewHomeActivity.forwardWeb(mContext, info[0]);
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }
}
