/*
 * Shows the portal page full screen in a WebView and checks in the background whether a newer app
 * version is published. The page never navigates here: any link it opens is stored in the shared
 * static baodimpxsyc.baodimpblank, MainActivity2 is started and this screen finishes, so
 * MainActivity2 reads that field after this hand-off. A failed load swaps in a small inline error
 * page. The version check runs on its own thread, sets baodimpxsyc.savePathup for AppUtils and
 * posts the VersionDialog back to the UI thread.
 */
package com.example.baodimp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.example.baodimp.utils.VersionBean;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * Main screen: loads the portal page; every link it opens goes to MainActivity2. On start it
 * checks baodimpuploadjsom for a new version and offers the update.
 */
public class MainActivity extends AppCompatActivity {

    WebView baodimpView;
    private String errorHtml = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent flags are cleared so that the transparent bar colours set below take
        // effect, and the layout flags then let the page draw behind both system bars.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        setContentView(R.layout.activity_main);
        baodimpView = findViewById(R.id.baodimpview);
        baodimpView.getSettings().setJavaScriptEnabled(true);
        baodimpView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        baodimpView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        baodimpView.getSettings().setDomStorageEnabled(true);
        baodimpView.getSettings().setGeolocationEnabled(true);
        baodimpView.getSettings().setSupportZoom(true);
        baodimpView.getSettings().setBuiltInZoomControls(true);
        baodimpView.getSettings().setDisplayZoomControls(false);
        baodimpView.getSettings().setUseWideViewPort(true);
        baodimpView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        baodimpView.getSettings().setLoadWithOverviewMode(true);
        baodimpView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        errorHtml = "<html><body>" +
                "<h1>Page not find！</h1>" +
                "</body></html>";
        baodimpView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // MainActivity2 reads the link from baodimpblank as it starts.
                baodimpxsyc.baodimpblank = url;
                startActivity(new Intent(MainActivity.this, MainActivity2.class));
                finish();
                // Returning true keeps this WebView from loading the link itself.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The failed page is replaced in the same view, and the failing URL is not loaded
                // again.
                view.loadData(errorHtml, "text/html", "UTF-8");
            }
        });
        // The update check starts right after the page load is queued, and both proceed at once
        // because the check has its own thread.
        baodimpView.loadUrl(baodimpxsyc.baodimpurl1);
        checkVersion();
    }

    /**
     * Reads the update data off the main thread; a new version opens VersionDialog, and a failure
     * to read or parse shows nothing.
     */
    private void checkVersion() {
        new Thread(() -> {
            // Try-with-resources closes the stream on every path, including a JSON parse failure.
            try (InputStream in = new URL(baodimpxsyc.baodimpuploadjsom).openStream()) {
                // The \A delimiter makes next() return the whole body as one token. An empty body
                // makes next() throw, and the catch below absorbs it.
                JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next())
                        .getJSONObject("data");
                VersionBean.Data data = new VersionBean.Data(json.getString("version"),
                        json.getString("desc"), json.getString("demo_info"));
                String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                // Plain string inequality decides. Remote "2.0" against installed "1.0" opens the
                // dialog, and equal strings do nothing.
                if (!data.getVersion().equals(versionName)) {
                    // This is set before the dialog appears because AppUtils builds the APK path
                    // from this field.
                    baodimpxsyc.savePathup = getExternalFilesDir(null).getAbsolutePath();
                    runOnUiThread(() -> new VersionDialog(this, data).show());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
