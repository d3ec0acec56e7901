/*
 * Runs TapTap login for a JavaScript layer. When a current token and profile both exist, login
 * reports the stored token at once. Otherwise it registers result callbacks and starts the TapTap
 * login flow. Every outcome goes to JSBridge.send2Js tagged sdk.taptap, and success carries the
 * token as JSON text under id_token. The singleton acts through the Activity of the latest call.
 */
package com.sdk.taptap;

import android.app.Activity;
import android.util.Log;

import com.bratelio.plane.JSBridge;
import com.taptap.sdk.AccessToken;
import com.taptap.sdk.AccountGlobalError;
import com.taptap.sdk.Profile;
import com.taptap.sdk.TapLoginHelper;

public class TaptapCore {
    private static TaptapCore inst;

    private Activity mContext;

    public static TaptapCore getInstance(Activity context) {
        if (inst == null) {
            inst = new TaptapCore(context);
        }
        inst.mContext = context;
        return inst;
    }

    public TaptapCore(Activity context) {
        mContext = context;
    }


    public void init() {
    }

    public void login() {
        //判断是否登录
        AccessToken accessToken = TapLoginHelper.getCurrentAccessToken();
        Profile profile = TapLoginHelper.getCurrentProfile();
        // Both the token and the profile must be present; if either is null, the full login flow
        // runs again.
        if (accessToken != null && profile != null) {
            //登录成功
            String token = accessToken.toJsonString();
            JSBridge.send2Js(new String[]{"md", "func", "id_token"}, new String[]{"sdk.taptap", "login_success", token});
        } else {
            //注册回调
            TapLoginHelper.registerLoginCallback(new TapLoginHelper.TapLoginResultCallback() {
                @Override
                public void onLoginSuccess(AccessToken token) {
                    Log.d("__JSBridge__", "TapTap authorization succeed");
                    //登录成功
                    String token_str = token.toJsonString();
                    JSBridge.send2Js(new String[]{"md", "func", "id_token"}, new String[]{"sdk.taptap", "login_success", token_str});
                }

                @Override
                public void onLoginCancel() {
                    Log.d("__JSBridge__", "TapTap authorization cancelled");
                    JSBridge.send2Js(new String[]{"md", "func", "message"}, new String[]{"sdk.taptap", "login_failed", "cancel"});
                }

                @Override
                public void onLoginError(AccountGlobalError e) {
                    String msg = e.getMessage();
                    Log.d("__JSBridge__", "TapTap authorization failed. cause: " + msg);
                    // Errors use the key msg while a cancel uses the key message, so the
                    // JavaScript side sees different key names for the two kinds of failure.
                    JSBridge.send2Js(new String[]{"md", "func", "msg"}, new String[]{"sdk.taptap", "login_failed", msg});
                }
            });

            TapLoginHelper.startTapLogin(mContext,"public_profile");
        }
    }

    //  logout()：调用Taptap登出接口。

    public void logout() {
        TapLoginHelper.logout();
    }


}
