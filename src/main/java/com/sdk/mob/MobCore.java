/*
 * Keeps one shared instance tied to the first Activity it is given and exposes Mob registration
 * and phone verification calls, such as requesting and submitting a code. All of these methods
 * have empty bodies, so each call returns without effect.
 */
package com.sdk.mob;

import android.app.Activity;

public class MobCore {

    private static MobCore _instance = null;
    private Activity mContext;

    private boolean isPreVerifyDone = true;
    private boolean devMode = false;
    private boolean isVerifySupport = false;

    /**
     * The Activity is stored only when the instance is first created; the argument of every later
     * call is ignored.
     */
    public static MobCore getInstance(Activity cc)
    {
        if(_instance == null)
        {
            _instance = new MobCore(cc);
        }
        return _instance;
    }

    public MobCore(Activity cc)
    {
        mContext = cc;
    }

    public void init()
    {

    }

    public void register()
    {
        
    }

    public void unregister()
    {
        
    }

    public void getVerificationCode(String country_code, String phone_number)
    {

    }

    public void verify()
    {

    }

    public void init_verify()
    {
        
    }

    public void getSupportedCountries()
    {

    }

    public void submitVerificationCode(String country_code, String phone_number, String code)
    {

    }


}
