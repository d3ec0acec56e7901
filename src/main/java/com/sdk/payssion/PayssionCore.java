/*
 * Opens an order's redirect_url in an outside viewer through the Activity held by a lazily created
 * singleton, so the outcome comes back through that Activity's onActivityResult.
 */
package com.sdk.payssion;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class PayssionCore {

    private static PayssionCore inst;
    private Activity mContext;

    /**
     * Keeps the Activity of the latest call, so the payment page opens from the Activity now shown.
     */
    public static PayssionCore getInstance(Activity context) {
        if (inst == null) {
            inst = new PayssionCore(context);
        }
        inst.mContext = context;
        return inst;
    }

    private PayssionCore(Activity context) {
        this.mContext = context;
    }

    /*
     * 打开订单中的 redirect_url 支付页面，请求码为 1040
     * */
    public void buy_product(JSONObject order) {
        try {
            Uri uri = Uri.parse(order.getString("redirect_url"));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            this.mContext.startActivityForResult(intent, 1040);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
