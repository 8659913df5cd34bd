/*
 * Checks MainActivity's WebView setup and navigation without running any page. It covers the start
 * page, settings and bridge after launch, and restoring the current page on recreate. It also
 * covers the back key walking the history before it finishes the activity, and the WebViewClient
 * refusing store links.
 */
package com.WelvaBex.MadridMaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The expected start URL is compared as an exact string, so it must match what MainActivity
     * loads character for character.
     */
    private static final String MENU = "file:////android_asset/index.html";
    private static final String OTHER = "file:///android_asset/otra.html";

    @Test
    public void startShowsTheMenuPageWithTheBridge() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        WebView webView = activity.findViewById(R.id.webView);
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        assertEquals(MENU, shadowOf(webView).getLastLoadedUrl());
        WebSettings settings = webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertTrue(settings.getBuiltInZoomControls());
        // Page scripts call the bridge by the name "Android", so the bridge must be registered
        // under exactly that name.
        assertTrue(shadowOf(webView).getJavascriptInterface("Android") instanceof MainActivity.WebAppInterface);
    }

    @Test
    public void recreateRestoresThePageInsteadOfTheMenu() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        WebView before = controller.get().findViewById(R.id.webView);
        // Robolectric's WebView runs no page: the history is what a visit to a second page leaves.
        shadowOf(before).pushEntryToHistory(MENU);
        // These two entries make OTHER the current page with MENU behind it, so canGoBack is true.
        shadowOf(before).pushEntryToHistory(OTHER);

        // recreate saves and restores state, and the test expects the restored WebView to reload
        // OTHER, with its history, rather than the start page.
        controller.recreate();
        WebView after = controller.get().findViewById(R.id.webView);
        assertEquals(OTHER, shadowOf(after).getLastLoadedUrl());
        assertTrue(after.canGoBack());
    }

    @Test
    public void backStepsThroughTheHistoryBeforeClosing() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        WebView webView = activity.findViewById(R.id.webView);
        shadowOf(webView).pushEntryToHistory(MENU);
        shadowOf(webView).pushEntryToHistory(OTHER);

        // The current entry has one entry behind it, so back is expected to call goBack once and
        // leave the activity open.
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // After that goBack nothing is left behind, so the goBack count stays at 1 and the
        // activity finishes instead.
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storeLinksAreNotLoaded() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        WebView webView = activity.findViewById(R.id.webView);
        assertNotNull(webView.getWebViewClient());
        // true means the client handles the link itself and the WebView does not load it. A store
        // intent link should give true and an ordinary web page false.
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(webView,
                request("intent://play.google.com/store/apps/details?id=com.WelvaBex.MadridMaps#Intent;end")));
        assertFalse(webView.getWebViewClient().shouldOverrideUrlLoading(webView,
                request("https://www.metromadrid.es/")));
    }

    /**
     * Only getUrl varies between calls; the other methods describe a plain main-frame GET made
     * with a user gesture.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}
