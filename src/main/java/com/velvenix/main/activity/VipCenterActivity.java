/*
 * Lists membership packages, each with its own gift list, and lets the user reserve or cancel a
 * gift and then pay by Alipay, WeChat or balance. getVipList fills the package list and restores
 * the previous selection. Tapping a package also sets the shared fields packetId, money,
 * packetName and gift_lists. The giftId, the receiver fields and cancelBuyId come from the first
 * submitted record the server returns. loadData supplies the payment credentials and the options
 * shown by the open button. Every payment path reads these shared fields, and a successful payment
 * finishes the activity.
 */
package com.velvenix.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvenix.common.CommonAppConfig;
import com.velvenix.common.activity.AbsActivity;
import com.velvenix.common.bean.VipCenterBean;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.common.pay.PayCallback;
import com.velvenix.common.pay.ali.AliPayBuilder;
import com.velvenix.common.pay.wx.WxPayBuilder;
import com.velvenix.common.utils.DialogUitl;
import com.velvenix.common.utils.ToastUtil;
import com.velvenix.common.utils.WordUtil;
import com.velvenix.main.R;
import com.velvenix.main.adapter.VipGiftAdapter;
import com.velvenix.main.adapter.VipTypeAdapter;
import com.velvenix.main.bean.BuyGiftBean;
import com.velvenix.main.dialog.BuyInfoDialogFragment;
import com.velvenix.main.http.MainHttpUtil;

import java.util.List;

public class VipCenterActivity extends AbsActivity implements View.OnClickListener {


    private RecyclerView mRecyclerView;
    private VipGiftAdapter mGiftAdapter;
    private TextView tv_open;
    private VipTypeAdapter mTypeAdapter;
    /**
     * Maps a payment tag (8001, 8002 or 8003) to its label for the choice dialog. It is filled
     * only by loadData, and put replaces an existing key, so repeated resumes do not duplicate
     * options.
     */
    private SparseArray<String> mSparseArray;
    private String mAliPartner;//支付宝
    private String mAliSellerId;
    private String mAliPrivateKey;
    private String mWxAppID;
    /**
     * This is the selected package id. getVipList compares against it to keep the same package
     * selected after a reload.
     */
    private String packetId;  //套餐id
    private String money;//总价
    private String packetName;
    /**
     * This is the gift of the first submitted record, or "0" when the server returns none. It is
     * passed unchanged to every payment call.
     */
    String giftId;
    List<VipCenterBean.GiftListsBean> gift_lists;

    TextView tv_account;//账号昵称
    TextView tv_type_detail;// 类型详情
    TextView tv_cost_money;
    /**
     * These shipping fields are copied from the first submitted record, or set to empty strings
     * when there is none. All three payment paths send them.
     */
    String receiver_name,
            receiver_mobile,
            receiver_administrative,
            receiver_address;
    List<VipCenterBean> vipCenterBeans;
    VipCenterBean vipCenterBean;
    /**
     * This is the record that a tap on an already-selected gift cancels. getVipList sets it from
     * the first submitted record, and the buy dialog callback sets it as well.
     */
    String cancelBuyId;


