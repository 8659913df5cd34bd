/*
 * Keeps each call's output to that call alone. The index shown moves through the toast list, and
 * started intents are drained from the shadow queue, so each printout holds only new events. The
 * written files are listed last, once all calls are done.
 */
package com.WelvaBex.MadridMaps;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

/**
 * The start: launches MainActivity in Robolectric as Android does, then does the page's part,
 * which Robolectric's WebView cannot run: it calls the bridge methods named in -Dcalls, in order,
 * and prints what the app did. Run it with the README's start command; the test command skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = activity.findViewById(R.id.webView);
        System.out.println("WebView loaded: " + shadowOf(webView).getLastLoadedUrl());
        System.out.println("Interstitial ad held: " + (ReflectionHelpers.getField(activity, "interstitialAd") != null));
        Object bridge = shadowOf(webView).getJavascriptInterface("Android");
        List<Toast> toasts = shadowOf(activity.getApplication()).getShownToasts();
        // The index of the first toast not yet printed. It only moves forward, so each call prints
        // only the toasts it added.
        int shown = 0;
        // Names are split on commas and trimmed, so "A, B" calls A and then B. Blank entries, such
        // as one left by a trailing comma, are skipped.
        for (String call : System.getProperty("calls", "").split(",")) {
            String method = call.trim();
            if (method.isEmpty()) {
                continue;
            }
            System.out.println("Android." + method + "()");
            // getMethod finds only public no-argument methods, so an unknown name throws and ends
            // the run.
            bridge.getClass().getMethod(method).invoke(bridge);
            // Drains the work that the call posted to the main thread, such as an ad load result,
            // before its effects are printed.
            shadowOf(Looper.getMainLooper()).idle();
            for (; shown < toasts.size(); shown++) {
                System.out.println("  Toast: " + ReflectionHelpers.getField(Shadow.extract(toasts.get(shown)), "text"));
            }
            // getNextStartedActivity removes each intent as it returns it, so this loop prints
            // every start and stops at null.
            for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("  Started: action=" + intent.getAction() + " type=" + intent.getType()
                        + " data=" + intent.getData() + " flags=0x" + Integer.toHexString(intent.getFlags()));
            }
            System.out.println("  Interstitial ad held: " + (ReflectionHelpers.getField(activity, "interstitialAd") != null));
        }
        for (File file : activity.getFilesDir().listFiles()) {
            System.out.println("File: " + file.getName() + " (" + file.length() + " bytes)");
        }
    }
}
