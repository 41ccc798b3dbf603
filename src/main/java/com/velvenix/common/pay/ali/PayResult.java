/*
 * Copies the two fields of Alipay's raw answer map into a read-only holder.
 */
package com.velvenix.common.pay.ali;

import java.util.Map;

/**
 * Alipay's answer (PayTask.payV2): resultStatus "9000" is paid, "6001" cancelled.
 */
public class PayResult {
    private final String resultStatus;
    private final String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map, or a missing key, leaves that field null instead of throwing.
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        result = rawResult == null ? null : rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
