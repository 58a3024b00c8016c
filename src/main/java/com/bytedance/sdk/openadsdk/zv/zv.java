package com.bytedance.sdk.openadsdk.zv;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts started activities. The app is treated as foreground while the count is above zero.
 */
class zv implements Application.ActivityLifecycleCallbacks {
    //为true表示已没有处于started状态的Activity，即应用在后台
    private static volatile boolean zv;
    private int w = 0;

    private zv_2 yd;

    /**
     * Returns false until the first time the count falls back to zero.
     */
    public Boolean zv() {
        return zv;
    }

    public void zv(zv_2 listener) {
        this.yd = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        w ++;
        zv = false;
        if(yd != null) {
            yd.w();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Stop can arrive after the next activity has started, so the count avoids a false
        // background report during a switch.
        if(--w == 0) {
            zv = true;
            if(yd != null) {
                yd.zv();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public interface zv_2 {
        //回到前台
        void w();
        //进入后台
        void zv();
    }
}
