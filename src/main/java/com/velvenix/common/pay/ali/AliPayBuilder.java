/*
 * Runs an Alipay app payment. pay() sends the plan and receiver fields to the server, stores the
 * returned orderid and calls pay1(). pay1() signs an order string with the partner id and private
 * key, then runs PayTask on a new thread and posts the result back to the main looper. onPayResult
 * shows a toast and then tells the PayCallback.
 */
package com.velvenix.common.pay.ali;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.velvenix.common.R;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.common.http.HttpClient;
import com.velvenix.common.http.HttpRequest;
import com.velvenix.common.pay.PayCallback;
import com.velvenix.common.utils.ToastUtil;

import java.util.Map;

/**
 * Pays an order through Alipay: pay() first has the server make the order of a VIP plan (with its
 * gift and receiver), pay1() pays an order the server already made. Alipay runs on a worker thread;
 * its answer reaches the PayCallback on the main thread.
 */
public class AliPayBuilder {

    private final Activity mActivity;
    private final String mPartner;
    private final String mPrivateKey;
    private String mOrderId;
    private String mMoney;
    private String[] mPlanParams;
    private PayCallback mPayCallback;

    public AliPayBuilder(Activity activity, String partner, String sellerId, String privateKey, String packetId, String packetName,
                         String money, String giftId, String receiverName, String receiverMobile, String receiverAdministrative,
                         String receiverAddress) {
        // The order id starts null here; pay() fills it from the server's reply.
        this(activity, partner, sellerId, privateKey, null, money);
        // Flat key, value pairs: each even index holds a query key and the next index its value,
        // and pay() reads them two at a time.
        mPlanParams = new String[]{"packetid", packetId, "packetname", packetName, "money", money, "giftid", giftId,
                "receiver_name", receiverName, "receiver_mobile", receiverMobile,
                "receiver_administrative", receiverAdministrative, "receiver_address", receiverAddress};
    }

    /** sellerId: Alipay 2.0 orders name the app (partner) only. */
    public AliPayBuilder(Activity activity, String partner, String sellerId, String privateKey, String orderId, String money) {
        mActivity = activity;
        mPartner = partner;
        mPrivateKey = privateKey;
        mOrderId = orderId;
        mMoney = money;
    }

    public void setPayCallback(PayCallback callback) {
        mPayCallback = callback;
    }

    /** The server makes the plan's order ("Vip.getAliOrder"), then Alipay pays it. */
    public void pay() {
        HttpRequest request = HttpClient.getInstance().get("Vip.getAliOrder", "getAliOrder");
        // Only the plan constructor sets mPlanParams, so pay() needs it; when the order already
        // exists, call pay1() directly.
        for (int i = 0; i < mPlanParams.length; i += 2) {
            request.params(mPlanParams[i], mPlanParams[i + 1]);
        }
        request.execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    // The server's orderid replaces mOrderId before pay1 reads it.
                    mOrderId = JSON.parseObject(info[0]).getString("orderid");
                    pay1();
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    /** Alipay pays the order mOrderId of mMoney. */
    public void pay1() {
        Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(mPartner, mOrderId, mMoney, true);
        // The encoded parameters and their sign are joined with "&", giving e.g.
        // "app_id=...&version=1.0&sign=..."; rsa2 true selects SHA256WithRSA.
        final String orderInfo = OrderInfoUtil2_0.buildOrderParam(params) + "&" + OrderInfoUtil2_0.getSign(params, mPrivateKey, true);
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 waits for the payment to finish, so it runs on this worker thread and not
                // on the UI thread.
                final PayResult result = new PayResult(new PayTask(mActivity).payV2(orderInfo, true));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPayResult(result);
                    }
                });
            }
        }).start();
    }

    private void onPayResult(PayResult result) {
        // Only the status "9000" counts as paid; any other status, or a null one, goes to
        // onFailed.
        boolean paid = "9000".equals(result.getResultStatus());
        ToastUtil.show(paid ? R.string.pay_success : R.string.pay_failed);
        if (mPayCallback != null) {
            if (paid) {
                mPayCallback.onSuccess();
            } else {
                mPayCallback.onFailed();
            }
        }
    }
}
