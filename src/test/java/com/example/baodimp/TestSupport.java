/*
 * Helpers shared by the Robolectric tests. They reset the ad SDK's static state by reflection,
 * prepare an app that has consented with camera granted or denied, pop the next started activity
 * and drain or poll the main looper. findText walks a view tree depth first for the first TextView
 * whose text contains a string.
 */
package com.example.baodimp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.zv.yd;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** What the tests share. Robolectric keeps static state for the whole run: tests reset what they rely on. */
final class TestSupport {
    private TestSupport() {
    }

    /** The ad SDK back to not set up, with a fresh bridge, as in a new process. */
    static void resetAdSdk() throws Exception {
        // Private static fields are cleared by reflection, so these names must match the SDK's
        // fields or the reset throws NoSuchFieldException.
        setStatic(TTAdSdk.class, "sConfig", null);
        setStatic(TTAdSdk.class, "sStarted", false);
        // Clearing instance is what gives each test a bridge of its own.
        setStatic(yd.class, "instance", null);
    }

    static Application consentedApp(boolean camera) {
        Application app = RuntimeEnvironment.getApplication();
        if (camera) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        }
        // apply is enough because the in-memory preferences see the value at once. FIRST_START
        // false keeps the consent dialog from appearing.
        app.getSharedPreferences("NB_FIRST_START", Context.MODE_PRIVATE).edit().putBoolean("FIRST_START", false).apply();
        return app;
    }

    static String nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Each call pops one intent, so a second call gives the next start or null.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for work that other threads post. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // There is a ten-second limit. Each round sleeps 20 ms, then runs what other threads
        // posted, so the condition is rechecked after every drain.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle();
        }
    }

    static TextView findText(View view, String text) {
        // The view is checked before its children, and the first match in child order wins. The
        // result is null when nothing matches.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
