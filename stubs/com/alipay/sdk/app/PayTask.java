/*
 * Stand-in for the Alipay SDK's PayTask. Alipay is a billing service and is not rebuilt: payV2
 * always answers unpaid, with a status other than 9000 and a memo that says why.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static final String STATUS_NOT_PAID = "4000";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_NOT_PAID);
        result.put("result", "");
        result.put("memo", "Alipay is not available here: no payment was made");
        return result;
    }
}
