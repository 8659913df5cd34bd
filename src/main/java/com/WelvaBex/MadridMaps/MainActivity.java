package com.WelvaBex.MadridMaps;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    private WebView webView;
    private AdView adView;
    private InterstitialAd interstitialAd;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private AdRequest adRequestInterstitial;
    private AdRequest adRequestBanner;
    /**
     * Each bridge method sets this just before calling abrirPDF, which uses it as the file name
     * for the copy. Keep the two steps together so a map is never saved under another map's name.
     */
    String pdfFileName = "";
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the WebView's page and back/forward history so onCreate can rebuild them with
        // restoreState instead of reloading index.html.
        webView.saveState(outState);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The interstitial waits for SDK initialisation to finish before its first load. The
        // banner below is requested at once without waiting.
        MobileAds.initialize(MainActivity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadAdInterstitial();
            }
        });
        adView = findViewById(R.id.adView);
        adRequestBanner = new AdRequest.Builder().build();
        adView.loadAd(adRequestBanner);

        // Configurar el WebView
        webView = findViewById(R.id.webView);

        // Exposes WebAppInterface to page scripts as the global object "Android". Only methods
        // marked @JavascriptInterface can be called from the page.
        webView.addJavascriptInterface(new WebAppInterface(MainActivity.this), "Android");
        webView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);

        webSettings.setJavaScriptEnabled(true);

        webSettings.setDomStorageEnabled(true); /// una linea para guardar estado de la aplicación
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new Callback());

        // Verificar si se guardó una instancia anterior
        if (savedInstanceState != null) {
            // Restaurar la web con el estado anterior
            // A restored state replaces the initial load, so the current page and its history
            // survive rotation and recreate().
            webView.restoreState(savedInstanceState);
        } else {
            // Cargar la página inicial desde los assets
            webView.loadUrl("file:////android_asset/index.html");
        }


    }





    /**
     * Bridge for page JavaScript. Each AbrirPDF_ method pairs a file name with a raw resource id.
     * Change them together, because the name decides which file in getFilesDir() receives that
     * resource's bytes.
     */
    public class WebAppInterface extends Activity {

        Context myContext;

        WebAppInterface(Context c) {
        }

        /**
         * Called from the page as Android.AbrirPDF_BusInterUrbanoNoche(). The toast appears before
         * the copy starts, because large maps take a moment.
         */
        @JavascriptInterface
        public void AbrirPDF_BusInterUrbanoNoche() {
            Toast.makeText(MainActivity.this, "Espere por favor unos segundos... abriendo mapa autobuses interurbanos nocturnos.", Toast.LENGTH_LONG).show();

            // Inicializa el nombre del PDF
            pdfFileName = "buses_interurbanos_noche_mayo23_.pdf";

            // Abre el PDF utilizando el método abrirPDF
            abrirPDF(R.raw.buses_interurbanos_noche_mayo23_);
        }
        @JavascriptInterface

        public void AbrirPDF_BusInterUrbano() {
            Toast.makeText(MainActivity.this, "Espere por favor unos segundos... abriendo mapa autobuses interurbanos.", Toast.LENGTH_LONG).show();

            // Inicializa el nombre del PDF
            pdfFileName = "buses_interurbanos_mayo23_.pdf";

            // Abre el PDF utilizando el método abrirPDF
            abrirPDF(R.raw.buses_interurbanos_mayo23_);
        }
        @JavascriptInterface
        public void AbrirPDF_CercaniasPlano() {

            Toast.makeText(MainActivity.this, "Espere por favor unos segundos... abriendo mapa trenes Cercanías.", Toast.LENGTH_LONG).show();

            // Inicializa el nombre del PDF
            pdfFileName = "cercanias_plano_marzo23_.pdf";

            // Abre el PDF utilizando el método abrirPDF
            abrirPDF(R.raw.cercanias_plano_marzo23_);
        }
        @JavascriptInterface
        public void AbrirPDF_RutasVerdes(){

            Toast.makeText(MainActivity.this, "Espere por favor unos segundos... abriendo mapa Rutas Verdes.", Toast.LENGTH_LONG).show();

            // Inicializa el nombre del PDF
            pdfFileName = "rutas_verdes_.pdf";

            // Abre el PDF utilizando el método abrirPDF
            abrirPDF(R.raw.rutas_verdes_);
        }
        
        
        @JavascriptInterface
        public void AbrirPDF_BusAeropuerto() {

            Toast.makeText(MainActivity.this,  "Espere por favor unos segundos... abriendo mapa bus aeropuerto.", Toast.LENGTH_LONG).show();

            // Inicializa el nombre del PDF
            pdfFileName = "bus_expres_aeropuerto_mayo19_.pdf";

            // Abre el PDF utilizando el método abrirPDF
            abrirPDF(R.raw.bus_expres_aeropuerto_mayo19_);
        }
        
        @JavascriptInterface
        public void AbrirPDF_MadridTurismo3() {

            Toast.makeText(MainActivity.this, "Espere por favor unos segundos... abriendo mapa turístico de Madrid.", Toast.LENGTH_LONG).show();

            // Inicializa el nombre del PDF
            pdfFileName = "madrid_turismo_centro_1.pdf";

            // Abre el PDF utilizando el método abrirPDF
            abrirPDF(R.raw.madrid_turismo_centro_1);
        }
        @JavascriptInterface
        public void AbrirPDF_MadridTurismo4() {

            Toast.makeText(MainActivity.this, "Espere por favor unos segundos... abriendo mapa turístico de Madrid.", Toast.LENGTH_LONG).show();

            // Inicializa el nombre del PDF
            pdfFileName = "madrid_turismo_centro_2.pdf";

            // Abre el PDF utilizando el método abrirPDF
            abrirPDF(R.raw.madrid_turismo_centro_2);
        }
        
        @JavascriptInterface
        public void AbrirPDF_MadridTurismo1() {

            Toast.makeText(MainActivity.this, "Espere por favor unos segundos... abriendo mapa turístico EMT.", Toast.LENGTH_LONG).show();

            // Inicializa el nombre del PDF
            pdfFileName = "emt_turistico_.pdf";

            // Abre el PDF utilizando el método abrirPDF
            abrirPDF(R.raw.emt_turistico_);
        }
        @JavascriptInterface
        public void AbrirPDF_MadridTurismo2() {

            Toast.makeText(MainActivity.this, "Espere por favor unos segundos... abriendo mapa turístico Metro.", Toast.LENGTH_LONG).show();

            // Inicializa el nombre del PDF
            pdfFileName = "metro_turistico_.pdf";

            // Abre el PDF utilizando el método abrirPDF
            abrirPDF(R.raw.metro_turistico_);
        }
        @JavascriptInterface
        public void AbrirPDF_BusesNoche1() {

            Toast.makeText(MainActivity.this, "Espere por favor unos segundos... abriendo mapa autobuses nocturnos EMT.", Toast.LENGTH_LONG).show();

            // Inicializa el nombre del PDF
            pdfFileName = "bus_nocturno1_nov23_.pdf";

            // Abre el PDF utilizando el método abrirPDF
            abrirPDF(R.raw.bus_nocturno1_nov23_);
        }
        @JavascriptInterface
        public void AbrirPDF_BusesNoche2() {

            Toast.makeText(MainActivity.this, "Espere por favor unos segundos... abriendo mapa autobuses nocturnos EMT.", Toast.LENGTH_LONG).show();

            // Inicializa el nombre del PDF
            pdfFileName = "bus_nocturno2_nov23_.pdf";

            // Abre el PDF utilizando el método abrirPDF
            abrirPDF(R.raw.bus_nocturno2_nov23_);
        }
        @JavascriptInterface
        public void AbrirPDF_BusesEMT() {

            Toast.makeText(MainActivity.this, "Espere por favor unos segundos... abriendo mapa autobuses EMT.", Toast.LENGTH_LONG).show();

            // Inicializa el nombre del PDF
            pdfFileName = "bus_emt_enero22_.pdf";

            // Abre el PDF utilizando el método abrirPDF
            abrirPDF(R.raw.bus_emt_enero22_);
        }
        @JavascriptInterface
        public void AbrirPDF_CercaniasEsquema() {

            Toast.makeText(MainActivity.this, "Espere por favor unos segundos... abriendo mapa trenes Cercanías.", Toast.LENGTH_LONG).show();

            // Inicializa el nombre del PDF
            pdfFileName = "cercanias_esquema_enero24_.pdf";

            // Abre el PDF utilizando el método abrirPDF
            abrirPDF(R.raw.cercanias_esquema_enero24_);
        }
        @JavascriptInterface
        public void AbrirPDF_Metro() {

            Toast.makeText(MainActivity.this, "Espere por favor unos segundos... abriendo mapa Metro.", Toast.LENGTH_LONG).show();

            // Inicializa el nombre del PDF
            pdfFileName = "metro_tren_enero24_.pdf";

            // Abre el PDF utilizando el método abrirPDF
            abrirPDF(R.raw.metro_tren_enero24_);
        }

        @JavascriptInterface
        public void Intersticial() {
            // Shows the ad only if one is already loaded. Otherwise it starts a load, nothing is
            // shown on this call, and the ad can appear on a later call. Page scripts call this on
            // the bridge thread, and the ads SDK and interstitialAd belong to the main thread.
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (interstitialAd != null) {
                        interstitialAd.show(MainActivity.this);
                    } else {
                        loadAdInterstitial();
                    }
                }
            });
        }
    }

    private class Callback extends WebViewClient  {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            if (request.getUrl().toString().startsWith("intent://play.google.com/store/apps/details?id=com.WelvaBex")) {
                try {
                    startActivity(Intent.parseUri(request.getUrl().toString(), Intent.URI_INTENT_SCHEME));
                } catch (URISyntaxException | ActivityNotFoundException e) {
                }
                return (true);
            }

            return (false);
        }
    }

    private void abrirPDF(int pdfResourceId) {
        try {
            InputStream inputStream = getResources().openRawResource(pdfResourceId);
            // The whole raw resource is held in memory at once before it is written out.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            // FileOutputStream truncates an existing file, so opening the same map again
            // overwrites the earlier copy.
            File pdfFile = new File(getFilesDir(), pdfFileName); // Usar el nombre del PDF correspondiente
            FileOutputStream fileOutputStream = new FileOutputStream(pdfFile);
            fileOutputStream.write(buffer);
            fileOutputStream.close();

            // The authority must match the FileProvider declared for packageName +
            // ".fileprovider", and its paths must cover getFilesDir(). Otherwise getUriForFile
            // throws IllegalArgumentException.
            Uri pdfUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", pdfFile);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(pdfUri, "application/pdf");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                // Throws ActivityNotFoundException when no installed app handles application/pdf.
                // That case becomes a toast instead of a crash.
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this,"NO HAY APLICACIÓN PARA ABRIR PDF EN SU DISPOSITIVO ANDROID", Toast.LENGTH_LONG).show();

            }
        } catch (IOException e) {
            // Copy failures leave abrirPDF as an unchecked exception.
            throw new RuntimeException(e);
        }
    }


    /**
     * Does nothing while an ad is held, so at most one interstitial is loaded at a time.
     */
    public void loadAdInterstitial(){
        if(interstitialAd != null) {
            return;
        }
        adRequestInterstitial = new AdRequest.Builder().build();
        InterstitialAd.load(MainActivity.this, AD_UNIT_ID, adRequestInterstitial, new InterstitialAdLoadCallback(){

            @Override
            public void onAdLoaded(InterstitialAd ad){
                interstitialAd = ad;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){

                    @Override
                    public void onAdDismissedFullScreenContent(){
                        // The ad is single use. It is cleared here and not reloaded, so the next
                        // Intersticial call starts the load.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError){
                        interstitialAd = null;
                        // Recreating the activity runs onCreate again. There the SDK init callback
                        // requests a fresh ad, and restoreState brings back the page.
                        recreate();
                    }

                    @Override
                    public void onAdShowedFullScreenContent(){

                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Every load failure shows the same no-connection toast, whatever its domain or
                // code.
                interstitialAd = null;
                // Handle the error.
                String error = String.format(Locale.US, "domain: %s, code: %d, message: %s", adError.getDomain(), adError.getCode(), adError.getMessage());
                Toast.makeText(MainActivity.this,"NO HAY CONEXIÓN A INTERNET",Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onPause(){
        super.onPause();
        // adView is null until onCreate assigns it, so every lifecycle forward checks it first.
        if(adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        if(adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        if(adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onBackPressed(){
        // Back steps through the WebView history first. The activity closes only when there is no
        // page to go back to.
        if(webView != null && webView.canGoBack()) {
            webView.goBack();
        }else {
            super.onBackPressed();
        }
    }
}
