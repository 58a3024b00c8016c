/*
 * Launch screen that first asks for consent to the user agreement and privacy policy, then on
 * later launches decides whether to show a splash ad before opening MainActivity. Consent is a
 * boolean in one preferences file; agreeing saves it and goes straight to MainActivity. Once
 * consent exists, the ad is tried only with camera permission, while the same-day count in a
 * second preferences file is 3 or less, and only if more than 10 seconds have passed since the
 * last recorded time. Load failure, render failure and ad close each end by starting MainActivity
 * and finishing this activity.
 */
package com.example.baodimp;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.example.baodimp.config.TTAdManagerHolder;
import com.example.baodimp.utils.SplashClickEyeManager;
import com.example.baodimp.utils.UIUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CSJSplashActivity extends Activity {

    private static final String TAG = "SplashActivity";
    /**
     * Passed as the timeout argument of loadSplashAd, in milliseconds.
     */
    private static final int AD_TIME_OUT = 3000;
    /**
     * Slot code id set on the AdSlot built in loadSplashAd.
     */
    private String mCodeId = "YOUR_SPLASH_CODE_ID";
    private boolean mForceGoMain;
    private TTAdNative mTTAdNativekp;
    private Activity mactivity;

    private FrameLayout mSplashContainer;
    private CSJSplashAd mSplashAd;
    private CSJSplashAd.SplashClickEyeListener mSplashClickEyeListener;
    private SplashClickEyeManager mSplashClickEyeManager;
    private LinearLayout  mSplashHalfSizeLayout; //开屏半屏布局容器
    private FrameLayout mSplashSplashContainer; //开屏半屏内部广告容器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        hideBottomUIMenu();
        mactivity = this;

        mSplashContainer = findViewById(R.id.splash_container);

        //开屏半屏布局
        mSplashHalfSizeLayout = findViewById(R.id.splash_half_size_layout);
        //开屏半屏广告内部容器
        mSplashSplashContainer = findViewById(R.id.splash_container_half_size);
        isFirstStart();
    }
