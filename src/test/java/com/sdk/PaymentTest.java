/*
 * Tests the bridge's product purchase for Alipay and Payssion under Robolectric, reading the
 * replies it sends to script through AppTest's helpers. The PayTask stub answers unpaid by
 * default. One test swaps in a Robolectric shadow that answers paid and records the activity each
 * PayTask is built with. buy blocks until a new message reaches script, then returns the latest
 * purchase result.
 */
package com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.bratelio.plane.AppTest;
import com.bratelio.plane.JSBridge;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

public class PaymentTest extends AppTest {

    /** Makes Alipay answer paid; only tests may do so. */
    @Implements(value = PayTask.class, isInAndroidSdk = false)
    public static class ShadowPaidTask {
        /**
         * Static because Robolectric builds its own shadow instances; it holds the activity given
         * to the latest PayTask and is not reset between tests.
         */
        static Activity shownFrom;

        @Implementation
        protected void __constructor__(Activity activity) {
            shownFrom = activity;
        }

        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
            Map<String, String> result = new HashMap<>();
            // The paid test expects the bridge to report success for 9000.
            result.put("resultStatus", "9000");
            // Echoing orderInfo shows which order was paid: "order-2" gives
            // {"trade_no":"T1","order":"order-2"}.
            result.put("result", "{\"trade_no\":\"T1\",\"order\":\"" + orderInfo + "\"}");
            return result;
        }
    }

    private static JSONObject buy(String json) throws Exception {
        // Counting before the call means the wait ends on this purchase's reply, not on an earlier
        // message.
        int before = sentToScript().size();
        JSBridge.buyProduct(json);
        waitFor(() -> {
            try {
                return sentToScript().size() > before;
            } catch (Exception e) {
                // sentToScript can throw a checked exception that the condition cannot pass on, so
                // it is rethrown as a test failure.
                throw new AssertionError(e);
            }
        });
        return lastSent("buy_product_result");
    }

    @Test
    public void alipayAnswersUnpaid() throws Exception {
        JSONObject answer = buy("{\"type\":\"alipay\",\"pay_info\":\"order-1\"}");
        assertEquals("fail", answer.getString("type"));
        // The stub answers 4000, and the bridge forwards that status as the message.
        assertEquals(PayTask.STATUS_NOT_PAID, answer.getString("message"));
    }

    @Test
    @Config(shadows = ShadowPaidTask.class, instrumentedPackages = "com.alipay.sdk.app")
    public void alipayPaidSendsTheResult() throws Exception {
        JSONObject answer = buy("{\"type\":\"alipay\",\"pay_info\":\"order-2\"}");
        assertEquals("success", answer.getString("type"));
        assertEquals("{\"trade_no\":\"T1\",\"order\":\"order-2\"}", answer.getString("data"));

        // After recreate, the next PayTask must be built from the new activity, not from one the
        // bridge held before.
        recreate();
        buy("{\"type\":\"alipay\",\"pay_info\":\"order-3\"}");
        assertSame(activity, ShadowPaidTask.shownFrom);
    }

    @Test
    public void payssionOpensTheRedirectUrl() throws Exception {
        JSBridge.buyProduct("{\"type\":\"payssion\",\"redirect_url\":\"https://localhost/pay/42\"}");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Payssion starts an activity for a result with request code 1040, aimed at redirect_url.
        assertEquals(1040, started.requestCode);
        assertEquals("https://localhost/pay/42", started.intent.getDataString());

        // With no redirect_url, nothing is started.
        JSBridge.buyProduct("{\"type\":\"payssion\"}");
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
