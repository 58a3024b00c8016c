/*
 * Checks MainActivity and MainActivity2 under Robolectric. A link opened on the main page passes
 * through baodimpxsyc.baodimpblank and starts MainActivity2, which loads it, and back from there
 * starts MainActivity again. With the SDK set up and camera granted, MainActivity2 first shows an
 * ad dialog and loads the page only when it closes, counting one show in my_prefscpgg. A show
 * stored a minute ago today skips the ad, and without SDK setup the page loads straight away.
 */
package com.example.baodimp;

import static com.example.baodimp.TestSupport.consentedApp;
import static com.example.baodimp.TestSupport.findText;
import static com.example.baodimp.TestSupport.nextStarted;
import static com.example.baodimp.TestSupport.resetAdSdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;

import com.example.baodimp.config.TTAdManagerHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** Jobs 5 and 6: the main screen's page and links, and the page screen with its full-screen ad. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private static final String PAGE = "https://www.app-host.example/page.php";

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Only tests that call sdkSetUp see the SDK set up, and every test starts from a known
        // page in the shared static field.
        resetAdSdk();
        baodimpxsyc.baodimpblank = PAGE;
    }

    private void sdkSetUp() {
        TTAdManagerHolder.init(app);
        TTAdManagerHolder.start(app);
    }

    private ShadowWebView pageScreen() {
        Activity page = Robolectric.buildActivity(MainActivity2.class).setup().get();
        return shadowOf((WebView) page.findViewById(R.id.baodimpView));
    }

    @Test
    public void mainLinkOpensPageScreenWhichLoadsIt() {
        app = consentedApp(false);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView web = main.findViewById(R.id.baodimpview);
        assertEquals(baodimpxsyc.baodimpurl1, shadowOf(web).getLastLoadedUrl());
        String link = "https://www.app-host.example/other.php";
        // Returning true keeps the main WebView from loading the link, which is left in
        // baodimpblank for MainActivity2.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, baodimpxsyc.baodimpblank);
        assertEquals(MainActivity2.class.getName(), nextStarted());
        assertTrue(main.isFinishing());

        // MainActivity2 reads baodimpblank when created, so it loads the link the main screen
        // stored.
        Activity page = Robolectric.buildActivity(MainActivity2.class).setup().get();
        assertEquals(link, shadowOf((WebView) page.findViewById(R.id.baodimpView)).getLastLoadedUrl());
        page.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    @Test
    public void pageScreenPlaysAdAndLoadsPageOnClose() {
        app = consentedApp(true);
        sdkSetUp();
        ShadowWebView web = pageScreen();
        // Nothing is loaded yet, because the page waits until the ad is closed.
        assertNull(web.getLastLoadedUrl());
        Dialog ad = ShadowDialog.getLatestDialog();
        findText(ad.getWindow().getDecorView(), "关闭").performClick();
        assertEquals(PAGE, web.getLastLoadedUrl());
        // One ad closed counts once in cishu.
        assertEquals(1, app.getSharedPreferences("my_prefscpgg", Context.MODE_PRIVATE).getInt("cishu", 0));
    }

    @Test
    public void pageLoadsWithoutAdWithinFiveMinutesOrForFixedPages() {
        app = consentedApp(true);
        sdkSetUp();
        long now = System.currentTimeMillis();
        // Storing today's date, a show one minute ago and count 2 lands inside the gap, so the
        // page loads at once and no dialog appears.
        app.getSharedPreferences("my_prefscpgg", Context.MODE_PRIVATE).edit()
                .putLong("date", now).putLong("time", now - 60_000).putInt("cishu", 2).commit();
        assertEquals(PAGE, pageScreen().getLastLoadedUrl());
        assertNull(ShadowDialog.getLatestDialog());

        // baodimpurl6 must load directly as the portal's tjewm.php page.
        baodimpxsyc.baodimpblank = baodimpxsyc.baodimpurl6;
        assertEquals("https://www.portal.example/tjewm.php", pageScreen().getLastLoadedUrl());
    }

    @Test
    public void adLoadErrorStillLoadsPage() {
        // Without sdkSetUp the ad cannot load, and the page must still appear.
        app = consentedApp(true);
        assertEquals(PAGE, pageScreen().getLastLoadedUrl());
    }
}
