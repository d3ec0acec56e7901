/*
 * Calls JSBridge's static entry points on the activity AppTest launches and reads the effects from
 * Robolectric shadows: connectivity, clipboard, vibrator, started intents, dialogs, toasts, logs
 * and shared preferences. Where a call reaches an SDK singleton, Mockito static mocks make its
 * getInstance return a mock, so only what JSBridge passes is checked. Answers meant for script are
 * read back with lastSent, which parses the bridge's java2js log lines.
 */
package com.bratelio.plane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.View;

import com.sdk.appsflyer.AppsflyerCore;
import com.sdk.google.AdmobCore;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONObject;
import org.junit.Test;
import org.mockito.MockedStatic;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The jobs that script calls on JSBridge, each as the running app does it. */
public class ScriptCallsTest extends AppTest {

    /**
     * Replaces the active network that the ConnectivityManager shadow reports; null means no
     * network.
     */
    private void network(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    @Test
    public void deviceAndAppFacts() throws Exception {
        // A connected Wi-Fi network maps net_type to wifi; sim_id is expected as the string 0.
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        JSONObject infos = new JSONObject(JSBridge.getInfos());
        assertEquals("android", infos.getString("os"));
        assertEquals(35, infos.getInt("sdk_version"));
        assertEquals("wifi", infos.getString("net_type"));
        assertEquals("0", infos.getString("sim_id"));

        // A mobile network with subtype LTE maps to 4g, so for mobile connections net_type follows
        // the subtype.
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        assertEquals("4g", new JSONObject(JSBridge.getInfos()).getString("net_type"));
        // With no active network net_type falls back to unknow_-1.
        network(null);
        assertEquals("unknow_-1", new JSONObject(JSBridge.getInfos()).getString("net_type"));

        // packageVer 1.0.0 is the version that MainActivityTest's audit and pack ranges are built
        // around.
        assertEquals("1.0.0", JSBridge.packageVer());
        assertEquals("Plane", JSBridge.getAppName());
        assertEquals("com.bratelio.plane", JSBridge.getPackageName());
        // The refresh rate comes back as a string and only has to parse to a positive float.
        assertTrue(Float.parseFloat(JSBridge.getRefreshRate()) > 0);
    }

    @Test
    public void formatByTimeZone() throws Exception {
        // Each of server, local and user is formatted from epoch milliseconds in its own zone:
        // time 0 in Asia/Shanghai reads 08:00 CST, 86400000 ms (one day) in UTC reads midnight of
        // the next day, and an empty zone name uses the default zone, so its date may fall on
        // either side of the epoch day.
        JSONObject result = new JSONObject(JSBridge.formatByTimeZone(
                "{\"server\":{\"time\":0,\"time_zone\":\"Asia/Shanghai\"},"
                        + "\"local\":{\"time\":86400000,\"time_zone\":\"UTC\"},"
                        + "\"user\":{\"time\":0,\"time_zone\":\"\"}}"));
        assertEquals("Thu 1970-01-01 08:00:00 CST", result.getString("server"));
        assertEquals("Fri 1970-01-02 00:00:00 UTC", result.getString("local"));
        assertTrue(result.getString("user").matches("\\w+ 19(69-12-31|70-01-01) \\d\\d:\\d\\d:\\d\\d .+"));

        // Sections missing from the input are missing from the output, not filled in.
        JSONObject partial = new JSONObject(JSBridge.formatByTimeZone("{\"server\":{\"time\":0,\"time_zone\":\"UTC\"}}"));
        assertEquals("Thu 1970-01-01 00:00:00 UTC", partial.getString("server"));
        assertFalse(partial.has("local"));
    }

    @Test
    public void encryptDataIsAesOfTheContent() throws Exception {
        // The result is checked by decrypting it: Base64 without line wraps, AES/CBC with PKCS7
        // padding, key and IV read from JSBridge's private constants.
        String sealed = JSBridge.encryptData("{\"content\":\"score=1200\"}");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(constant("SECRETKEY"), "AES"),
                new IvParameterSpec(constant("IV_SECRETKEY")));
        assertEquals("score=1200", new String(cipher.doFinal(Base64.decode(sealed, Base64.NO_WRAP)), StandardCharsets.UTF_8));

        // Both failures come back as strings: empty content gives jsonException followed by the
        // input, and unparsable input gives JSONException.
        assertEquals("jsonException,{\"content\":\"\"}", JSBridge.encryptData("{\"content\":\"\"}"));
        assertEquals("JSONException", JSBridge.encryptData("not json"));
    }

