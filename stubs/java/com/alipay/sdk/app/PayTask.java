// Billing stand-in: replaces the Alipay SDK's com.alipay.sdk.app.PayTask, which is not served.
// No payment service is reached. payV2 answers with a result map whose "resultStatus" is never
// "9000" (paid): "4000" (payment failed) for any order, with a "memo" saying why. Only a test's own
// call to setPaidForTest(true) makes it answer "9000".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean paidForTest = false;

    /**
     * The activity is ignored here; Alipay's PayTask uses it to show its payment screens.
     */
    public PayTask(Activity activity) {
    }

    /** Test hook: only tests call this, to make the next payments answer "9000". */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (paidForTest) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "4000");
            result.put("memo", "支付服务不可用");
        }
        return result;
    }
}
