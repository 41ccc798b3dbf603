/*
 * Shows a membership center: a header with the user's nickname, avatar and level badge plus a grid
 * of membership tiers, above a two-column grid of the selected tier's gifts. getVipList fetches
 * the user data, the tiers and any claimed gift, and fills shared fields (packetId, packetName,
 * money, giftId, receiver_*) that the payment methods read later. Tapping a tier swaps the gift
 * list. A gift's button either opens a receiver dialog or cancels the claim, and both paths reload
 * through getVipList. onResume loads the payment options into mSparseArray, which tv_open shows.
 * The chosen tag picks Ali, Wx or balance payment, and a successful payment closes the screen.
 */
package com.velvenix.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.velvenix.common.CommonAppConfig;
import com.velvenix.common.activity.AbsActivity;
import com.velvenix.common.bean.VipCenterBean;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.common.pay.PayCallback;
import com.velvenix.common.pay.ali.AliPayBuilder;
import com.velvenix.common.pay.wx.WxPayBuilder;
import com.velvenix.common.utils.DialogUitl;
import com.velvenix.common.utils.L;
import com.velvenix.common.utils.ToastUtil;
import com.velvenix.common.utils.WordUtil;
import com.velvenix.main.R;
import com.velvenix.main.adapter.VipGiftAdapterCopy;
import com.velvenix.main.adapter.VipTypeAdapterCopy;
import com.velvenix.main.bean.BuyGiftBean;
import com.velvenix.main.dialog.BuyInfoDialogFragment;
import com.velvenix.main.http.MainHttpUtil;

import java.util.List;

/**
 * 会员中心页面
 */
public class VipCenterActivityCopy extends AbsActivity implements View.OnClickListener {
    /**
     * Button that opens the payment-method chooser; it is wired to onClick in main.
     */
    private TextView tv_open;
    private Integer mips[];
    private RecyclerView mRecyclerView;
    private VipGiftAdapterCopy mGiftAdapter;
    private VipTypeAdapterCopy mTypeAdapter;

    /**
     * Id of the currently chosen tier. It is set from the first tier after each getVipList and
     * from a tier tap, and every payment path sends it.
     */
    private String packetId;
    /**
     * Id of the claimed gift record. It is taken from the first submit_data entry or from the
     * dialog callback in buy, and passed to cancelMeal.
     */
    String cancelBuyId;
    private String packetName;
    /**
     * Claimed gift id sent with payments. It is "0", with empty receiver fields, when submit_data
     * holds no record.
     */
    String giftId;
    String receiver_name;
    String receiver_mobile;
    String receiver_administrative;
    String receiver_address;
    private ImageView bg_image;
    TextView tv_account;
    private RoundedImageView avatar;
    TextView tv_account_level;
    TextView tv_type_detail;
    TextView tv_cost_money;
    /**
     * Price string of the chosen tier, passed only to the Ali builder; the Wx and balance paths
     * send packetId without it.
     */
    private String money;

    /**
     * Starts this screen with no extras; all of its data comes from network calls made in main and
     * onResume.
     */
    public static void forward(Context context) {
        context.startActivity(new Intent(context, VipCenterActivityCopy.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_center;
    }


    /**
     * Header views are looked up before getVipList runs, because its callback writes into
     * tv_account, avatar and the other header fields. mSparseArray is created here because
     * loadData and onClick use it without creating it.
     */
    @Override
    protected void main() {
        setTitle("会员中心");
        mSparseArray = new SparseArray<>();
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mGiftAdapter = new VipGiftAdapterCopy();
        tv_open = findViewById(R.id.tv_open);
        tv_open.setOnClickListener(this);
        mRecyclerView.setAdapter(mGiftAdapter);
        View headView = LayoutInflater.from(mContext).inflate(R.layout.item_vip_head_copy, mRecyclerView, false);
        RecyclerView rv_good_type = headView.findViewById(R.id.rv_good_type);
        tv_account = headView.findViewById(R.id.tv_account);
        avatar = headView.findViewById(R.id.avatar);
        tv_account_level = headView.findViewById(R.id.tv_account_level);
        bg_image = headView.findViewById(R.id.bg_image);
        tv_type_detail = headView.findViewById(R.id.tv_type_detail);
        tv_cost_money = headView.findViewById(R.id.tv_cost_money);
        rv_good_type.setLayoutManager(new GridLayoutManager(this, 3));
        // Tiers show three per row in the header's own RecyclerView, which is nested inside the
        // gift adapter's header.
        rv_good_type.setAdapter(mTypeAdapter = new VipTypeAdapterCopy(this, R.layout.item_vip_type_copy));
        mGiftAdapter.addHeaderView(headView);
        //礼包内相关操作
        mGiftAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int i1 = view.getId();
                // An Is_selected value of "0" means the gift is not yet claimed, so the receiver
                // dialog opens. Any other value cancels the record in cancelBuyId, which comes
                // from the latest getVipList or dialog callback.
                if (i1 == R.id.tv_pay) {
                    //立即领取或取消
                    if ("0".equals(gift_lists.get(position).getIs_selected()))
                        buy(position);
                    else
                        cancelBuy(cancelBuyId);
                } else if (i1 == R.id.tv_gift_detail) {
                    // The detail page gets the gift's url, the current tier id and the gift id.
                    GiftWebViewActivity.forwardWeb(mContext, gift_lists.get(position).getDetails_url(), packetId, gift_lists.get(position).getId());
                }
            }
        });

