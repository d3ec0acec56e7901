/*
 * Keeps one shared instance bound to an Activity and exposes Huawei entry points for ads, payment,
 * sign-in, order and product queries, sandbox checks and logout. Every one of these methods has an
 * empty body, so a call returns without any effect.
 */
package com.sdk.huawei;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class HuaweiCore {

    /**
     * Static handler on the main looper, shared by all callers, for posting work to the UI thread.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    private static HuaweiCore _instance = null;
    private Activity mContext;

    /**
     * Creates the instance on the first call only; later calls return that instance and ignore the
     * Activity passed in.
     */
    public static HuaweiCore getInstance(Activity cc)
    {
        if(_instance==null)
        {
            _instance = new HuaweiCore(cc);
        }
        return _instance;
    }

    public HuaweiCore(Activity cc)
    {
        mContext = cc;
    }
    
    public void init_ad()
    {

    }

    public void init_pay()
    {

    }

    public void init_auth()
    {

    }
    
    public void init_id_token()
    {

    }

    public void query_orders(int price_type)
    {

    }

    public void query_products(List<String> list)
    {


    }

    public void is_sandbox()
    {

    }

    public void buy_product(String product_id, int price_type, String pay_load_type)
    {


    }

    public void logout_auth()
    {

    }

    public void logout_id_token()
    {

    }

}
