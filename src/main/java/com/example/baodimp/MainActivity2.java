/*
 * Hosts a WebView page and, on some entries, first shows a full-screen video ad. The page comes
 * from the static baodimpxsyc.baodimpblank: addresses ending in two fixed page names load fixed
 * pages directly. Any other address goes through a daily counter in its own preferences file,
 * which allows an ad only with camera permission, more than 5 minutes after the last attempt, and
 * while the count is 9 or less. Ad error, close and skip all end by loading that same page, and
 * back always returns to MainActivity.
 */
package com.example.baodimp;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.LayoutRes;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.example.baodimp.config.TTAdManagerHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity2 extends AppCompatActivity {


    WebView baodimpView;
    /**
     * Fallback page written in onCreate and shown by onReceivedError in place of a failed load.
     */
    private String errorHtml = "";
    private TTFullScreenVideoAd mttFullVideoAd;
    private TTAdNative mTTAdNativecp;
    private Activity activity;

    @LayoutRes
    public int getLayoutId() {

        return R.layout.activity_main2;
    }

    /**
     * checkSelfPermission on a Context needs API 23, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baodimpxsyc.xsyc = "yc";
        // Without camera permission mTTAdNativecp stays null, and loadAdcpgg then shows the page
        // instead of requesting an ad.
        if(checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
        {

        }
        else {
            //step3:创建TTAdNative对象，用于调用广告请求接口
            mTTAdNativecp = TTAdManagerHolder.get().createAdNative(this);
        }

        // Clearing the translucent flags and drawing transparent bar backgrounds, together with
        // the layout flags below, lets the content run behind the status and navigation bars.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        setContentView(R.layout.activity_main2);
        baodimpView = findViewById(R.id.baodimpView); // 初始化网页窗体
        baodimpView.getSettings().setJavaScriptEnabled(true);
        baodimpView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        baodimpView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        baodimpView.getSettings().setDomStorageEnabled(true);
        baodimpView.getSettings().setGeolocationEnabled(true);

        baodimpView.getSettings().setSupportZoom(true); // 支持缩放
        baodimpView.getSettings().setBuiltInZoomControls(true); // 启用内置缩放装置
        baodimpView.getSettings().setDisplayZoomControls(false);
        // 若为true,html中的viewport属性有效，否则无效
        baodimpView.getSettings().setUseWideViewPort(true);
        // 支持内容重新布局
        baodimpView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        baodimpView.getSettings().setLoadWithOverviewMode(true);//自适应屏幕
        baodimpView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        errorHtml = "<html><body>" +
                "<h1>Page not find！</h1>" +
                "</body></html>";
        // These two suffixes bypass the ad counter and load fixed pages; only the end of the
        // string is checked.
        if(baodimpxsyc.baodimpblank.endsWith("tjewm.php"))
        {
            baodimpView.loadUrl("https://www.portal.example/tjewm.php");
        }
        else if(baodimpxsyc.baodimpblank.endsWith("mzsm.php")){
            baodimpView.loadUrl("https://www.portal.example/mzsm.php");
        }
        else {
            //1 取得用于记次数的sharedPreferences文件
            SharedPreferences sharedPreference01 = getSharedPreferences("my_prefscpgg", Context.MODE_PRIVATE);
            // 获取当前时间
            Date currentDates = new Date();
            long currentTimes = currentDates.getTime();
            long currentdates = currentDates.getTime();

            if(sharedPreference01 == null) {
                // 取得编辑器
                SharedPreferences.Editor editor = sharedPreference01.edit();
                editor.putLong("date", currentTimes);
                editor.putLong("time", currentdates);
                editor.putInt("cishu", 1);
                editor.apply();

            } else {
                // Missing keys default to 0, formatted as the epoch day, so the first visit takes
                // the new-day branch.
                long savedDate = sharedPreference01.getLong("date", 0);
                // 获取上次显示时间
                long savedTime = sharedPreference01.getLong("time", 0);
                //获取显示次数
                int savedCishu = sharedPreference01.getInt("cishu", 0);
                //判断是否为同一天
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                String currentDate = sdf.format(currentTimes).substring(0,8); // 获取格式化后的日期
                String lastDate = sdf.format(savedDate).substring(0,8); // 获取上一个日期
                if(currentDate.equals(lastDate))   //同一天
                {
                    // A new day sets the count to 1 and each same-day ad attempt adds 1 before
                    // loading, so the saved count goes 2, 3 and on up to 10. From 10 this check
                    // passes, so counting the new-day ad, at most ten ads are tried per day.
                    if(savedCishu > 9)   //次数大于9次不再展示广告
                    {
                        baodimpView.loadUrl(baodimpxsyc.baodimpblank);
                    }
                    else {
                        // The limit is 300 000 ms: a visit 4 minutes after the last attempt gives
                        // 240 000, which is not above the limit, so the page loads with no ad.
                        if(currentdates - savedTime > 5 * 60 * 1000)    //超过5分钟执行加载全屏广告
                        {
                            // The count and time are saved before the request, so a failed or
                            // skipped ad still uses up an attempt and restarts the 5-minute gap.
                            int cishu = savedCishu + 1;
                            SharedPreferences.Editor editor = sharedPreference01.edit();
                            editor.putLong("time", currentdates);
                            editor.putInt("cishu", cishu);
                            editor.apply();
                            //执行加载全屏广告
                            loadAdcpgg("YOUR_FULLSCREEN_CODE_ID");
                        }
                        else {
                            baodimpView.loadUrl(baodimpxsyc.baodimpblank);
                        }
                    }
                }
                else {  //不是同一天
                    // 设置保存的日期
                    SharedPreferences.Editor editor = sharedPreference01.edit();
                    editor.putLong("date", currentTimes);
                    editor.putLong("time", currentdates);
                    editor.putInt("cishu", 1);
                    editor.apply();
                    //执行加载全屏广告
                    if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        baodimpView.loadUrl(baodimpxsyc.baodimpblank);
                    }
                    else {
                        loadAdcpgg("YOUR_FULLSCREEN_CODE_ID");
                    }
                }
            }
        }
        baodimpView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each navigation is reloaded into this same WebView, and returning true tells the
                // WebView the request is handled.
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onReceivedError(WebView view ,int errorCode,String description,String failingUrl) {
                // 当加载错误时，显示错误页面
                super.onReceivedError(view,errorCode,description,failingUrl);
                view.loadData(errorHtml,"text/html","UTF-8");
            }
        });


    }
    public void onBackPressed() { // 改写物理按键——返回的逻辑
        // Back never steps to a previous page in the WebView; it opens MainActivity and closes
        // this screen.
        startActivity(new Intent(this, MainActivity.class));
        this.finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mttFullVideoAd != null) {
            mttFullVideoAd = null;
        }
    }

    //全屏视频广告
    private void loadAdcpgg(String codeId01) {
        //未获取权限时没有创建AdNative，直接显示页面
        if (mTTAdNativecp == null) {
            baodimpView.loadUrl(baodimpxsyc.baodimpblank);
            return;
        }
        // Deep links are allowed for this ad, and the request is marked as preload like the splash
        // request.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId01)
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.PRELOAD)//标注此次的广告请求用途为预加载
                .build();
        //step5:请求广告
        mTTAdNativecp.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // On any load error the user goes straight to the page.
                baodimpView.loadUrl(baodimpxsyc.baodimpblank);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                // The ad is shown as soon as it is cached, with the GAME_GIFT_BONUS scene and a
                // null third argument; the listener is attached after showing.
                mttFullVideoAd = ad;
                mttFullVideoAd.showFullScreenVideoAd(MainActivity2.this, TTAdConstant.RitScenes.GAME_GIFT_BONUS,null);
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        // Closing the ad loads the page that was held back for it.
                        baodimpView.loadUrl(baodimpxsyc.baodimpblank);
                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onSkippedVideo() {
                        // Skipping also loads the page and sets xsyc to "yc", the same value
                        // onCreate already set.
                        baodimpView.loadUrl(baodimpxsyc.baodimpblank);
                        baodimpxsyc.xsyc = "yc";
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }
}
