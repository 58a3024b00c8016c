/*
 * Runs the first launch of CSJSplashActivity with no stored consent and checks the dialog it
 * shows. Agreeing clears FIRST_START and opens MainActivity, declining leaves it set and opens
 * nothing, and both finish the splash screen. The dialog text carries two clickable links, each
 * starting yhxyyszc with its page URL as the "yhxyyszc" extra. The screen built from that intent
 * must load the URL, keep further links in its own WebView, show the error page on failure and
 * finish on back.
 */
package com.example.baodimp;

import static com.example.baodimp.TestSupport.findText;
import static com.example.baodimp.TestSupport.idle;
import static com.example.baodimp.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

/** Jobs 1 and 2: the consent dialog of the first launch, and the agreement and policy pages. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    private Activity splash;

    private AlertDialog firstLaunch() {
        // No test here stores consent, and Robolectric gives each test fresh preferences, so the
        // splash takes the first-launch path.
        splash = Robolectric.buildActivity(CSJSplashActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private boolean firstStart() {
        // FIRST_START defaults to true, so a missing key reads as not yet consented.
        return RuntimeEnvironment.getApplication().getSharedPreferences("NB_FIRST_START", Context.MODE_PRIVATE).getBoolean("FIRST_START", true);
    }

    @Test
    public void agreeStoresConsentAndOpensMain() {
        firstLaunch().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs whatever the click posted to the main looper before its effects are checked.
        idle();
        assertFalse(firstStart());
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void disagreeFinishesAndOpensNothing() {
        // Here the neutral button is the decline choice.
        firstLaunch().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(firstStart());
        assertNull(nextStarted());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void linksOpenTheirPagesInsideThePolicyScreen() {
        TextView message = findText(firstLaunch().getWindow().getDecorView(), "《用户协议》");
        Spanned text = (Spanned) message.getText();
        Map<String, String> urls = Map.of("《用户协议》", "https://www.portal.example/yhxy.php",
                "《隐私政策》", "https://www.portal.example/yszc.php");
        // Exactly two spans are expected, one for each link text in the map.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            link.onClick(message);
            Intent intent = shadowOf(splash).getNextStartedActivity();
            assertEquals(yhxyyszc.class.getName(), intent.getComponent().getClassName());
            // The URL for each span is looked up from the text it covers, so the check holds
            // whatever order getSpans returns.
            String url = urls.get(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
            assertEquals(url, intent.getStringExtra("yhxyyszc"));

            Activity page = Robolectric.buildActivity(yhxyyszc.class, intent).setup().get();
            WebView web = page.findViewById(R.id.baodimpView);
            ShadowWebView shadow = shadowOf(web);
            assertEquals(url, shadow.getLastLoadedUrl());
            // A link clicked inside the page is loaded by the same WebView, and true means the
            // client handled it itself.
            assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://www.portal.example/next.php"));
            assertEquals("https://www.portal.example/next.php", shadow.getLastLoadedUrl());
            shadow.getWebViewClient().onReceivedError(web, -2, "offline", url);
            assertTrue(shadow.getLastLoadData().data.contains("Page not find"));
            // Back on the page screen finishes it, and it opens nothing else.
            page.onBackPressed();
            assertTrue(page.isFinishing());
        }
    }
}
