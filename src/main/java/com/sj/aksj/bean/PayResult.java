package com.sj.aksj.bean;

import java.util.Map;

/** Result of Alipay's {@code PayTask.payV2}: the status code out of the returned map. */
public class PayResult {
    /**
     * Stays "" when the map or the key is missing, so callers compare without a null check.
     */
    private String resultStatus = "";

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null && rawResult.get("resultStatus") != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