    /**
     * Reads a private static String of JSBridge by reflection and returns its UTF-8 bytes; a
     * renamed field fails with NoSuchFieldException.
     */
    private static byte[] constant(String name) throws Exception {
        Field f = JSBridge.class.getDeclaredField(name);
        f.setAccessible(true);
        return ((String) f.get(null)).getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void cacheKeepsValuesAndStartReadsAdmob() {
        // setCache writes into plane_j_cache; the entry with an empty key is not stored, so
        // exactly one value remains.
        SharedPreferences prefs = activity.getSharedPreferences("plane_j_cache", Context.MODE_PRIVATE);
        JSBridge.setCache("{\"key\":\"ad_admob\",\"val\":\"init,splash\"}");
        JSBridge.setCache("{\"key\":\"\",\"val\":\"lost\"}");
        assertEquals("init,splash", prefs.getString("ad_admob", null));
        assertEquals(1, prefs.getAll().size());

        // With ad_admob cached as init,splash, startup calls init(true) and show_splash on
        // whatever getInstance returns, here a mock.
        AdmobCore admob = mock(AdmobCore.class);
        try (MockedStatic<AdmobCore> cores = mockStatic(AdmobCore.class)) {
            cores.when(() -> AdmobCore.getInstance(any())).thenReturn(admob);
            JSBridge.initWhenOnCreate();
            JSBridge.showSplashAd();
            verify(admob).init(true);
            verify(admob).show_splash();

            // After clearCache the preferences are empty and a second startup must not call
            // init(true).
            JSBridge.clearCache();
            assertTrue(prefs.getAll().isEmpty());
            // A fresh mock is used so the first round's calls cannot be counted against the never
            // check.
            admob = mock(AdmobCore.class);
            cores.when(() -> AdmobCore.getInstance(any())).thenReturn(admob);
            JSBridge.initWhenOnCreate();
            verify(admob, never()).init(true);
        }
    }

    @Test
    public void copyToClipKeepsTheLatest() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each copy replaces the primary clip rather than adding an item to it.
        JSBridge.copyToClip("first");
        JSBridge.copyToClip("ROOM-42");
        assertEquals(1, clipboard.getPrimaryClip().getItemCount());
        assertEquals("ROOM-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void setVibratorVibratesForTheDuration() {
        // 120.7 ms arrives as 120 ms, so the duration is truncated to whole milliseconds.
        JSBridge.setVibrator(120.7);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(120, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void linksOpenViews() {
        // openUrl starts a view intent without FLAG_ACTIVITY_NEW_TASK, while openUrl2 sets that
        // flag.
        JSBridge.openUrl("https://localhost/news");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://localhost/news", view.getDataString());
        assertEquals(0, view.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        JSBridge.openUrl2("https://localhost/help");
        view = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://localhost/help", view.getDataString());
        assertTrue((view.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // With activity checks on, starting an intent that nothing resolves fails, and joinQQGroup
        // is expected to return false.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertFalse("nothing handles the group link", JSBridge.joinQQGroup("abc"));
        // A handler is registered for the exact link built from key abc; with it the call returns
        // true and starts that link, which ends with the key.
        Intent group = new Intent();
        group.setData(android.net.Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3Dabc"));
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new android.content.pm.ActivityInfo();
        handler.activityInfo.packageName = "com.tencent.mobileqq";
        handler.activityInfo.name = "JumpActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(group, handler);
        assertTrue(JSBridge.joinQQGroup("abc"));
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("k%3Dabc"));
    }

    @Test
    public void isInstallAppLooksAtInstalledPackages() {
        // isInstallApp answers with an int, 1 for a package the package manager knows and 0
        // otherwise.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(activity.getPackageManager()).installPackage(qq);
        assertEquals(1, JSBridge.isInstallApp("com.tencent.mobileqq"));
        assertEquals(0, JSBridge.isInstallApp("com.example.absent"));
    }

    @Test
    public void shareSendsTextAndImages() throws Exception {
        // type 1 sends text; componens_0 and componens_1 give the package and activity, so the
        // intent goes straight to that component with no chooser.
        JSBridge.share("{\"type\":1,\"title\":\"Invite\",\"content\":\"Fly with me\","
                + "\"componens_0\":\"com.tencent.mm\",\"componens_1\":\"com.tencent.mm.ui.tools.ShareImgUI\"}");
        Intent text = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", text.getComponent().getClassName());
        assertEquals("Fly with me", text.getStringExtra(Intent.EXTRA_TEXT));

        // With an empty argument the returned path ends in sharedata and the directory already
        // exists.
        String dir = JSBridge.getExternalFilesDir("");
        assertTrue(dir.endsWith("/sharedata") && new File(dir).isDirectory());
        File png = new File(dir, "shot.png");
        // A real 4x4 PNG is written because sharing copies the file's bytes into the media store.
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // type 2 shares the image at url; empty component names bring up a chooser titled by title
        // that wraps the image intent.
        JSBridge.share("{\"type\":2,\"title\":\"Score\",\"content\":\"My score\",\"url\":\"" + png
                + "\",\"componens_0\":\"\",\"componens_1\":\"\"}");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Score", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent image = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", image.getType());
        assertNotNull(image.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void showDialogButtonAnswersScript() throws Exception {
        // Nothing is sent to script until the button is pressed.
        JSBridge.showDialog("{\"title\":\"Ads\",\"message\":\"No ad is ready\",\"okText\":\"OK\"}");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Ads", shadowOf(dialog).getTitle().toString());
        assertEquals("No ad is ready", shadowOf(dialog).getMessage().toString());
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertNull(lastSent("show_result"));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        // The click answers script with show_result, md sdk.unity_ads and result fail, read from
        // the log once the dialog has closed.
        JSONObject answer = lastSent("show_result");
        assertEquals("sdk.unity_ads", answer.getString("md"));
        assertEquals("fail", answer.getString("result"));
    }

    @Test
    public void toastLogAndHardwareLayer() {
        // The toast is awaited with the looper idled, since it need not appear during the call.
        JSBridge.toastMaskText("Saved");
        waitFor(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));

        // printLog also sets all_js_init and logs the message under the __JSBridge__ tag.
        JSBridge.printLog("script ready");
        assertTrue(JSBridge.all_js_init);
        assertTrue(ShadowLog.getLogsForTag("__JSBridge__").stream().anyMatch(l -> l.msg.equals("script ready")));

        // The main view is expected to end with a software layer, and a toast starting with
        // openHardwareAccelerated: to appear.
        JSBridge.openHardwareAccelerated();
        assertEquals(View.LAYER_TYPE_SOFTWARE, JSBridge.mMainView.getLayerType());
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("openHardwareAccelerated: "));
    }

    @Test
    public void quitAppExitsTheProcess() {
        // A temporary SecurityManager turns System.exit into an exception carrying the status, so
        // the test JVM keeps running; all other permission checks pass and the previous manager is
        // restored in finally.
        SecurityManager none = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            JSBridge.quitApp();
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(none);
        }
    }

    @Test
    public void answersReachScript() throws Exception {
        // Field arrays, a raw JSON string and Java2Js's callback all end in the same log, so each
        // message is found again by its func.
        JSBridge.send2Js(new String[]{"md", "func"}, new String[]{"sdk.test", "ping"});
        JSBridge.send2JSByStr("{\"md\":\"sdk.test\",\"func\":\"pong\"}");
        Java2Js.getCallBack().onReceiveValue(new JSONObject("{\"md\":\"sdk.mob\",\"func\":\"push\"}"));
        assertEquals("sdk.test", lastSent("ping").getString("md"));
        assertEquals("sdk.test", lastSent("pong").getString("md"));
        assertEquals("sdk.mob", lastSent("push").getString("md"));
    }

    @Test
    public void buglyTakesConfigThenUserData() {
        // User data set before initBugly is expected to be dropped; afterwards UserId is also
        // stored as pid, userkey_30 is kept, and userkey_31 and the empty svn are not stored.
        JSBridge.setBuglyData("{\"UserId\":\"before-init\"}");
        JSBridge.initBugly("{\"bugly_id\":\"plane-bugly\"}");
        assertEquals("plane-bugly", CrashReport.getAppID());
        assertFalse("before-init".equals(CrashReport.getUserId()));

        JSBridge.setBuglyData("{\"UserId\":\"pilot-7\",\"userkey_30\":\"gold\",\"userkey_31\":\"lost\",\"svn\":\"\"}");
        assertEquals("pilot-7", CrashReport.getUserId());
        assertEquals("pilot-7", CrashReport.getUserData(activity, "pid"));
        assertEquals("gold", CrashReport.getUserData(activity, "userkey_30"));
        assertNull(CrashReport.getUserData(activity, "userkey_31"));
        assertNull(CrashReport.getUserData(activity, "svn"));
    }

    @Test
    public void appsflyerLogBuildsTheEventMap() {
        AppsflyerCore core = mock(AppsflyerCore.class);
        // CALLS_REAL_METHODS keeps AppsflyerCore's other statics real while getInstance returns
        // the mock.
        try (MockedStatic<AppsflyerCore> cores = mockStatic(AppsflyerCore.class, CALLS_REAL_METHODS)) {
            cores.when(() -> AppsflyerCore.getInstance(any())).thenReturn(core);
            JSBridge.appsflyerLog("{\"event_name\":\"level_up\",\"level\":\"3\",\"score\":120}");
            // Every field, event_name included, goes into the event map with its JSON type: score
            // stays an Integer and level a String.
            Map<String, Object> expected = new HashMap<>();
            expected.put("event_name", "level_up");
            expected.put("level", "3");
            expected.put("score", 120);
            verify(core).log_event(eq("level_up"), eq(new HashMap<>(expected)));
        }
    }
}
