/*
 * Keeps one process-wide instance bound to an Activity and dispatches commands, named by the func
 * field of a JSONObject, to private handlers.
 */
package com.sdk.google;

import android.app.Activity;

import org.json.JSONObject;

public class FirebaseCore {

    private static FirebaseCore _instance = null;
    private Activity mContext;

    public static FirebaseCore getInstance(Activity context) {
        if (_instance == null)
            _instance = new FirebaseCore(context);

        return _instance;
    }

    public FirebaseCore(Activity activity) {
        mContext = activity;
    }

    public void init() {
    }

    /**
     * A missing or unknown func matches neither branch and is ignored. The whole data object is
     * passed on to send_log.
     */
    public void set_data(JSONObject data) {
        String func = data.optString("func");

        if (func.equals("test_crash")) {
            test_crash();

        } else if (func.equals("send_log")) {
            send_log(data);
        }
    }

    //test firebase crash
    private void test_crash() {
    }

    //send a log
    private void send_log(JSONObject data) {
    }
}
