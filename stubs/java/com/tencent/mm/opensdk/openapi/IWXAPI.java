package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * Stand-in for the WeChat SDK's IWXAPI (billing, not served). The real WeChat answers through the
 * app's WXPayEntryActivity; here the answer goes to the handler sent with the request.
 */
public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(PayReq req, IWXAPIEventHandler handler);
}
