/*
 * Covers consented later launches of CSJSplashActivity and SplashActivity. The counts in
 * my_prefs01 (date, time of last show, cishu) decide whether the splash ad is shown. A
 * previous-day date starts the count again, and on the same day some counts and recent show times
 * skip straight to MainActivity with an empty container. When the ad is shown, clicking it raises
 * the count and refreshes time, and skipping opens MainActivity. Without camera permission
 * MainActivity opens at once.
 */
package com.example.baodimp;

import static com.example.baodimp.TestSupport.consentedApp;
import static com.example.baodimp.TestSupport.findText;
import static com.example.baodimp.TestSupport.nextStarted;
import static com.example.baodimp.TestSupport.resetAdSdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.example.baodimp.config.TTAdManagerHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 3 and 4: the splash ad of later launches, and the second splash screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    /**
     * One day in milliseconds, used to date stored counts to the day before.
     */
    private static final long DAY = 24 * 60 * 60 * 1000;

    @Before
    public void setUp() throws Exception {
        resetAdSdk();
    }

    /**
     * commit writes synchronously, so all three values are in place before the launch reads them.
     */
    private SharedPreferences counts(Application app, long date, long time, int cishu) {
        SharedPreferences prefs = app.getSharedPreferences("my_prefs01", Context.MODE_PRIVATE);
        prefs.edit().putLong("date", date).putLong("time", time).putInt("cishu", cishu).commit();
        return prefs;
    }

    private ViewGroup launch() {
        Activity splash = Robolectric.buildActivity(CSJSplashActivity.class).setup().get();
        return splash.findViewById(R.id.splash_container);
    }

    @Test
    public void laterLaunchShowsAdCountsClickAndSkipOpensMain() {
        long now = System.currentTimeMillis();
        SharedPreferences prefs = counts(consentedApp(true), now - DAY, now - DAY, 5);
        ViewGroup container = launch();
        // The launch counts one show, replacing the previous day's 5 with 1.
        assertEquals(1, prefs.getInt("cishu", 0));
        assertNull(nextStarted());

        // Clicking the ad text raises the count to 2 and sets time to now or later.
        findText(container, "广告").performClick();
        assertEquals(2, prefs.getInt("cishu", 0));
        assertTrue(prefs.getLong("time", 0) >= now);
        findText(container, "跳过").performClick();
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    @Test
    public void sameDayRules() {
        long now = System.currentTimeMillis();
        Application app = consentedApp(true);
        // On the same day, count 4 with a show a minute ago gives no ad and opens main.
        counts(app, now, now - 60_000, 4);
        assertEquals(0, launch().getChildCount());
        assertEquals(MainActivity.class.getName(), nextStarted());

        // Count 1 with a show only 5 s ago is skipped too.
        counts(app, now, now - 5_000, 1);
        assertEquals(0, launch().getChildCount());
        assertEquals(MainActivity.class.getName(), nextStarted());

        // Count 3 with a show 11 s ago does get the ad, and nothing opens while it runs.
        counts(app, now, now - 11_000, 3);
        assertNotNull(findText(launch(), "广告"));
        assertNull(nextStarted());
    }

    @Test
    public void withoutCameraMainOpensAtOnce() {
        consentedApp(false);
        assertEquals(0, launch().getChildCount());
        assertEquals(MainActivity.class.getName(), nextStarted());
        // Main is started once only.
        assertNull(nextStarted());
    }

    @Test
    public void secondSplashEndsInMain() {
        Application app = consentedApp(true);
        // Without SDK setup the second splash opens main straight away.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextStarted());

        TTAdManagerHolder.init(app);
        TTAdManagerHolder.start(app);
        // After setup it shows its ad and waits for the skip text to be clicked.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(nextStarted());
        findText(splash.findViewById(R.id.fl), "跳过").performClick();
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertTrue(splash.isFinishing());
    }
}
