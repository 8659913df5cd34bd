/*
 * Tests the bridge methods that open the bundled maps. Each method copies its raw PDF resource
 * into the files directory. It then starts an ACTION_VIEW intent for that file through the
 * FileProvider with read permission, or shows a toast when no activity can view a PDF. Setup
 * clears FileProvider's cache, starts the activity and takes the bridge. It also makes Robolectric
 * check that each started activity resolves, which is what lets the no-viewer case happen.
 */
package com.WelvaBex.MadridMaps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OpenMapTest {
    /**
     * The exact toast text expected when no installed activity accepts a PDF view intent.
     */
    private static final String NO_VIEWER = "NO HAY APLICACIÓN PARA ABRIR PDF EN SU DISPOSITIVO ANDROID";

    /** Each bridge method and the file that it must write, which names its raw resource too. */
    private static final String[][] MAPS = {
            {"AbrirPDF_BusInterUrbanoNoche", "buses_interurbanos_noche_mayo23_.pdf"},
            {"AbrirPDF_BusInterUrbano", "buses_interurbanos_mayo23_.pdf"},
            {"AbrirPDF_CercaniasPlano", "cercanias_plano_marzo23_.pdf"},
            {"AbrirPDF_RutasVerdes", "rutas_verdes_.pdf"},
            {"AbrirPDF_BusAeropuerto", "bus_expres_aeropuerto_mayo19_.pdf"},
            {"AbrirPDF_MadridTurismo3", "madrid_turismo_centro_1.pdf"},
            {"AbrirPDF_MadridTurismo4", "madrid_turismo_centro_2.pdf"},
            {"AbrirPDF_MadridTurismo1", "emt_turistico_.pdf"},
            {"AbrirPDF_MadridTurismo2", "metro_turistico_.pdf"},
            {"AbrirPDF_BusesNoche1", "bus_nocturno1_nov23_.pdf"},
            {"AbrirPDF_BusesNoche2", "bus_nocturno2_nov23_.pdf"},
            {"AbrirPDF_BusesEMT", "bus_emt_enero22_.pdf"},
            {"AbrirPDF_CercaniasEsquema", "cercanias_esquema_enero24_.pdf"},
            {"AbrirPDF_Metro", "metro_tren_enero24_.pdf"},
    };

    private MainActivity activity;
    private MainActivity.WebAppInterface bridge;

    @Before
    public void start() {
        // FileProvider caches its roots by authority, and each test here has its own files dir.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        activity = Robolectric.setupActivity(MainActivity.class);
        WebView webView = activity.findViewById(R.id.webView);
        bridge = (MainActivity.WebAppInterface) shadowOf(webView).getJavascriptInterface("Android");
        // With checking on, starting an activity that nothing resolves throws. The app is expected
        // to turn that failure into the NO_VIEWER toast.
        shadowOf(activity.getApplication()).checkActivities(true);
    }

    /**
     * Registers a viewer whose filter takes ACTION_VIEW of application/pdf in the default
     * category. Implicit startActivity intents carry that category, so the map intents resolve.
     */
    private void installPdfViewer() {
        ComponentName viewer = new ComponentName("org.example.pdf", "org.example.pdf.Viewer");
        IntentFilter filter = IntentFilter.create(Intent.ACTION_VIEW, "application/pdf");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    @Test
    public void aMapOpensInThePdfViewerThroughTheFileProvider() throws Exception {
        installPdfViewer();
        bridge.AbrirPDF_Metro();

        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Espere por favor unos segundos... abriendo mapa Metro.", ShadowToast.getTextOfLatestToast());
        File copy = new File(activity.getFilesDir(), "metro_tren_enero24_.pdf");
        assertArrayEquals(raw(R.raw.metro_tren_enero24_), Files.readAllBytes(copy.toPath()));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/pdf", intent.getType());
        // The viewer gets a content URI from the provider, not a file path, so it can read a file
        // in the app's private directory once read access is granted.
        assertEquals("content", intent.getData().getScheme());
        assertEquals("com.WelvaBex.MadridMaps.fileprovider", intent.getData().getAuthority());
        assertTrue(intent.getData().getPath().endsWith("/metro_tren_enero24_.pdf"));
        // Masking isolates the read-grant bit, so other flags may be set as well.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION,
                intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void withoutAPdfViewerAToastSaysSo() {
        bridge.AbrirPDF_RutasVerdes();

        assertEquals(NO_VIEWER, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void eachMethodWritesItsOwnMap() throws Exception {
        installPdfViewer();
        for (String[] map : MAPS) {
            // Each method is called by name, so a missing or renamed bridge method fails with
            // NoSuchMethodException.
            MainActivity.WebAppInterface.class.getMethod(map[0]).invoke(bridge);
            // The resource field comes from the file name: for example, rutas_verdes_.pdf gives
            // R.raw.rutas_verdes_. Each file name must therefore be its resource name plus .pdf.
            int resource = R.raw.class.getField(map[1].replace(".pdf", "")).getInt(null);
            File copy = new File(activity.getFilesDir(), map[1]);
            assertArrayEquals(map[0], raw(resource), Files.readAllBytes(copy.toPath()));
            // Each call's started intent is taken off the queue here, so the next iteration reads
            // its own intent.
            assertTrue(map[0], shadowOf(activity).getNextStartedActivity().getData().getPath().endsWith("/" + map[1]));
        }
        // The files dir must hold exactly one file per entry, 14 here; a shared file name or an
        // extra file changes the count.
        assertEquals(MAPS.length, activity.getFilesDir().list().length);
    }

    /**
     * Reads a raw resource in full, and try-with-resources closes the stream even if reading
     * fails.
     */
    private byte[] raw(int resource) throws IOException {
        try (InputStream stream = activity.getResources().openRawResource(resource)) {
            return stream.readAllBytes();
        }
    }
}
