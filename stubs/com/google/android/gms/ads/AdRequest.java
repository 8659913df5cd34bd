// Stand-in for Google Mobile Ads, which is not served here and whose ad service is not rebuilt:
// only the members MainActivity calls, serving no real ads.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
