/*
 * Lazily created shared instance holding an Activity, with init, loadAd and showAd methods that
 * take JSON arguments and have empty bodies.
 */
package com.sdk.ohayoo;

import android.app.Activity;

import org.json.JSONObject;

public class OhayooCore {

    private static OhayooCore _instance = null;
    private Activity mContext;

    /**
     * Only the Activity from the first call is kept.
     */
    public static OhayooCore getInstance(Activity cc)
    {
        if(_instance==null)
        {
            _instance = new OhayooCore (cc);
        }
        return _instance;
    }

    public OhayooCore(Activity cc)
    {
        mContext = cc;
    }
    public void init()
    {

    }
    public void loadAd(JSONObject args)
    {

    }
    public void showAd(JSONObject args)
    {

    }
}
