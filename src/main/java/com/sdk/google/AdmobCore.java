/*
 * Keeps one process-wide instance bound to an Activity. Its methods take ad options as a
 * JSONObject or an ad code id.
 */
package com.sdk.google;

import android.app.Activity;

import org.json.JSONObject;

public class AdmobCore {

    private static AdmobCore _instance = null;
    private Activity mContext;

    /**
     * Later calls ignore their Activity and return the first instance.
     */
    public static AdmobCore getInstance(Activity context) {
        if (_instance == null)
            _instance = new AdmobCore(context);

        return _instance;
    }

    public AdmobCore(Activity activity) {
        mContext = activity;
    }

    public void init(boolean isDebug) {
    }

    public void initAd(JSONObject map) {
    }

    public void loadAd(JSONObject map) {
    }

    public void showAd(JSONObject map) {
    }

    public void hideAd(JSONObject map) {
    }

    public void clearAd(String codeId) {
    }

    public void show_splash() {
    }
}
