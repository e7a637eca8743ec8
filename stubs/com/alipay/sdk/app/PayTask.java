/*
 * Stands in for the Alipay SDK's PayTask (com.alipay.sdk.app, not served), which PayAppHelper calls: payV2 hands
 * the signed order string to Alipay and returns its result fields (resultStatus "9000" = paid). This stand-in
 * takes no money: it answers resultStatus "6001" (not paid). Only test code may set paidForTest.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Test hook: set from test code only. */
    public static volatile boolean paidForTest;

    /** The order string of the last payment started (for tests and logs). */
    public static volatile String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        lastOrderInfo = orderInfo;
        Map<String, String> result = new HashMap<>();
        if (paidForTest) {
            result.put("resultStatus", "9000");
            result.put("memo", "支付成功");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "未支付");
        }
        result.put("result", "");
        return result;
    }
}
