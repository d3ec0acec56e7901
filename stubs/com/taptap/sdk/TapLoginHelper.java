/*
 * Stand-in for TapTap sign-in. TapTap's service is not rebuilt: this stand-in signs no one in. There
 * is no current token or profile, startTapLogin answers the registered callback with an error, and
 * logout clears the current sign-in.
 */
package com.taptap.sdk;

import android.app.Activity;

public class TapLoginHelper {
    public static final String NOT_AVAILABLE = "TapTap sign-in is not available here";

    private static AccessToken currentAccessToken;
    private static Profile currentProfile;
    private static TapLoginResultCallback loginCallback;

    public interface TapLoginResultCallback {
        void onLoginSuccess(AccessToken token);

        void onLoginCancel();

        void onLoginError(AccountGlobalError error);
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void registerLoginCallback(TapLoginResultCallback callback) {
        loginCallback = callback;
    }

    public static void startTapLogin(Activity activity, String... permissions) {
        if (loginCallback != null) {
            loginCallback.onLoginError(new AccountGlobalError(NOT_AVAILABLE));
        }
    }

    public static void logout() {
        currentAccessToken = null;
        currentProfile = null;
    }
}
