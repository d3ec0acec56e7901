/*
 * Sets up Bugly crash reporting once from a JSON config and then attaches user and build details
 * to later reports. init must run before set_data, which returns silently until is_init is true;
 * set_data copies only non-empty fields and can trigger test crashes on request.
 */
package com.sdk.bugly;

import android.app.Activity;

import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONObject;

public class BuglyCore {

    private static BuglyCore inst = null;
    private Activity mContext = null;
    private boolean is_init = false;

    public static BuglyCore getInstance(Activity context) {
        if (inst == null) {
            inst = new BuglyCore(context);
        }
        return inst;
    }

    /**
     * Public, so an instance built here bypasses the cached inst and has its own is_init flag.
     */
    public BuglyCore(Activity context) {
        mContext = context;
    }

    public void init(JSONObject data) {
        // Repeat calls are ignored, so a second config with a different bugly_id has no effect.
        if(is_init) return;

        String bugly_id = data.optString("bugly_id", "YOUR_BUGLY_APP_ID");
        Boolean debug = data.optBoolean("debug", false);

        CrashReport.initCrashReport(mContext, bugly_id, debug);
        is_init = true;
    }

    public void set_data(JSONObject data) {
        if(!is_init) return;

        // 设置用户信息
        String tmp = "";
        // optString returns the empty default for a missing key, so an absent field and an empty
        // one are both skipped.
        tmp = data.optString("account", "");
        if(!tmp.isEmpty()) {
            CrashReport.setDeviceId(mContext, tmp);
            CrashReport.putUserData(mContext, "uid", tmp);
        }

        tmp = data.optString("deviceModel", "");
        if(!tmp.isEmpty()) {
            CrashReport.setDeviceModel(mContext, tmp);
        }

        tmp = data.optString("UserId", "");
        if(!tmp.isEmpty()) {
            CrashReport.setUserId(tmp);
            CrashReport.putUserData(mContext, "pid", tmp);
        }

        // Reads userkey_1 through userkey_30 inclusive; a key such as userkey_31 is never read.
        for(int i=1; i<=30; i++) {
            String ukey = "userkey_" + i;
            tmp = data.optString(ukey, "");
            if(!tmp.isEmpty()) {
                CrashReport.putUserData(mContext, ukey, tmp);
            }
        }

        tmp = data.optString("svn", "");
        if(!tmp.isEmpty()) {
            CrashReport.putUserData(mContext, "svn", tmp);
        }

        tmp = data.optString("conf_svn", "");
        if(!tmp.isEmpty()) {
            CrashReport.putUserData(mContext, "conf_svn", tmp);
        }

        tmp = data.optString("kernal", "");
        if(!tmp.isEmpty()) {
            CrashReport.putUserData(mContext, "kernal", tmp);
        }

        // 手动测试各种崩溃

        Boolean testJavaCrash = data.optBoolean("testJavaCrash", false);
        // Each test call crashes the app in its own way, so with several flags set the later ones
        // may never run.
        if(testJavaCrash) {
            CrashReport.testJavaCrash();
        }

        Boolean testANRCrash = data.optBoolean("testANRCrash", false);
        if(testANRCrash) {
            CrashReport.testANRCrash();
        }

        Boolean testNativeCrash = data.optBoolean("testNativeCrash", false);
        if(testNativeCrash) {
            CrashReport.testNativeCrash();
        }
    }
}
