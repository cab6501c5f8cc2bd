package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Stand-in for the ad SDK, an ad service that is not rebuilt here: initialising does nothing but call back. */
public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls back at once, before returning; the real SDK first initialises.
        listener.onInitializationComplete(new InitializationStatus() {});
    }
}
