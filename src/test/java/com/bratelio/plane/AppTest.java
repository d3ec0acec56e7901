package com.bratelio.plane;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import com.sdk.alipay.AlipayCore;
import com.sdk.appsflyer.AppsflyerCore;
import com.sdk.bugly.BuglyCore;
import com.sdk.google.AdmobCore;
import com.sdk.gromore.GMAdManagerHolder;
import com.sdk.payssion.PayssionCore;
import com.sdk.taptap.TaptapAnti;
import com.sdk.taptap.TaptapCore;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import layaair.game.browser.ConchJNI;

/** Starts the app as its launcher does; the test then plays the script's part through JSBridge. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** A closed port on this machine: the version check gets no answer. */
    static final String NO_ANSWER_URL = "https://localhost:1/version.json";

    protected ActivityController<MainActivity> app;
    protected MainActivity activity;

    @Before
    public void startApp() throws Exception {
        // The project's singletons keep their state; each test starts from none.
        for (Class<?> c : new Class<?>[]{JSBridge.class, GMAdManagerHolder.class, AlipayCore.class,
                PayssionCore.class, TaptapCore.class, TaptapAnti.class, BuglyCore.class,
                AppsflyerCore.class, AdmobCore.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())
                        && (f.getType() == c || f.getType() == SharedPreferences.class)) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        MainActivity.version_url = NO_ANSWER_URL;
        MainActivity.app_id = "plane";
        launch();
    }

    /** Starts MainActivity and waits until its version check has chosen a URL or shown a dialog. */
    protected void launch() {
        JSBridge.game_url = "";
        app = Robolectric.buildActivity(MainActivity.class).setup();
        activity = app.get();
        waitFor(() -> !JSBridge.game_url.isEmpty() || ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    /** Recreates MainActivity as a configuration change does. */
    protected void recreate() {
        activity = app.recreate().get();
    }

    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Every message the app has sent to script, oldest first. */
    protected static List<JSONObject> sentToScript() throws JSONException {
        shadowOf(getMainLooper()).idle();
        List<JSONObject> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ConchJNI.TAG)) {
            sent.add(new JSONObject(item.msg.substring("java2js(".length(), item.msg.length() - 1)));
        }
        return sent;
    }

    /** The last message sent to script under this func, or null. */
    protected static JSONObject lastSent(String func) throws JSONException {
        JSONObject last = null;
        for (JSONObject msg : sentToScript()) {
            if (func.equals(msg.optString("func"))) last = msg;
        }
        return last;
    }
}
