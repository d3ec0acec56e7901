/*
 * Stand-in for TapTap's anti-addiction UI kit. The real-name and age check is a TapTap service and
 * is not rebuilt; the check stays in force: this stand-in verifies no one. startup answers the
 * callback kept by init with CODE_NOT_VERIFIED (never 500, the code of an admitted user), there is
 * no token, and every payment check is refused.
 */
package com.tapsdk.antiaddictionui;

import android.app.Activity;

import com.tapsdk.antiaddiction.config.AntiAddictionFunctionConfig;
import com.tapsdk.antiaddiction.entities.response.CheckPayResult;

import java.util.HashMap;
import java.util.Map;

public class AntiAddictionUIKit {
    public static final int CODE_NOT_VERIFIED = 403;
    public static final String NOT_VERIFIED_TITLE = "Real-name check unavailable";
    public static final String NOT_VERIFIED_DESC =
            "TapTap's real-name check is not available here, so the user is not verified";
    public static final String PAY_LIMIT_TITLE = "Payment not allowed";
    public static final String PAY_LIMIT_DESC = "Payments need a verified user";

    private static AntiAddictionUICallback callback;
    private static String userId;
    private static boolean inGame;

    public static void init(Activity activity, String clientId, AntiAddictionFunctionConfig functionConfig,
                            AntiAddictionUICallback uiCallback) {
        callback = uiCallback;
    }

    public static void startup(Activity activity, boolean isTapUser, String user) {
        userId = user;
        if (callback != null) {
            Map<String, Object> extras = new HashMap<>();
            extras.put("title", NOT_VERIFIED_TITLE);
            extras.put("description", NOT_VERIFIED_DESC);
            callback.onCallback(CODE_NOT_VERIFIED, extras);
        }
    }

    public static String currentToken() {
        return "";
    }

    public static void enterGame() {
        inGame = true;
    }

    public static void leaveGame() {
        inGame = false;
    }

    public static void logout() {
        inGame = false;
        userId = null;
    }

    public static void checkPayLimit(Activity activity, long amount, Callback<CheckPayResult> payCallback) {
        payCallback.onSuccess(new CheckPayResult(false, PAY_LIMIT_TITLE, PAY_LIMIT_DESC));
    }
}
