package com.torleria.forest.helper.pay;

import java.util.Map;

/**
 * The result map of Alipay's PayTask.payV2; resultStatus "9000" means paid.
 */
public class PayResult {
    private String resultStatus;

    /**
     * A null map leaves resultStatus null, and every other key of the map is dropped.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
