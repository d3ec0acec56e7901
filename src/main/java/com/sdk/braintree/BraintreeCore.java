/*
 * Keeps one shared instance bound to the first Activity passed to getInstance, along with a fixed
 * merchant_id value.
 */
package com.sdk.braintree;

import android.app.Activity;

public class BraintreeCore{
    private Activity mContext;
    private static BraintreeCore inst = null;
    private String merchant_id = "YOUR_MERCHANT_ID";


    /**
     * Once inst exists, later context arguments are ignored.
     */
    public static BraintreeCore getInstance(Activity context) {
        if (inst == null) {
            inst = new BraintreeCore(context);
        }
        return inst;
    }

    private BraintreeCore(Activity context) {
        mContext = context;
    }

    public void get_nonce(String token){

    }
}
