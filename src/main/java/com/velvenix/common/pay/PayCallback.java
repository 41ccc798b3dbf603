package com.velvenix.common.pay;

/**
 * The answer of a payment through Alipay or WeChat.
 */
public interface PayCallback {
    /**
     * AliPayBuilder calls this only for Alipay status "9000"; every other status goes to onFailed.
     */
    void onSuccess();

    void onFailed();
}
