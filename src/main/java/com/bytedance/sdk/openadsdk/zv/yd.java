package com.bytedance.sdk.openadsdk.zv;

import android.app.Application;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAppContextHolder;

/**
 * Single process-wide bridge, reached through zv(). Types 4 to 8 are forwarded to the bridge that
 * the router returns for key 4.
 */
public final class yd implements Bridge {
    private static volatile yd zv;

    private zv yd = new zv();

    private w w_3;

    private yd() {

    }

    /**
     * Double-checked locking; the volatile field keeps a half-built instance from being seen by
     * another thread.
     */
    public static yd zv() {
        if (zv == null) {
            synchronized (yd.class) {
                if (zv == null) {
                    zv = new yd();
                }
            }
        }
        return zv;
    }

    @Override
    public ValueSet values() {
        return com.bykv.zv.zv.zv.zv.w.zv().zv(10000, 5).w();
    }

    @Override
    public <T> T call(int type, ValueSet args, Class<T> returnType) {
        // Types not listed here, and forwarded types with no router or bridge, return null.
        switch (type) {
            case 2:
                return (T)yd.zv();
            case 3:
                return (T)TTAppContextHolder.getContext();
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                // Before a router is set through zv(w), types 4 to 8 return null without any
                // forwarding.
                if (w_3 != null) {
                    Bridge bridge = w_3.zv(4);
                    if (bridge != null) {
                        return bridge.call(type, args, returnType);
                    }
                }
                break;
            case 9:
                // Only an EventListener at index 0 is registered; any other value is ignored. The
                // call itself always returns null.
                Object obj = args.objectValue(0, Object.class);
                if (obj instanceof EventListener) {
                    zv((EventListener) obj);
                }
                break;
            case 10:
                // Slot 0 of args holds the key that is handed to the router.
                if (w_3 == null) return null;
                //将type参数传过去
                return (T)w_3.zv(args.intValue(0));
        }
        return null;
    }

    /**
     * Replaces any earlier listener, because the lifecycle tracker keeps only one.
     */
    private void zv(EventListener listener) {
        //前台时发送事件1，进入后台时发送事件0
        yd.zv(new zv.zv_2() {
            @Override
            public void w() {
                listener.onEvent(1, null);
            }

            @Override
            public void zv() {
                listener.onEvent(0, null);
            }
        });
    }

    /**
     * The tracker only counts activities if this object is registered as lifecycle callbacks.
     */
    public Application.ActivityLifecycleCallbacks w() {
        return yd;
    }

    public void zv(w router) {
        this.w_3 = router;
    }
}
