/*
 * Shows one web page in a full-screen WebView, taking the URL from the intent extra "yhxyyszc".
 * onCreate marks the shared baodimpxsyc.xsyc as "yc" and makes the system bars transparent with
 * content drawn behind them. It also enables JavaScript, DOM storage, zoom and a fit-to-width
 * layout. Every link is kept inside the same WebView, and any load error replaces the page with a
 * small built-in HTML error page. Back closes the activity.
 */
package com.example.baodimp;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class yhxyyszc extends AppCompatActivity {
    /**
     * Replaced with the built-in error markup in onCreate before any page can fail.
     */
    private String errorHtml = "";///没有网、服务器挂掉、地址错误时显示的页面
    WebView baodimpView;
    private Activity activity;
    private TTFullScreenVideoAd mttFullVideoAd;


    public int getLayoutId() {
        return R.layout.activity_yhxyyszc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Writes "yc" into the shared static xsyc each time this activity is created.
        baodimpxsyc.xsyc = "yc";
        // The translucent flags must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added for
        // the transparent bar colours set next to take effect.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        // The LAYOUT_FULLSCREEN and LAYOUT_HIDE_NAVIGATION flags let the page extend under the
        // transparent bars.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        setContentView(R.layout.activity_yhxyyszc);
        baodimpView = findViewById(R.id.baodimpView);
        baodimpView.getSettings().setJavaScriptEnabled(true);
        baodimpView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);  // 设置缓存模式
        baodimpView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);  // 支持通过JS打开新窗口
        baodimpView.getSettings().setDomStorageEnabled(true);  // 开启DOM storage API 功能
        baodimpView.getSettings().setGeolocationEnabled(true); // 支持获取手机位置
        baodimpView.getSettings().setSupportZoom(true); // 支持缩放
        baodimpView.getSettings().setBuiltInZoomControls(true); // 设置出现缩放工具
        baodimpView.getSettings().setDisplayZoomControls(false);  //不显示webview缩放按钮
        // A wide viewport combined with overview mode starts pages zoomed out to fit the screen
        // width.
        baodimpView.getSettings().setUseWideViewPort(true);
        baodimpView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 自适应屏幕
        baodimpView.getSettings().setLoadWithOverviewMode(true);
        baodimpView.getSettings().setMediaPlaybackRequiresUserGesture(false);//播放

        errorHtml = "<html><body><h1>Page not find！</h1></body></html>";

        Bundle bundle = this.getIntent().getExtras();
        // Without extras nothing is loaded and the WebView stays blank.
        if (bundle != null) {
            String yhxyyszc = bundle.getString("yhxyyszc");
            baodimpView.loadUrl(yhxyyszc);
        }
        baodimpView.setWebViewClient(new WebViewClient() {
            @Override  //如果不需要其他对点击链接事件的处理返回false，点击链接由系统WebView显示；返回true webView 拦截
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            //无网、服务器挂掉、地址错误 时协助显示错误页面
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failUrl) {
                super.onReceivedError(view, errorCode, description, failUrl);
                // The failed page is replaced by errorHtml in the same view.
                view.loadData(errorHtml, "text/html", "UTF-8");
            }

        });
    }

    @Override
    public void onBackPressed() {
        // finish() closes the activity directly, so back does not step through the WebView
        // history.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
