/*
 * Keeps one shared push manager tied to the first Activity passed in and offers init, alias, tag
 * and silence-time calls, all with empty bodies.
 */
package com.sdk.mob;

import android.app.Activity;
import android.webkit.ValueCallback;

import org.json.JSONObject;

public class MobPushManager {

    private static MobPushManager _instance = null;
    private Activity mContext;

    public static MobPushManager getInstance(Activity cc)
    {
        if(_instance == null)
        {
            _instance = new MobPushManager(cc);
        }
        return _instance;
    }

    /**
     * Returns null until the Activity overload has created the instance, so callers must make that
     * call first.
     */
    public static MobPushManager getInstance()
    {
        return _instance;
    }

    public MobPushManager(Activity cc)
    {
        mContext = cc;
    }

    private String[] mCurTags = null;

    public void init(ValueCallback<JSONObject>callback)
    {

    }

    public void setAlias(String alias)
    {

    }

    public void addTag(String tag)
    {

    }

    public void setSilenceTime(int startHour, int startMinute, int endHour, int endMinute)
    {


    }

}
