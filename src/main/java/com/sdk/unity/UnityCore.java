/*
 * Holds one lazily created instance tied to the first Activity passed to getInstance. init_ad,
 * loadAd and showRewardedAd take their arguments, but their bodies are empty.
 */
package com.sdk.unity;

import android.app.Activity;

public class UnityCore {
    private static UnityCore _instance;

    private Activity mContext;

    public static UnityCore getInstance(Activity context) {
        if (_instance == null) {
            _instance = new UnityCore(context);
        }
        return _instance;
    }

    public UnityCore(Activity context) {
        this.mContext = context;
    }

    public void init_ad(boolean testMode) {
    }

    public void loadAd(String id, boolean showAfterLoad) {
    }

    public void showRewardedAd(String id)
    {
    }
}
