package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK's IWXAPIEventHandler (billing, not served): receives WeChat's answer.
 */
public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
