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

    /**
     * Inside this method the paypal_client_key parameter hides the field of the same name.
     */
    public void init_pay(boolean is_sandbox, String paypal_client_key)
    {

    }

    public void buy_product(int product_type, String product_name, String product_id, String product_price, String out_trade_no, String product_currency)
    {

    }


}
