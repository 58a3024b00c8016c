/*
 * Exposes a singleton Bridge whose call method dispatches on an integer type. Depending on the
 * type it returns the background state from an ActivityLifecycleTracker or the app context,
 * forwards to a bridge got from the router, or attaches an EventListener to foreground and
 * background changes. The tracker hears nothing until the callbacks from w() are registered with
 * the Application, and forwarding returns null until zv(w) sets the router.
 */
package com.bytedance.sdk.openadsdk.zv;

import android.app.Application;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAppContextHolder;

public final class yd implements Bridge {
    private static volatile yd instance;

    private ActivityLifecycleTracker tracker = new ActivityLifecycleTracker();

    private w router;

    private yd() {

    }

    /**
     * Double-checked locking on the class with a volatile field builds a single instance even when
     * first calls race.
     */
    public static yd zv() {
        if (instance == null) {
            synchronized (yd.class) {
                if (instance == null) {
                    instance = new yd();
                }
            }
        }
        return instance;
    }

    @Override
    public ValueSet values() {
        return com.bykv.zv.zv.zv.zv.w.zv().zv(10000, 5).w();
    }

    @Override
    public <T> T call(int type, ValueSet args, Class<T> returnType) {
        switch (type) {
            case 2:
                // The tracker flag starts false, so before any activity has started this reports
                // foreground.
                return (T)tracker.isBackground();
            case 3:
                return (T)TTAppContextHolder.getContext();
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                // Types 4 to 8 all go to the bridge the router returns for key 4, passing the
                // original type on; with no router or no bridge the call yields null.
                if (router != null) {
                    Bridge bridge = router.zv(4);
                    if (bridge != null) {
                        return bridge.call(type, args, returnType);
                    }
                }
                break;
            case 9:
                Object obj = args.objectValue(0, Object.class);
                if (obj instanceof EventListener) {
                    setEventListener((EventListener) obj);
                }
                break;
            case 10:
                if (router == null) return null;
                //将type参数传过去
                return (T)router.zv(args.intValue(0));
        }
        return null;
    }

    private void setEventListener(EventListener listener) {
        //前台时发送事件1，进入后台时发送事件0
        tracker.setListener(new ActivityLifecycleTracker.Listener() {
            @Override
            public void onForeground() {
                listener.onEvent(1, null);
            }

            @Override
            public void onBackground() {
                listener.onEvent(0, null);
            }
        });
    }

    public Application.ActivityLifecycleCallbacks w() {
        return tracker;
    }

    public void zv(w router) {
        this.router = router;
    }
}
