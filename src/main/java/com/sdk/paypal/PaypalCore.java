/*
 * Shared instance that can be reached only through getInstance, because the constructor is
 * private, with empty payment setup and purchase methods.
 */
package com.sdk.paypal;

import android.app.Activity;

public class PaypalCore {

    private String paypal_client_key = "YOUR_PAYPAL_CLIENT_ID";
    private Activity mContext;
    private static PaypalCore inst = null;

    private PaypalCore(Activity cc)
    {
        mContext = cc;
    }

    /**
     * Creates the instance on first use; the Activity given in any later call is ignored.
     */
    public static PaypalCore getInstance(Activity cc)
    {
        if(inst== null)
        {
            inst = new PaypalCore(cc);
        }
        return inst;
    }

    public void init_pay(boolean is_sandbox, String currency)
    {

    }

    public void buy_product(int price, String desc, String order_id, String pay_load_type, String name, String tax)
    {

    }


}