    public static void forward(Context context) {
        context.startActivity(new Intent(context, VipCenterActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_center;
    }

    @Override
    protected void main() {
        setTitle("会员中心");
        mSparseArray = new SparseArray<>();
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mGiftAdapter = new VipGiftAdapter();
        tv_open = (TextView) findViewById(R.id.tv_open);
        tv_open.setOnClickListener(this);
        mRecyclerView.setAdapter(mGiftAdapter);

        // The header is inflated against the list without being attached, then added as the gift
        // adapter's header, so the package list and its detail text scroll together with the
        // gifts.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.item_vip_head, mRecyclerView, false);
        RecyclerView mTypeRecyclerView = (RecyclerView) headView.findViewById(R.id.rv_good_type);
        tv_account = headView.findViewById(R.id.tv_account);
        tv_type_detail = headView.findViewById(R.id.tv_type_detail);
        tv_cost_money = headView.findViewById(R.id.tv_cost_money);
        mTypeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mTypeAdapter = new VipTypeAdapter(R.layout.item_vip_type);
        mTypeRecyclerView.setAdapter(mTypeAdapter);
        mGiftAdapter.addHeaderView(headView);
        mGiftAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                if (viewId == R.id.tv_pay) {//购买
                    // The position is used directly as an index into gift_lists. An is_selected
                    // value of "0" opens the buy dialog; any other value cancels the record held
                    // in cancelBuyId.
                    if ("0".equals(gift_lists.get(position).getIs_selected())) {
                        buy(position);
                    } else {
                        cancelBuy(cancelBuyId);
                    }
                } else if (viewId == R.id.tv_gift_detail) {//礼品详情
                    // The gift detail page receives the detail URL, the current package id and
                    // this gift's id.
                    GiftWebViewActivity.forwardWeb(mContext, gift_lists.get(position).getDetails_url(),
                            packetId,gift_lists.get(position).getId());
                }

            }
        });
        // Index 0 is highlighted before any data arrives. getVipList later moves the highlight to
        // the restored selection.
        mTypeAdapter.setDefSelect(0);
        mTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Choosing a package copies its id, price, name and gifts into the shared fields
                // that the payment methods read, then replaces the gift list shown below.
                vipCenterBean = vipCenterBeans.get(position);
                mTypeAdapter.setDefSelect(position);
                //赋值
                packetId = vipCenterBeans.get(position).getId();
                money = vipCenterBeans.get(position).getPrice();
                packetName = vipCenterBeans.get(position).getName();
                gift_lists = vipCenterBeans.get(position).getGift_lists();
                tv_type_detail.setText(vipCenterBeans.get(position).getDetails());
                tv_cost_money.setText(vipCenterBeans.get(position).getPrice());
                mGiftAdapter.setNewData(gift_lists);
            }
        });
    }

    /**
     * The dialog receives only the chosen gift id. When it reports a new record id, that id
     * becomes the cancel target, and the list is reloaded so is_selected and the receiver fields
     * reflect the new submission.
     */
    private void buy(int position) {
        BuyInfoDialogFragment dialogFragment = new BuyInfoDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("giftId", gift_lists.get(position).getId());
        dialogFragment.setArguments(bundle);
        dialogFragment.setOnRefreshBuyData(new BuyInfoDialogFragment.IOnRefreshBuyDataListener() {
            @Override
            public void onRefreshBuyData(String buyId) {
                cancelBuyId = buyId;
                getVipList();
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "BuyInfoDialogFragment");
    }

    /**
     * The list is reloaded only on code 0, but the server message is shown in every case.
     */
    private void cancelBuy(String buyId) {
        MainHttpUtil.cancelMeal(buyId, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    getVipList();
                }
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * 获取套餐数据列表
     */
    private void getVipList() {
        // A single response carries the nickname, the user's submitted gift records and the
        // package list. Everything is applied only when the code is 0.
        MainHttpUtil.getVipTypeInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject userInfo = JSON.parseObject(info[0]);
                    String user_nicename = userInfo.getString("user_nicename");//账号昵称
                    String submit_data = userInfo.getString("submit_data");
                    List<BuyGiftBean> buyGiftBeans = JSON.parseArray(submit_data, BuyGiftBean.class);
                    // Only the first submitted record is used, and it supplies the cancel target,
                    // the gift id and the shipping fields.
                    if (buyGiftBeans != null && buyGiftBeans.size() > 0) {
                        cancelBuyId = buyGiftBeans.get(0).getId();
                        giftId = buyGiftBeans.get(0).getPackgift_id();
                        receiver_name = buyGiftBeans.get(0).getReceiver_name();
                        receiver_mobile = buyGiftBeans.get(0).getReceiver_mobile();
                        receiver_administrative = buyGiftBeans.get(0).getReceiver_administrative();
                        receiver_address = buyGiftBeans.get(0).getReceiver_address();
                    } else {
                        giftId = "0";
                        receiver_name = "";
                        receiver_mobile = "";
                        receiver_administrative = "";
                        receiver_address = "";
                    }

                    tv_account.setText(user_nicename);
                    String lists = userInfo.getString("lists");//套餐列表
                    vipCenterBeans = JSON.parseArray(lists, VipCenterBean.class);
                    mTypeAdapter.setNewData(vipCenterBeans);
                    if (vipCenterBeans != null && vipCenterBeans.size() > 0) {
                        // The loop keeps the last index whose id equals packetId. If nothing
                        // matches, for example on the first load when packetId is still null, the
                        // selection stays at 0. For ids ["3","5","8"] with packetId "5", select
                        // becomes 1.
                        int select = 0;//保留用户已选的套餐
                        for (int i = 0; i < vipCenterBeans.size(); i++) {
                            if (vipCenterBeans.get(i).getId().equals(packetId)) {
                                select = i;
                            }
                        }
                        mTypeAdapter.setDefSelect(select);
                        // The selected package is written back to the shared fields, so a package
                        // that disappeared from the server list is replaced by the first one.
                        packetId = vipCenterBeans.get(select).getId();
                        packetName = vipCenterBeans.get(select).getName();
                        money=vipCenterBeans.get(select).getPrice();
                        tv_type_detail.setText(vipCenterBeans.get(select).getDetails());
                        tv_cost_money.setText(vipCenterBeans.get(select).getPrice());
                        gift_lists = vipCenterBeans.get(select).getGift_lists();
                        mGiftAdapter.setNewData(gift_lists);
                    }

                }
            }
        });
    }

    /**
     * The requests run without any ordering. An early tap on open may show an empty choice list
     * until loadData's response has arrived.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getVipList();
        loadData();
        checkPayResult();
    }


    /**
     * Switch fields are compared with 1; getIntValue gives 0 for a missing key, so an absent
     * switch leaves that option out.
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
                    boolean balanceEnable = obj.getIntValue("balance_switch") == 1;//余额支付
                    if (aliPayEnable) {
                        mSparseArray.put(8001, WordUtil.getString(R.string.coin_pay_ali));
                    }
                    if (wxPayEnable) {
                        mSparseArray.put(8002, WordUtil.getString(R.string.coin_pay_wx));
                    }
                    if (balanceEnable) {
                        mSparseArray.put(8003, WordUtil.getString(R.string.coin_pay_balance));
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_open) {
            // The dialog lists whatever entries mSparseArray holds at the moment of the tap.
            DialogUitl.showStringArrayDialog(mContext, mSparseArray, mArrayDialogCallback);
        }
    }
    private DialogUitl.StringArrayDialogCallback mArrayDialogCallback = new DialogUitl.StringArrayDialogCallback() {
        @Override
        public void onItemClick(String text, int tag) {
            // The tags must match the keys used in loadData. Any other tag does nothing.
            switch (tag) {
                case 8001://支付宝
                    aliPay();
                    break;
                case 8002://微信
                    wxPay();
                    break;
                case 8003://余额支付
                    balancePay();
                    break;
            }
        }
    };

    /**
     * 支付宝支付
     */
    private void aliPay() {
        // The payment stops with a message if the Alipay app is not installed, and again if any of
        // the three credentials from loadData is empty.
        if (!CommonAppConfig.isAppExist("com.eg.android.AlipayGphone")) {
            ToastUtil.show(R.string.coin_ali_not_install);//如果不安装 显示提示语
            return;
        }

        if (TextUtils.isEmpty(mAliPartner) || TextUtils.isEmpty(mAliSellerId) || TextUtils.isEmpty(mAliPrivateKey)) {
            ToastUtil.show("支付宝未接入");
            return;
        }
        // The builder receives the selected package's id, name and price plus the gift and
        // shipping fields from the last getVipList response.
        AliPayBuilder builder = new AliPayBuilder(this, mAliPartner, mAliSellerId, mAliPrivateKey, packetId, packetName,money,
                giftId, receiver_name, receiver_mobile, receiver_administrative, receiver_address);
        builder.setPayCallback(mPayCallback);
        builder.pay();
    }

    /**
     * 余额支付
     */
    private void balancePay() {
        // No price is sent; only the package id, gift id and shipping fields are passed. The
        // screen finishes on code 0, and the server message is shown either way.
        MainHttpUtil.balancePay(packetId, giftId, receiver_name, receiver_mobile, receiver_administrative, receiver_address
                , new HttpCallback() {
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
        // The WeChat app must be installed, and loadData must have supplied a non-empty app id,
        // before a payment is built.
        if (!CommonAppConfig.isAppExist("com.tencent.mm")) {
            ToastUtil.show(R.string.coin_wx_not_install);//提示语
            return;
        }
        if (TextUtils.isEmpty(mWxAppID)) {
            ToastUtil.show("微信支付未接入");
            return;
        }
        WxPayBuilder builder = new WxPayBuilder(mContext, mWxAppID, packetId, giftId,
                receiver_name, receiver_mobile, receiver_administrative, receiver_address, "");
        builder.setPayCallback(mPayCallback);
        builder.pay();
    }

    /**
     * Both Alipay and WeChat share this callback. Success closes the screen, while failure leaves
     * it open for another attempt.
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
     * 检查其支付结果
     */
    private void checkPayResult() {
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
