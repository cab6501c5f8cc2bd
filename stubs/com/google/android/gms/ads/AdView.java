package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for the ad SDK, an ad service that is not rebuilt here: a banner that stays empty, as no ad is served. */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This does nothing here, unlike the Google Mobile Ads SDK, where loadAd fetches an ad and
     * shows it in the banner.
     */
    public void loadAd(AdRequest request) {
    }
}
