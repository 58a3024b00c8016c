/*
 * Shows a full-screen splash ad from the TTAdSdk ad library and then hands off to MainActivity.
 * onCreate measures the screen, builds an AdSlot sized to it and calls loadSplashAd with a 3000 ms
 * timeout. If loading or rendering fails, the activity opens MainActivity and finishes. If
 * rendering succeeds, the ad view goes into the container and a close listener waits. When the ad
 * closes, that listener opens MainActivity. Every exit path calls finish(), so back from
 * MainActivity does not return to the splash.
 */
package com.example.baodimp;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.example.baodimp.utils.UIUtils;

public class SplashActivity extends AppCompatActivity {
    /**
     * Load timeout in milliseconds, passed as the last argument of loadSplashAd.
     */
    private static final int AD_TIME_OUT = 3000;
    /**
     * The ad host view, found as R.id.fl in aplash_page; it is null-checked before the ad is
     * attached.
     */
    private FrameLayout mSplashContainer;
    private boolean mIsExpress = false;
    private TTAdNative ttAdNative;
    /**
     * Only read in onCreate; when true, the requested ad height shrinks to four fifths of the
     * screen.
     */
    private boolean mIsHalfSize = false;
    private boolean mIsSplashClickEye = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aplash_page);
        mSplashContainer = findViewById(R.id.fl);
        // The ad loader is created against this activity and used once, for the splash request
        // below.
        ttAdNative = TTAdSdk.getAdManager().createAdNative(this);//穿山甲
        hideBottomUIMenu();//隐藏底部导航栏
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metric = new DisplayMetrics();
        display.getRealMetrics(metric);
        // The express size is passed in dp and the image size in px, so each screen dimension is
        // read in both units.
        float realWidth = UIUtils.getScreenWidthDp(this);
        int realWidthpx = UIUtils.getScreenWidthInPx(this);
        int realHeight = UIUtils.getScreenHeight(this);
        float realHeightDp = UIUtils.px2dip(this, realHeight);
        // Example: a 2000 px, 800 dp tall screen asks for 1600 px and 640 dp; the int cast drops
        // any fraction of a pixel.
        if (mIsHalfSize) {
            realHeightDp = realHeightDp * 4 / 5.f;
            realHeight = (int) (realHeight * 4 / 5.f);
        }
        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("888991211")
                .setExpressViewAcceptedSize(realWidth, realHeightDp)
                .setImageAcceptedSize(realWidthpx, realHeight)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                if (ad == null) {
                    return;
                }
                // The ad is attached only while the container exists and the activity is not
                // already finishing; otherwise it moves straight on to MainActivity.
                if ((mSplashContainer != null) && !isFinishing()) {
                    // Clearing the container first leaves this ad as its only child.
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    ad.showSplashView(mSplashContainer);
                } else {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
                if (ad == null) {
                    return;
                }

                // The close listener is attached after showSplashView, and it is the only route
                // from a shown ad to MainActivity.
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {

                    }

                    // closeType is not inspected, so every kind of close leads to MainActivity.
                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        finish();
                    }
                });

            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        }, AD_TIME_OUT);
    }

    /**
     * The flags hide the status and navigation bars; IMMERSIVE_STICKY lets a swipe show them
     * briefly before they hide again.
     */
    protected void hideBottomUIMenu() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