// 定义一个方法，判断并提示用户是否是第一次启动该APP
    public void isFirstStart()
    {
        // The consent flag lives in its own private preferences file, separate from the ad
        // counters in my_prefs01.
        SharedPreferences setting = getSharedPreferences("NB_FIRST_START",Context.MODE_PRIVATE);
// 取得相应的值，如果没有该值， 则说明还未写入，用true作为默认值
        boolean isFirstStart = setting.getBoolean("FIRST_START", true );
        // A missing key reads as true, so a fresh install and a user who never agreed both see the
        // dialog.
        if (isFirstStart) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            TextView title = new TextView(this);
            title.setText(Html.fromHtml("<font color='#008b8b'>用户协议和隐私政策</font>"));
            title.setPadding(0, 30, 0, 15);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(18);
            title.setTextColor(Color.BLACK);

            SpannableStringBuilder spanString = new SpannableStringBuilder("欢迎您使用晨光生活APP，根据个人信息安全规范的要求，尊重并保护"
                    + "用户的个人隐私安全，请您在使用前仔细阅读");
            // Each clickable title opens yhxyyszc with the page address in an extra of the same
            // name; the colour span covers the same range so the link stands out from the text.
            SpannableString nameString = new SpannableString("《用户协议》");
            nameString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // 处理点击事件
                    Intent intent = new Intent(CSJSplashActivity.this, yhxyyszc.class);
                    intent.putExtra("yhxyyszc", "https://www.portal.example/yhxy.php");
                    startActivity(intent);
                }}, 0, nameString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameString.setSpan(new ForegroundColorSpan(Color.parseColor("#008b8b")), 0, nameString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.append(nameString);
            spanString.append("与");
            SpannableString sizeString = new SpannableString("《隐私政策》");
            sizeString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // 处理点击事件
                    Intent intent = new Intent(CSJSplashActivity.this, yhxyyszc.class);
                    intent.putExtra("yhxyyszc", "https://www.portal.example/yszc.php");
                    startActivity(intent);
                }}, 0, sizeString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sizeString.setSpan(new ForegroundColorSpan(Color.parseColor("#008b8b")), 0, sizeString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.append(sizeString);
            spanString.append("条款，同意后开启我们的服务。");

            TextView message = new TextView(this);
            // Without LinkMovementMethod the ClickableSpans would not receive taps.
            message.setMovementMethod(LinkMovementMethod.getInstance());
            message.setText(spanString);
            // Sets the colour drawn behind a link while it is pressed to the white colour
            // resource.
            message.setHighlightColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
            message.setPadding(40, 0, 40, 0);
            message.setTextSize(16F);
            message.setLineSpacing(8, 1);
            message.setTextColor(Color.parseColor("#5C5C5C"));
            //开始动态设置弹窗的背景为圆角
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setCornerRadius(30);
            gradientDrawable.setColor(Color.WHITE);

            // Not cancelable, so back or an outside tap cannot dismiss it; the user must pick one
            // of the two buttons.
            builder.setCustomTitle(title)
                    .setView(message)
                    .setCancelable(false)
                    .setPositiveButton("同意", (dialog, which) -> {
                        // Only agreeing writes FIRST_START=false; this first run goes to
                        // MainActivity without SDK set-up or ad, and later launches take the else
                        // branch.
                        setting.edit().putBoolean("FIRST_START", false).apply();
                        startActivity(new Intent(this, MainActivity.class));
                        this.finish();
                    })
                    .setNeutralButton("不同意", (dialog, which) -> {
                        // Disagreeing saves nothing, so the dialog appears again on the next
                        // launch.
                        this.finish();
                    }) ;
            Dialog alertDialog = builder.create();
            // The window exists after create(), so its background is swapped for the rounded white
            // drawable before show().
            alertDialog.getWindow().setBackgroundDrawable(gradientDrawable);
            alertDialog.show();
        }
        else {
            // Without camera permission MainActivity is started at once, with no SDK set-up or ad.
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(this, MainActivity.class));
                this.finish();
                return;
            }
            baodimpxsyc.xsyc = "yc";
            baodimpxsyc.csszqx = "";

            //step1:初始化sdk
            TTAdManagerHolder.init(getApplicationContext());
            TTAdManagerHolder.start(this);

            //1 得到AdNative
            mTTAdNativekp = TTAdManagerHolder.get().createAdNative(this);
            //2 取得用于记次数的sharedPreferences文件
            SharedPreferences sharedPreference01 = getSharedPreferences("my_prefs01", Context.MODE_PRIVATE);
            // 获取当前时间
            Date currentDates = new Date();
            // Both values are the same instant: one is written as "date", the day the counter was
            // last reset, the other as "time", the moment compared against the 10-second gap.
            long currentTimes = currentDates.getTime();
            long currentdates = currentDates.getTime();

            if(sharedPreference01 == null) {
                // 取得编辑器
                SharedPreferences.Editor editor = sharedPreference01.edit();
                editor.putLong("date", currentTimes);
                editor.putLong("time", currentdates);
                editor.putInt("cishu", 1);
                editor.apply();
                //执行加载开屏样式广告
                loadSplashAd();
            } else {
                // Missing keys default to 0, which formats to the epoch day and differs from the
                // current day, so a first run after consent takes the new-day branch that resets
                // the counters and loads the ad.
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
                    // The count is reset to 1 each new day and raised only by onSplashAdClick, so
                    // after three ad clicks on one day it reads 4 and the ad is skipped until the
                    // date changes.
                    if(savedCishu > 3)   //次数大于3次跳过开屏广告
                    {
                        startActivity(new Intent(this, MainActivity.class));
                        this.finish();
                    }
                    else {
                        // The gap is strict and measured from the last reset or click: with "time"
                        // saved 5 000 ms ago, 5 000 is not above 10 000, so MainActivity opens
                        // with no ad.
                        if(currentdates - savedTime > 10 * 1000)    //超过十秒执行加载开屏样式广告
                        {
                            loadSplashAd();
                        }
                        else {
                            startActivity(new Intent(this, MainActivity.class));
                            this.finish();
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
                    //执行加载开屏样式广告
                    loadSplashAd();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mForceGoMain = true;
    }

    private void loadSplashAd() {
        // Turns the click-eye feature off on the shared manager before the request.
        SplashClickEyeManager.getInstance().setSupportSplashClickEye(false);

        DisplayMetrics dm01 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm01);
        // The express view size is given in dp and the image size in px, both covering the full
        // screen as UIUtils measures it.
        int screenWightpx = UIUtils.getScreenWidthInPx(this);//屏幕宽度（px，如：480px）
        float screenWightdp = UIUtils.getScreenWidthDp(this);//屏幕宽度（dp，如：320dp）
        int screenHeightpx = UIUtils.getScreenHeight(this);//屏幕高度（px，如：800px）
        // 将像素值转换为dp
        float screenHeightdp = UIUtils.px2dip(this,screenHeightpx);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mCodeId)
                //个性化模板广告的大小设置
                .setExpressViewAcceptedSize(screenWightdp,screenHeightdp)
                //广告期望图片的大小设置
                .setImageAcceptedSize(screenWightpx,screenHeightpx)
                .setAdLoadType(TTAdLoadType.PRELOAD)//标注此次的广告请求用途为预加载
                .build();


    // Showing happens in onSplashRenderSuccess, not onSplashLoadSuccess; load failure, render
    // failure and ad close each start MainActivity and finish this activity.
    mTTAdNativekp.loadSplashAd(adSlot,new TTAdNative.CSJSplashAdListener() {
        @Override
        public void onSplashLoadFail(CSJAdError csjAdError) {
            startActivity(new Intent(CSJSplashActivity.this, MainActivity.class));
            finish();
        }

        @Override
        public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {

        }

        @Override
        public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
            // The ad is kept in a field and attached to the full-screen container before its
            // listener is set.
            mSplashAd = csjSplashAd;

            //显示开屏广告
            mSplashAd.showSplashView(mSplashContainer);
            //设置SplashView的交互监听器
            mSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                @Override
                public void onSplashAdShow(CSJSplashAd csjSplashAd) {

                }
                @Override
                public void onSplashAdClick(CSJSplashAd splashAd) {
                    //1 得到系统当前时间
                    Date currentDates = new Date();
                    long currentdates = currentDates.getTime();
                    SharedPreferences sharedPreference01 = getSharedPreferences("my_prefs01", Context.MODE_PRIVATE);
                    int cishu = sharedPreference01.getInt("cishu", 0);
                    cishu = cishu + 1;
                    // 取得编辑器
                    SharedPreferences.Editor editor = sharedPreference01.edit();
                    editor.putLong("time", currentdates);
                    editor.putInt("cishu", cishu);
                    editor.apply();
                }

                @Override
                public void onSplashAdClose(CSJSplashAd splashAd, int closeType) {
                    // Whatever the close type, the app moves on to MainActivity.
                    startActivity(new Intent(CSJSplashActivity.this, MainActivity.class));
                    finish();
                }
            });
        }

        @Override
        public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
            startActivity(new Intent(CSJSplashActivity.this, MainActivity.class));
            finish();
        }
    },AD_TIME_OUT);

}

    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
