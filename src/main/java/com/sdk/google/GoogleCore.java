/*
 * Keeps one process-wide instance bound to an Activity, plus a static Handler on the main looper
 * that any caller can use to post work onto the UI thread.
 */
package com.sdk.google;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class GoogleCore {
    /**
     * Created when the class loads, so it exists before getInstance is ever called and is shared
     * by every caller.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    private static GoogleCore _instance = null;
    private Activity mContext;

    /**
     * Later calls ignore their Activity and return the first instance.
     */
    public static GoogleCore getInstance(Activity context) {
        if (_instance == null)
            _instance = new GoogleCore(context);

        return _instance;
    }

    public GoogleCore(Activity activity) {
        mContext = activity;
    }

    public void init(String licenseKey) {
    }

    //初始化google play billing client.
    public void initBillingClient() {
    }

    //连接google play  billing service.
    public void startConnection() {
    }

    //购买商品.
    public void buy_product(String productId, String productType, String payLoadType) {
    }

    //查询已买过的商品记录
    public void query_orders(final String product_type) {
    }

    //询查商品的价格
    public void query_product(final String product_id, final String product_type) {
    }


    //消耗一个已经购买过得商品.
    public void consume_product(final String purchaseToken) {
    }

    public void logout() {
    }
}
