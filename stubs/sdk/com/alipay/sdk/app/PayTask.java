// Stand-in for the Alipay SDK (com.alipay.sdk.app) payment call. The real payV2 blocks its thread
// until the Alipay app or Alipay's H5 page reports how the payment went, which can't come under
// Robolectric (no Alipay app, no network). So the order is never paid: payV2 answers resultStatus
// "6001" (the user cancelled), unless a test sets testResult, which it then answers.
// Written from this app's callers.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Test hook: the result map payV2 answers; null = the user cancelled. */
    public static Map<String, String> testResult;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        if (testResult != null) {
            return new HashMap<>(testResult);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
