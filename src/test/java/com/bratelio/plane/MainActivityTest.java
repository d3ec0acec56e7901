/*
 * Checks MainActivity startup against real version files: a small HTTPS server on localhost serves
 * whatever JSON a test sets, and each launch points version_url at it. Tests cover the no-answer
 * default, the audit range, a forced update that opens the package link and finishes the activity,
 * the splash following script calls, and GameVers comparing versions directly. The server and its
 * static versionFile are shared across tests, so the file is set before every launch.
 */
package com.bratelio.plane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.bratelio.plane.preGame.GameVers;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class MainActivityTest extends AppTest {
    /**
     * Created on the first launchWithVersionFile and never stopped here; its handler reads
     * versionFile on every request.
     */
    private static HttpsServer server;
    private static String versionFile;

    /** Serves this version file over HTTPS from this machine and starts the app against it. */
    private void launchWithVersionFile(String json) throws Exception {
        if (server == null) {
            // One PKCS12 keystore supplies both the server key and the trust store, so clients
            // using this context accept the localhost certificate.
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = getClass().getResourceAsStream("/localhost.p12")) {
                keys.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, "changeit".toCharArray());
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keys);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            // Set as the JVM-wide default, so HttpsURLConnection clients created afterwards in
            // this JVM trust this server; it stays set for later tests.
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
            // Port 0 lets the system pick a free port; the real one is read back when version_url
            // is built.
            server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            server.createContext("/version.json", exchange -> {
                // versionFile is read per request, so each launch gets its own file without a
                // server restart.
                byte[] body = versionFile.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
        }
        versionFile = json;
        MainActivity.version_url = "https://localhost:" + server.getAddress().getPort() + "/version.json";
        launch();
    }

    /**
     * Builds a version file with one plane entry; the app reports version 1.0.0 (packageVer in
     * ScriptCallsTest), and the ranges chosen below place it inside, above or below each bound.
     */
    private static String entry(String minAudit, String maxAudit, String minPack) {
        return "{\"plane\":{\"min_audit_ver\":\"" + minAudit + "\",\"max_audit_ver\":\"" + maxAudit
                + "\",\"audit_entry\":\"https://localhost/audit/index.js\",\"min_pack_ver\":\"" + minPack
                + "\",\"pack_entry\":\"https://localhost/plane.apk\"}}";
    }

    /**
     * Runs against the closed-port URL from startApp, so the check gets no answer and the default
     * URL stays; splash, bridge activity and attached view are checked too.
     */
    @Test
    public void startsWithSplashAndBridgeAndNoAnswerKeepsDefaultGame() {
        assertTrue(MainActivity.mSplashDialog.isShowing());
        assertSame(activity, JSBridge.mMainActivity);
        assertNotNull(JSBridge.mMainView.getParent());
        assertEquals(MainActivity.default_game_url, JSBridge.getGameUrl());
        assertFalse(JSBridge.isAudit());
    }

    @Test
    public void versionOutsideAuditRangeRunsDefaultGame() throws Exception {
        // 1.0.0 is above max_audit 0.9.9 and not below min_pack 1.0.0, so neither audit nor update
        // applies.
        launchWithVersionFile(entry("0.9.0", "0.9.9", "1.0.0"));
        assertEquals(MainActivity.default_game_url, JSBridge.getGameUrl());
        assertFalse(JSBridge.isAudit());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void auditVersionRunsAuditEntry() throws Exception {
        // 1.0.0 lies within 1.0.0 to 1.0.3 and above min_pack 0.1.0, so audit_entry becomes the
        // game URL and isAudit turns true.
        launchWithVersionFile(entry("1.0.0", "1.0.3", "0.1.0"));
        assertEquals("https://localhost/audit/index.js", JSBridge.getGameUrl());
        assertTrue(JSBridge.isAudit());
    }

    @Test
    public void tooOldVersionOffersDownloadThenQuits() throws Exception {
        // 1.0.0 is below min_pack 1.0.1: a low_version_tips dialog is shown and no game URL is
        // set, which is what lets launch stop waiting.
        launchWithVersionFile(entry("2.0.0", "2.0.0", "1.0.1"));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.low_version_tips), shadowOf(dialog).getMessage().toString());
        assertEquals("", JSBridge.getGameUrl());

        // The button should open pack_entry in a view intent and finish the activity; finishing is
        // awaited because it need not happen during the click.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://localhost/plane.apk", opened.getDataString());
    }

    @Test
    public void splashFollowsScript() throws Exception {
        // The splash tip text follows script: setTips shows the first tip, loading appends a
        // percent, the color setters take hex strings, and showTextInfo(false) hides the text.
        SplashDialog splash = MainActivity.mSplashDialog;
        TextView tips = splash.findViewById(R.id.textView);

        JSBridge.setTips(new JSONArray("[\"Loading map\",\"Loading planes\"]"));
        waitFor(() -> "Loading map".contentEquals(tips.getText()));
        // 42.8 is shown as 42%, so the fraction is dropped, not rounded.
        JSBridge.loading(42.8);
        JSBridge.setFontColor("#FF0000");
        JSBridge.bgColor("#00FF00");
        JSBridge.showTextInfo(false);
        // Only the last change is awaited; asserting the earlier ones afterwards relies on them
        // applying in call order.
        waitFor(() -> tips.getVisibility() == View.INVISIBLE);
        assertEquals("Loading map(42%)", tips.getText().toString());
        assertEquals(Color.RED, tips.getCurrentTextColor());
        assertEquals(Color.GREEN, ((ColorDrawable) splash.findViewById(R.id.layout).getBackground()).getColor());

        // 250 shows as 100%, so the percent is capped.
        JSBridge.loading(250);
        waitFor(() -> "Loading map(100%)".contentEquals(tips.getText()));

        JSBridge.hideSplash();
        waitFor(() -> !splash.isShowing());
    }

    @Test
    public void gameVersRules() throws Exception {
        // Local 1.2.5 is compared with remote bounds: the cases show isAudit true when min_audit
        // <= local <= max_audit and isPack true only when local is below min_pack.
        GameVers vers = new GameVers();
        vers.setLocalPackVer("1.2.5");
        // Before any setRemote both checks are false.
        assertFalse("no version file yet", vers.isAudit() || vers.isPack());

        vers.setRemote(new JSONObject(entry("1.2.5", "1.3.0", "1.2.5")).getJSONObject("plane"));
        assertTrue("lower bound is inside", vers.isAudit());
        assertFalse("same as the least pack", vers.isPack());

        vers.setRemote(new JSONObject(entry("1.2.6", "1.3.0", "1.2.6")).getJSONObject("plane"));
        assertFalse("below the audit range", vers.isAudit());
        assertTrue("older revision than the least pack", vers.isPack());

        vers.setRemote(new JSONObject(entry("1.1.0", "1.2.4", "0.9.9")).getJSONObject("plane"));
        assertFalse("above the audit range", vers.isAudit());

        // 1.2.5 is within 1.0.0 to 1.9.0 via its minor part; min_pack 2.0 has only two parts and
        // the test expects isPack false even though 1.2.5 is lower.
        vers.setRemote(new JSONObject(entry("1.0.0", "1.9.0", "2.0")).getJSONObject("plane"));
        assertTrue("minor counts above revision", vers.isAudit());
        assertFalse("a short version is ignored", vers.isPack());
    }
}
