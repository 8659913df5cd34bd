// Stand-in for Google Mobile Ads, which is not served here and whose ad service is not rebuilt:
// only the members MainActivity calls, serving no real ads.
// A plain view that the layout can hold; it shows no banner.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
