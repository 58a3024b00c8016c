/*
 * Exercises MainActivity's update check and the VersionDialog download flow against a JDK
 * HttpServer on loopback. The server serves index.json with a settable version and APK path, a
 * 300000-byte random APK, and a path that answers 500. A JVM-wide stream handler factory redirects
 * https URLs to that server. Tests check the dialog texts, download progress, saved bytes and
 * install intent. They also check an existing file of right or wrong size, a retry after a server
 * error, and no dialog for an equal version.
 */
package com.example.baodimp;

import static com.example.baodimp.TestSupport.consentedApp;
import static com.example.baodimp.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Job 7 and the update check of job 5, against an HTTP server on loopback. The app's fixed https
 * URL of index.json is routed to that server by this test alone.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * The bytes are the same in every test, because seed 7 refills them identically in each setUp.
     */
    private static final byte[] APK = new byte[300_000];
    /**
     * This is static and volatile because the handler, installed once, reads it on HTTP threads
     * while each test's server gets a new port.
     */
    private static volatile int port;
    /**
     * URL.setURLStreamHandlerFactory may be set only once per JVM, and this flag keeps later setUp
     * calls from trying again.
     */
    private static boolean routed;

    private final AtomicInteger indexRequests = new AtomicInteger();
    private HttpServer server;
    private volatile String version = "2.0";
    private volatile String apkPath = "/app.apk";
    private Application app;

    @Before
    public void setUp() throws IOException {
        new Random(7).nextBytes(APK);
        // Port 0 lets the system pick a free port, which is read back below.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/uploadfiles/index.json", exchange -> {
            // demo_info points at this server's apkPath, which the error test swaps to
            // /broken.apk.
            String json = "{\"data\":{\"version\":\"" + version + "\",\"desc\":\"修复问题\",\"demo_info\":\"http://127.0.0.1:"
                    + port + apkPath + "\"}}";
            respond(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
            // The request is counted after responding, so sameVersionShowsNoDialog knows the body
            // was sent.
            indexRequests.incrementAndGet();
        });
        server.createContext("/app.apk", exchange -> respond(exchange, 200, APK));
        server.createContext("/broken.apk", exchange -> respond(exchange, 500, new byte[0]));
        server.start();
        port = server.getAddress().getPort();
        if (!routed) {
            // Returning null for other protocols keeps their default handlers, so the http URL
            // built below is not rerouted.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    return new URL("http", "127.0.0.1", port, url.getFile()).openConnection();
                }
            });
            routed = true;
        }
        app = consentedApp(false);
    }

    @After
    public void tearDown() {
        // The handler factory stays installed and follows the port that the next setUp stores.
        server.stop(0);
    }

    private static void respond(HttpExchange exchange, int status, byte[] body) throws IOException {
        // -1 tells HttpServer there is no body. Otherwise the length goes out as Content-Length,
        // which getFileLenght and the progress math need.
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Starts the main screen and waits for its update dialog's button to leave the file check. */
    private Button updateButton() throws InterruptedException {
        // The earlier dialog is remembered so that the wait ends only on one created by this
        // start.
        Dialog before = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The dialog arrives from a background thread through runOnUiThread, so the looper is
        // polled until it shows.
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof VersionDialog);
        VersionDialog dialog = (VersionDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本2.0", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("修复问题", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        Button button = dialog.findViewById(R.id.btn_update);
        // The button stays disabled while the dialog checks the local file.
        waitUntil(button::isEnabled);
        return button;
    }

    @Test
    public void newVersionDownloadsWithProgressAndInstalls() throws Exception {
        Button button = updateButton();
        assertEquals("立即下载", button.getText().toString());
        List<String> labels = new ArrayList<>();
        // Records every label the button takes, so the progress texts can be inspected afterwards.
        button.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                labels.add(s.toString());
            }
        });
        button.performClick();
        waitUntil(() -> button.getText().toString().equals("安装"));
        // Progress must reach 100%, and the whole label list becomes the failure message.
        assertTrue(labels.toString(), labels.contains("100%"));
        File apk = new File(baodimpxsyc.savePathup, "baodimpandroid.apk");
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));

        button.performClick();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The authority is the package name plus .fileprovider, as installAPK builds it.
        assertEquals("com.example.baodimp.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void localFileCountsOnlyWithTheRemoteLength() throws Exception {
        // This writes into the directory MainActivity stores in savePathup.
        File apk = new File(app.getExternalFilesDir(null), "baodimpandroid.apk");
        Files.write(apk.toPath(), APK);
        // A local file equal to the remote 300000 bytes is offered for install directly.
        assertEquals("安装", updateButton().getText().toString());
        Files.write(apk.toPath(), new byte[10]);
        // At 10 bytes the file no longer matches, so a download is offered again.
        assertEquals("立即下载", updateButton().getText().toString());
    }

    @Test
    public void serverErrorOffersDownloadAgain() throws Exception {
        // The download URL answers 500, open rejects it and the dialog then offers a retry.
        apkPath = "/broken.apk";
        Button button = updateButton();
        button.performClick();
        waitUntil(() -> button.getText().toString().equals("重新下载"));
    }

    @Test
    public void sameVersionShowsNoDialog() throws Exception {
        // This matches the installed version name the test relies on, so no dialog should follow.
        version = "1.0";
        Robolectric.buildActivity(MainActivity.class).setup();
        // The test waits until the index was served, then gives the background thread time to
        // finish and runs what it posted.
        waitUntil(() -> indexRequests.get() == 1);
        Thread.sleep(500);
        TestSupport.idle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
