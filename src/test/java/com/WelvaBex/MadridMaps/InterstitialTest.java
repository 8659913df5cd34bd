/*
 * Tests the interstitial ad cycle that the bridge's Intersticial call drives. Each test reads the
 * activity's private interstitialAd field by reflection, and that field is its only view of the
 * ad's state. InterstitialAd.load answers through a post to the main looper, so each test drains
 * the looper with idle() before it checks a load result.
 */
package com.WelvaBex.MadridMaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    /**
     * Returns the object registered under the JavaScript name "Android", the same object that page
     * scripts call.
     */
    private static MainActivity.WebAppInterface bridge(MainActivity activity) {
        WebView webView = activity.findViewById(R.id.webView);
        return (MainActivity.WebAppInterface) shadowOf(webView).getJavascriptInterface("Android");
    }

    private static Object loadedAd(MainActivity activity) {
        return ReflectionHelpers.getField(activity, "interstitialAd");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLoadedAdIsShownOnceAndTheNextCallLoadsAnother() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        Object first = loadedAd(activity);
        assertNotNull(first);

        // Showing over a resumed activity calls the showed and dismissed callbacks at once, so the
        // held ad is expected to be cleared with no idle() needed.
        bridge(activity).Intersticial();
        assertNull(loadedAd(activity));

        // With no ad held, the same call is expected to start a fresh load, which shows up only
        // after idle().
        bridge(activity).Intersticial();
        idle();
        assertNotNull(loadedAd(activity));
        assertNotSame(first, loadedAd(activity));
    }

    @Test
    public void aCallOnThePageBridgeThreadShowsTheAdOnTheMainThread() throws InterruptedException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        assertNotNull(loadedAd(activity));

        // InterstitialAd.load and show throw when called off the main thread, so this test passes
        // only if the call is handed to the main looper.
        Thread bridgeThread = new Thread(bridge(activity)::Intersticial);
        bridgeThread.start();
        bridgeThread.join();
        idle();
        assertNull(loadedAd(activity));
    }

    @Test
    public void withoutANetworkTheLoadFailsWithAToast() {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network, InterstitialAd.load answers with a network error instead of an
        // ad.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idle();

        assertNull(loadedAd(activity));
        assertEquals("NO HAY CONEXIÓN A INTERNET", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAdThatFailsToShowIsDroppedAndTheActivityRecreated() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        idle();
        // Once paused, the lifecycle is below RESUMED, so show reports a failure instead of
        // showing.
        controller.pause();

        bridge(activity).Intersticial();
        idle();
        assertNull(loadedAd(activity));
        assertTrue(activity.isDestroyed());
        // After the activity is recreated, controller.get() returns a new instance.
        assertNotSame(activity, controller.get());
    }
}
