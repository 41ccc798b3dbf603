/*
 * Shows a small payment picker that charges a plan from the balance, through Alipay or through
 * WeChat. setType must run before any choice is tapped, because it fills payType and payMoney, and
 * recharge sends both to the server along with chooseType. When a non-balance request succeeds,
 * loadData fetches the balance payload again to read the payment keys and app id. It then either
 * signs an Alipay order and runs PayTask on a worker thread that reports back through mAliHandler,
 * or passes the order number to the WeChat builder. Each tap stores chooseType, starts the request
 * and dismisses the dialog without waiting for the reply.
 */
package com.velvenix.main.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.baidu.speech.utils.LogUtil;
import com.velvenix.common.R;
import com.velvenix.common.dialog.AbsDialogFragment;
import com.velvenix.common.http.CommonHttpUtil;
import com.velvenix.common.http.Data;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.common.http.HttpCallback2;
import com.velvenix.common.pay.PayCallback;
import com.velvenix.common.pay.ali.OrderInfoUtil2_0;
import com.velvenix.common.pay.ali.PayResult;
import com.velvenix.common.pay.wx.WxPayBuilder;
import com.velvenix.common.utils.DpUtil;
import com.velvenix.common.utils.L;
import com.velvenix.common.utils.ToastUtil;
import com.velvenix.main.http.MainHttpUtil;

import java.util.Map;

public class PaySelectedDialog extends AbsDialogFragment {
    private ImageView imageWechat;
    private ImageView imageAliPay;
    /**
     * Plan code that setType compares against; any other code gets the lower price.
     */
    private final String ONE_YEAR="2";
    private final String HALF_YEAR="1";
    /**
     * Payment-method codes. chooseType holds one of them and is sent to the server as its decimal
     * string, so WECHAT is sent as "2".
     */
    private final int ALIPAY=1;
    private final int WECHAT=2;
    private final int BALANCE=3;
    /**
     * The last tapped method. Async callbacks read it again later, so it has to keep the same
     * value between recharge and loadData.
     */
    private int chooseType;
    private String payType;
    String payMoney;
    @Override
    protected int getLayoutId() {
        return com.velvenix.main.R.layout.dialog_pay_selected;
    }

    @Override
    protected int getDialogStyle() {
        return com.velvenix.main.R.style.dialog_box;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }
    /**
     * A type equal to "2" sets payMoney to "598", and every other code, "1" included, sets "398".
     * A null type throws NullPointerException, because equals is called on it.
     */
    public void setType(String type){
        payType = type;
        if (type.equals(ONE_YEAR)) {
            payMoney="598";
        }else {
            payMoney="398";
        }
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        // Fixed 250x200 dp box centred on the screen.
        params.width = DpUtil.dp2px(250);
        params.height = DpUtil.dp2px(200);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        imageWechat=(ImageView) findViewById(com.velvenix.main.R.id.image_wechat);
        imageAliPay=(ImageView) findViewById(com.velvenix.main.R.id.image_alipay);
        imageWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseType=WECHAT;
                recharge(payType);
                dismiss();
            }
        });
        imageAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseType=ALIPAY;
                recharge(payType);
                dismiss();
            }
        });
        final TextView tvBalance = (TextView) findViewById(com.velvenix.main.R.id.tv_balance);
        tvBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseType = BALANCE;
                recharge(payType);
                dismiss();
            }
        });
        // Writes the coin field of the first info entry into the balance label, but only when the
        // reply code is 0; on any other code the label keeps its layout text.
        CommonHttpUtil.getBalance(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    tvBalance.setText("余额支付（余额：￥" + JSON.parseObject(info[0]).getString("coin") + "）");
                }
            }
        });

    }
    /**
     * Sends the plan code, the price and the method code, and always toasts the server message.
     * The balance path ends after that toast, while a successful Alipay or WeChat request goes on
     * to loadData with the returned order number.
     */
    private void recharge(String type) {
        MainHttpUtil.healthyRecharge(type, payMoney, String.valueOf(chooseType), new HttpCallback2() {
            @Override
            public void onSuccess(int code, String msg, Data info) {
                ToastUtil.show(msg);
                if (code == 0 && chooseType != BALANCE) {
                    LogUtil.e("支付基本信息",""+info.getOrdersn());
                    loadData(info.getOrdersn(), payMoney);
                }
            }
        });
    }
    /**
     * The what-code that links the Alipay worker's Message to the matching case in mAliHandler.
     */
    private static final int SDK_PAY_FLAG = 2;

    /**
     * Uses the first info object from the balance endpoint as payment configuration: partner,
     * seller, signing key and WeChat app id. The order params are built and signed from these
     * values, and the query string and the signature are joined with "&". Every method other than
     * ALIPAY takes the WeChat branch; recharge never calls this for BALANCE, so in practice that
     * branch only handles WECHAT.
     */
    private void loadData(String order, String money) {
        CommonHttpUtil.getBalance(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    String mPartner = obj.getString("aliapp_partner");
                    String mSeller = obj.getString("aliapp_seller_id");
                    String mPrivateKey = obj.getString("aliapp_key_android");
                    String mWxAppID = obj.getString("wx_appid");
                    Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(mPartner, order, money, true);
                    String orderParam = OrderInfoUtil2_0.buildOrderParam(params);
                    String sign = OrderInfoUtil2_0.getSign(params, mPrivateKey, true);
                    String mPayInfo = orderParam + "&" + sign;
                    L.e("支付宝订单信息----->" + mPayInfo);
                    if (chooseType == ALIPAY) {
                        invokeAliPay2_0(mPayInfo);
                    } else {
                            WxPayBuilder wxPayBuilder = new WxPayBuilder(mContext, mWxAppID);
                            wxPayBuilder.setPayCallback(mPayCallback);
                            wxPayBuilder.wx_H5_Pay(order);
                    }

                }
            }
        });
    }
    /**
     * payV2 blocks until the user finishes paying, so it runs on a new thread, and the result map
     * is posted to mAliHandler to reach that handler's thread. mContext must be an Activity, or
     * the cast throws ClassCastException.
     */
    private void invokeAliPay2_0(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) mContext);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mAliHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * Only success gives the user feedback; a failure produces no message.
     */
    PayCallback mPayCallback = new PayCallback() {
        @Override
        public void onSuccess() {
            ToastUtil.show("微信支付成功");

        }

        @Override
        public void onFailed() {

        }
    };

    /**
     * A Handler built without an explicit Looper binds to the looper of the thread that constructs
     * this dialog, and the toasts below run on that thread.
     */
    private Handler mAliHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Unchecked cast; msg.obj is the map that payV2 returned.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.show(mContext.getString(R.string.pay_success));
                    } else {
                        ToastUtil.show(mContext.getString(R.string.pay_failed) + resultStatus);
                    }
                    break;
                }
            }
        }
    };
}
