/*
 * Tests the bridge's TapTap sign-in and anti-addiction commands against stubs that sign in and
 * verify no one. It checks each reply sent to script against the stubs' constants. After recreate,
 * Mockito's mockStatic replaces the SDK's static methods inside try-with-resources, so only the
 * calls are recorded. This checks that they receive the current activity.
 */
package com.sdk;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.same;
import static org.mockito.Mockito.mockStatic;

import com.bratelio.plane.AppTest;
import com.bratelio.plane.JSBridge;
import com.taptap.sdk.TapLoginHelper;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;

import org.json.JSONObject;
import org.junit.Test;
import org.mockito.MockedStatic;

public class TaptapTest extends AppTest {

    @Test
    public void loginFailsWithTheReason() throws Exception {
        // The stub's startTapLogin hands the registered callback NOT_AVAILABLE, which the bridge
        // sends as login_failed.
        JSBridge.loginTaptap("{}");
        assertEquals(TapLoginHelper.NOT_AVAILABLE, lastSent("login_failed").getString("msg"));
        JSBridge.logoutTaptap("{}");
        JSBridge.loginTaptap("{}");
        // Two messages in all, one per login, so logout sends nothing back.
        assertEquals(2, sentToScript().size());

        recreate();
        try (MockedStatic<TapLoginHelper> tap = mockStatic(TapLoginHelper.class)) {
            JSBridge.loginTaptap("{}");
            // Checks the recreated activity and the "public_profile" permission.
            tap.verify(() -> TapLoginHelper.startTapLogin(same(activity), eq("public_profile")));
        }
    }

    @Test
    public void antiAddictionVerifiesNoOne() throws Exception {
        JSBridge.taptapAnti("{\"type\":\"init\",\"pay_limit\":true,\"time_limit\":true,\"switch_account\":false}");
        assertEquals("true", lastSent("init_result").getString("result"));

        // The stub's startup answers 403 with its title and description. The bridge forwards these
        // as a failure, with the code as the string "403" and the stub's empty token.
        JSBridge.taptapAnti("{\"type\":\"login\",\"userid\":\"pilot-7\",\"is_quick\":true}");
        JSONObject login = lastSent("login_result");
        assertEquals("fail", login.getString("result"));
        assertEquals(String.valueOf(AntiAddictionUIKit.CODE_NOT_VERIFIED), login.getString("code"));
        assertEquals(AntiAddictionUIKit.NOT_VERIFIED_TITLE, login.getString("title"));
        assertEquals(AntiAddictionUIKit.NOT_VERIFIED_DESC, login.getString("desc"));
        assertEquals("", login.getString("token"));

        JSBridge.taptapAnti("{\"type\":\"anti_age\"}");
        // -1 is the stub's age limit for an unverified user.
        assertEquals("-1", lastSent("anti_age_result").getString("age"));

        // The stub refuses every payment check, with its own title and description.
        JSBridge.taptapAnti("{\"type\":\"anti_check_pay\"}");
        JSONObject pay = lastSent("anti_check_pay_result");
        assertEquals("fail", pay.getString("result"));
        assertEquals(AntiAddictionUIKit.PAY_LIMIT_TITLE, pay.getString("title"));
        assertEquals(AntiAddictionUIKit.PAY_LIMIT_DESC, pay.getString("desc"));

        // The logout and the login lacking is_quick must add no message.
        int sent = sentToScript().size();
        JSBridge.taptapAnti("{\"type\":\"logout\"}");
        JSBridge.taptapAnti("{\"type\":\"login\",\"userid\":\"pilot-7\"}");
        assertEquals("a login without is_quick is dropped", sent, sentToScript().size());

        recreate();
        try (MockedStatic<AntiAddictionUIKit> kit = mockStatic(AntiAddictionUIKit.class)) {
            JSBridge.taptapAnti("{\"type\":\"login\",\"userid\":\"pilot-7\",\"is_quick\":true}");
            // is_quick becomes isTapUser, and userid is passed on unchanged.
            kit.verify(() -> AntiAddictionUIKit.startup(same(activity), eq(true), eq("pilot-7")));
        }
    }
}
