// Stand-in for the AppLovin SDK (not served here): a banner view. No ad is served here, so
// loadAd() shows nothing and the view stays empty.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MaxAdView extends FrameLayout {
    public MaxAdView(String adUnitId, Context context) {
        super(context);
    }

    public void loadAd() {
    }

    // Nothing loads here, so there is nothing to stop.
    public void destroy() {
    }
}
