package com.velvenix.common.pay.wx;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velvenix.common.R;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.common.http.HttpClient;
import com.velvenix.common.http.HttpRequest;
import com.velvenix.common.pay.PayCallback;
import com.velvenix.common.utils.ToastUtil;

/**
 * Pays an order through WeChat: pay() has the server make the order of a VIP plan (with its gift
 * and receiver) and its prepay, wx_H5_Pay(orderSn) asks the server for the prepay of an order it
 * made, pay1() pays a prepay given. WeChat's answer reaches the PayCallback.
 */
public class WxPayBuilder implements IWXAPIEventHandler {

    private final Context mContext;
    private final String mAppId;
    /**
     * Six prepay fields in PayReq order: partner id, prepay id, package, nonce, timestamp and
     * sign. pay1 reads them by index.
     */
    private String[] mPrepay;
    /**
     * Key, value pairs for the plan order. pay() sends each pair as one request parameter.
     */
    private String[] mPlanParams;
    private PayCallback mPayCallback;

    public WxPayBuilder(Context context, String appId) {
        mContext = context;
        mAppId = appId;
    }

    /** extra: not used by the plan order. */
    public WxPayBuilder(Context context, String appId, String packetId, String giftId, String receiverName, String receiverMobile,
                        String receiverAdministrative, String receiverAddress, String extra) {
        this(context, appId);
        mPlanParams = new String[]{"packetid", packetId, "giftid", giftId, "receiver_name", receiverName,
                "receiver_mobile", receiverMobile, "receiver_administrative", receiverAdministrative,
                "receiver_address", receiverAddress};
    }

    public WxPayBuilder(Context context, String appId, String partnerId, String prepayId, String packageValue, String nonceStr,
                        String timestamp, String sign) {
        this(context, appId);
        mPrepay = new String[]{partnerId, prepayId, packageValue, nonceStr, timestamp, sign};
    }

    public void setPayCallback(PayCallback callback) {
        mPayCallback = callback;
    }

    /** The server makes the plan's order and prepay ("Vip.getWxOrder"), then WeChat pays it. */
    public void pay() {
        HttpRequest request = HttpClient.getInstance().get("Vip.getWxOrder", "getWxOrder");
        // Steps by two: the even index is the parameter name and the next one is its value.
        for (int i = 0; i < mPlanParams.length; i += 2) {
            request.params(mPlanParams[i], mPlanParams[i + 1]);
        }
        request.execute(mPrepayCallback);
    }

    /** The prepay of the server's order orderSn ("Pay.getWxPrepay"), then WeChat pays it. */
    public void wx_H5_Pay(String orderSn) {
        HttpClient.getInstance().get("Pay.getWxPrepay", "getWxPrepay").params("ordersn", orderSn).execute(mPrepayCallback);
    }

    private final HttpCallback mPrepayCallback = new HttpCallback() {
        @Override
        public void onSuccess(int code, String msg, String[] info) {
            // Only code 0 with at least one info entry goes on to pay. Anything else shows the
            // server's message.
            if (code == 0 && info.length > 0) {
                JSONObject obj = JSON.parseObject(info[0]);
                // The server's field names are mapped into the same index order that pay1 reads.
                mPrepay = new String[]{obj.getString("partnerid"), obj.getString("prepayid"), obj.getString("package"),
                        obj.getString("noncestr"), obj.getString("timestamp"), obj.getString("sign")};
                pay1();
            } else {
                ToastUtil.show(msg);
            }
        }
    };

    /** WeChat pays the prepay. */
    public void pay1() {
        PayReq req = new PayReq();
        req.appId = mAppId;
        req.partnerId = mPrepay[0];
        req.prepayId = mPrepay[1];
        req.packageValue = mPrepay[2];
        req.nonceStr = mPrepay[3];
        req.timeStamp = mPrepay[4];
        req.sign = mPrepay[5];
        // The app is registered under mAppId before the request is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, mAppId);
        api.registerApp(mAppId);
        // This builder is given as the event handler, so WeChat's answer reaches onResp.
        api.sendReq(req, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only ERR_OK counts as paid. A cancel and every error report onFailed.
        boolean paid = resp.errCode == BaseResp.ErrCode.ERR_OK;
        ToastUtil.show(paid ? R.string.pay_success : R.string.pay_failed);
        // The toast shows even when no callback is set.
        if (mPayCallback != null) {
            if (paid) {
                mPayCallback.onSuccess();
            } else {
                mPayCallback.onFailed();
            }
        }
    }
}