        // Marks the first tier as selected, matching getVipList, which fills the page from index
        // 0.
        mTypeAdapter.setDefSelect(0);
        mTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //选中档位类型
                vipCenterBean = vipCenterBeans.get(position);
                // Copies the tapped tier's id, price, name and gift list into the shared fields
                // used by payment and gift clicks, then replaces the gift grid. For example,
                // tapping index 2 makes packetId the third tier's id and money its price.
                mTypeAdapter.setDefSelect(position);
                packetId = vipCenterBeans.get(position).getId();
                money = vipCenterBeans.get(position).getPrice();
                packetName = vipCenterBeans.get(position).getName();
                gift_lists = vipCenterBeans.get(position).getGift_lists();
                tv_type_detail.setText(vipCenterBeans.get(position).getDetails());
                tv_cost_money.setText(vipCenterBeans.get(position).getPrice());
                mGiftAdapter.setNewData(gift_lists);
            }
        });
        // First fetch, which fills the header, the tiers and the gifts.
        getVipList();
    }

    /**
     * 填写收货人弹出框
     *
     * @param position
     */
    private void buy(int position) {
        // Passes only the gift id to the dialog. The dialog reports the new record id, which is
        // stored as cancelBuyId, and the list is reloaded so the Is_selected flags refresh.
        BuyInfoDialogFragment dialogFragment = new BuyInfoDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("giftId", gift_lists.get(position).getId());
        dialogFragment.setArguments(bundle);
        dialogFragment.setOnRefreshBuyData(new BuyInfoDialogFragment.IOnRefreshBuyDataListener() {
            @Override
            public void onRefreshBuyData(String buyId) {
                cancelBuyId = buyId;
                getVipList();// 刷新界面
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "BuyInfoDialogFragment");
    }

    /**
     * 取消领取
     *
     * @param cancelBuyId
     */
    private void cancelBuy(String cancelBuyId) {
        // Reloads only when code is 0, but shows the server message either way.
        MainHttpUtil.cancelMeal(cancelBuyId, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    getVipList(); //刷新界面
                }
                ToastUtil.show(msg);
            }
        });
    }

    //获取vip类型及礼包
    private void getVipList() {
        // info[0] is a JSON object holding the user fields, submit_data (claimed gifts) and lists
        // (tiers). Only the first claimed record feeds giftId and the receiver fields.
        MainHttpUtil.getVipTypeInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject jsonObject = JSON.parseObject(info[0]);
                    String user_nicename = jsonObject.getString("user_nicename");
                    String submit_data = jsonObject.getString("submit_data");
                    String avatar = jsonObject.getString("avatar");
                    String vip_type = jsonObject.getString("vip_type");
                    L.e("submit_data", submit_data);
                    //已领取礼包相关数据
                    List<BuyGiftBean> buyGiftBeanList = JSON.parseArray(submit_data, BuyGiftBean.class);
                    // With no claimed record, giftId becomes "0" and the receiver fields become
                    // empty strings, so the payment builders still get non-null values.
                    // cancelBuyId keeps its earlier value in that branch.
                    if (buyGiftBeanList != null && buyGiftBeanList.size() > 0) {
                        cancelBuyId = buyGiftBeanList.get(0).getId();
                        giftId = buyGiftBeanList.get(0).getPackgift_id();
                        receiver_name = buyGiftBeanList.get(0).getReceiver_name();
                        receiver_mobile = buyGiftBeanList.get(0).getReceiver_mobile();
                        receiver_administrative = buyGiftBeanList.get(0).getReceiver_administrative();
                        receiver_address = buyGiftBeanList.get(0).getReceiver_address();
                    } else {
                        giftId = "0";
                        receiver_name = "";
                        receiver_mobile = "";
                        receiver_administrative = "";
                        receiver_address = "";
                    }

                    tv_account.setText(user_nicename);
                    // A vip_type of "1" to "4" picks the matching badge and background drawables;
                    // any other value leaves the current images unchanged.
                    if ("1".equals(vip_type)) {
                        tv_account_level.setBackgroundResource(R.drawable.vip_level);
                        bg_image.setImageResource(R.drawable.vip_level_bg);
                    } else if ("2".equals(vip_type)) {
                        tv_account_level.setBackgroundResource(R.drawable.vip_level_1);
                        bg_image.setImageResource(R.drawable.vip_level_bg1);
                    } else if ("3".equals(vip_type)) {
                        tv_account_level.setBackgroundResource(R.drawable.vip_level_2);
                        bg_image.setImageResource(R.drawable.vip_level_bg2);
                    } else if ("4".equals(vip_type)) {
                        tv_account_level.setBackgroundResource(R.drawable.vip_level_3);
                        bg_image.setImageResource(R.drawable.vip_level_bg3);
                    }
                    // The local String avatar hides the field, so the view is reached through the
                    // qualified this.avatar. A load error falls back to btn_friend.
                    Glide.with(VipCenterActivityCopy.this)
                            .load(avatar)
                            .error(R.mipmap.btn_friend)
                            .into(VipCenterActivityCopy.this.avatar);

                    String lists = jsonObject.getString("lists");
                    vipCenterBeans = JSON.parseArray(lists, VipCenterBean.class);
                    // The tier adapter gets the new list even when it is null. The shared fields
                    // are reset to the first tier only when the list is non-empty; otherwise they
                    // keep their earlier values.
                    mTypeAdapter.setNewData(vipCenterBeans);
                    if (vipCenterBeans != null && vipCenterBeans.size() > 0) {
                        packetId = vipCenterBeans.get(0).getId();
                        packetName = vipCenterBeans.get(0).getName();
                        money = vipCenterBeans.get(0).getPrice();
                        tv_type_detail.setText(vipCenterBeans.get(0).getDetails());
                        tv_cost_money.setText(vipCenterBeans.get(0).getPrice());
                        gift_lists = vipCenterBeans.get(0).getGift_lists();
                        mGiftAdapter.setNewData(gift_lists);
                    }
                }
            }
        });
    }

    /**
     * Gifts of the selected tier. The child click handler indexes this list by position, so it
     * must match the data given to mGiftAdapter.
     */
    List<VipCenterBean.GiftListsBean> gift_lists;
    /**
     * All tiers from the last getVipList, indexed by the tier click position.
     */
    List<VipCenterBean> vipCenterBeans;
    VipCenterBean vipCenterBean;

    @Override
    protected void onResume() {
        // Runs on every resume, including the return from a payment app, so the payment options
        // are fetched again each time.
        super.onResume();
        loadData();
        checkPayResult();
    }

    /**
     * Reads the payment credentials and three switches from the balance call. Each switch equal to
     * 1 adds its option under tag 8001 (Ali), 8002 (Wx) or 8003 (balance). SparseArray.put
     * replaces an entry with the same key, so repeated resumes don't duplicate options.
     */
    private void loadData() {
        MainHttpUtil.getBalance(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    mAliPartner = obj.getString("aliapp_partner");
                    mAliSellerId = obj.getString("aliapp_seller_id");
                    mAliPrivateKey = obj.getString("aliapp_key_android");
                    mWxAppID = obj.getString("wx_appid");
                    boolean aliPayEnable = obj.getIntValue("aliapp_switch") == 1;
                    boolean wxPayEnable = obj.getIntValue("wx_switch") == 1;
                    boolean balancePayEnable = obj.getIntValue("balance_switch") == 1;
                    if (aliPayEnable) {
                        mSparseArray.put(8001, WordUtil.getString(R.string.coin_pay_ali));
                    }
                    if (wxPayEnable) {
                        mSparseArray.put(8002, WordUtil.getString(R.string.coin_pay_wx));
                    }
                    if (balancePayEnable) {
                        mSparseArray.put(8003, WordUtil.getString(R.string.coin_pay_balance));
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_open) {
            // The dialog lists whatever options loadData has stored so far.
            DialogUitl.showStringArrayDialog(mContext, mSparseArray, mArrayDialogCallback);
        }
    }

    /**
     * Filled by loadData. aliPay and wxPay refuse to start while the fields they need are empty.
     */
    private String mAliPartner;
    private String mAliSellerId;
    private String mAliPrivateKey;
    private String mWxAppID;
    private SparseArray<String> mSparseArray;

    /**
     * Maps the chosen option's tag back to its payment method; the tags match those put by
     * loadData.
     */
    private DialogUitl.StringArrayDialogCallback mArrayDialogCallback = new DialogUitl.StringArrayDialogCallback() {
        @Override
        public void onItemClick(String text, int tag) {
            switch (tag) {
                case 8001:
                    aliPay();
                    break;
                case 8003:
                    balancePay();
                    break;
                case 8002:
                    wxPay();
                    break;
            }
        }
    };

    /**
     * 支付宝支付
     */
    private void aliPay() {
        // Checks that the payment app is installed and the credentials are loaded before building.
        // The builder gets the tier, price, gift and receiver data.
        if (!CommonAppConfig.isAppExist("com.eg.android.AlipayGphone")) {
            ToastUtil.show(R.string.coin_ali_not_install);
            return;
        }
        if (TextUtils.isEmpty(mAliPartner) || TextUtils.isEmpty(mAliSellerId) || TextUtils.isEmpty(mAliPrivateKey)) {
            ToastUtil.show("支付宝未接入");
            return;
        }

        final AliPayBuilder aliPayBuilder = new AliPayBuilder(this, mAliPartner, mAliSellerId, mAliPrivateKey, packetId, packetName, money, giftId, receiver_name, receiver_mobile, receiver_administrative, receiver_address);
        aliPayBuilder.setPayCallback(mPayCallback);
        aliPayBuilder.pay();
    }

    /**
     * 余额支付
     */
    private void balancePay() {
        // Sends the tier, the gift and the receiver fields. The screen closes only on code 0, and
        // the message is shown either way.
        MainHttpUtil.balancePay(packetId, giftId, receiver_name, receiver_mobile, receiver_administrative, receiver_address, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    finish();
                }
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * 微信支付
     */
    private void wxPay() {
        // Same order as aliPay: the app check first, then the app id check, then the build.
        if (!CommonAppConfig.isAppExist("com.tencent.mm")) {
            ToastUtil.show(R.string.coin_wx_not_install);
            return;
        }
        if (TextUtils.isEmpty(mWxAppID)) {
            ToastUtil.show("微信支付未接入");
            return;
        }
        WxPayBuilder wxPayBuilder = new WxPayBuilder(mContext, mWxAppID, packetId, giftId, receiver_name, receiver_mobile, receiver_administrative, receiver_address, "");
        wxPayBuilder.setPayCallback(mPayCallback);
        wxPayBuilder.pay();
    }

    /**
     * Shared by both app payment builders. Success closes the screen, and failure does nothing, so
     * the user stays on this page.
     */
    PayCallback mPayCallback = new PayCallback() {
        @Override
        public void onSuccess() {
            finish();
        }

        @Override
        public void onFailed() {

        }
    };

    /**
     * 获取余额
     */
    private void checkPayResult() {
        // Calls the balance endpoint again on resume and parses info[0] on code 0, but keeps no
        // result, so no screen state changes.
        MainHttpUtil.getBalance(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSON.parseObject(info[0]);
                }
            }
        });
    }
}
