/*
 * Starts an Alipay payment for an order string on a worker thread and reports the outcome to the
 * script side through JSBridge. buy_product hands the blocking payV2 call to a new thread, which
 * posts the result map to mHandler, and the handler wraps it in a PayResult and sends a success or
 * fail message.
 */
package com.sdk.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.bratelio.plane.JSBridge;

import java.util.Map;

public class AlipayCore{

    private static AlipayCore inst = null;
    private Activity mContext = null;

    /**
     * Keeps the Activity of the latest call, so payment starts from the Activity now shown.
     */
    public static AlipayCore getInstance(Activity context) {
        if (inst == null) {
            inst = new AlipayCore(context);
        }
        inst.mContext = context;
        return inst;
    }

    private AlipayCore(Activity context) {
        mContext = context;
    }

    public void buy_product(final String orderInfo){

        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mContext);
                // payV2 blocks until the payment flow ends, which is why this runs on its own
                // thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在后台线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Built without an explicit Looper, so it binds to the thread that constructs this singleton
     * and handles results there; msg.what is never checked.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                Log.d("__JSBridge__", " pay success, message : " + payResult);
                // Success sends resultInfo under data, while any status other than 9000 is sent as
                // fail with the status itself under message.
                JSBridge.send2Js(new String[]{"md", "func", "type","data"}, new String[]{"sdk.alipay", "buy_product_result", "success", resultInfo});
            } else {
                Log.d("__JSBridge__", " pay fail, message : " + payResult);
                JSBridge.send2Js(new String[]{"md", "func", "type","message"}, new String[]{"sdk.alipay", "buy_product_result", "fail", resultStatus});
            }
        }
    };


}
