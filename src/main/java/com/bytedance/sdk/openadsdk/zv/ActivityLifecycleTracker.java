/*
 * Tracks whether the app has any started activity by counting starts and stops from the Android
 * lifecycle callbacks. It keeps a static background flag and tells one optional listener; the
 * other callbacks do nothing.
 */
package com.bytedance.sdk.openadsdk.zv;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    //为true表示已没有处于started状态的Activity，即应用在后台
    private static volatile boolean isBackground;
    private int startedCount = 0;

    private Listener listener;

    public Boolean isBackground() {
        return isBackground;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // onForeground fires on every start, even when another activity is already started.
        startedCount ++;
        isBackground = false;
        if(listener != null) {
            listener.onForeground();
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
        // With two started activities, stopping one leaves 1 and reports nothing; stopping the
        // other leaves 0 and reports background.
        if(--startedCount == 0) {
            isBackground = true;
            if(listener != null) {
                listener.onBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public interface Listener {
        //回到前台
        void onForeground();
        //进入后台
        void onBackground();
    }
}
