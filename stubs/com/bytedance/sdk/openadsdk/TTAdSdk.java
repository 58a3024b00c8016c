// Plain stand-in for the ad SDK's entry point, which no registry serves. init keeps the
// application context and registers the bridge's activity tracker; ads load only once the SDK
// has been set up and started.
package com.bytedance.sdk.openadsdk;

import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.openadsdk.zv.yd;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static TTAdConfig sConfig;
    private static boolean sStarted;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
        Application application = (Application) context.getApplicationContext();
        TTAppContextHolder.setContext(application);
        application.registerActivityLifecycleCallbacks(yd.zv().w());
        sConfig = config;
    }

    public static boolean isInitSuccess() {
        return sConfig != null;
    }

    public static void start() {
        sStarted = isInitSuccess();
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    static boolean isReady() {
        return isInitSuccess() && sStarted;
    }
}
