package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat SDK's BaseResp (billing, not served): WeChat's answer, errCode 0 = paid.
 */
public class BaseResp {

    /**
     * Fewer codes than the WeChat SDK, which also defines ERR_COMM (-1).
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
}
