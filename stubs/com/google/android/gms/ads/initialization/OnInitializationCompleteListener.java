package com.google.android.gms.ads.initialization;

/** Stand-in for the ad SDK, an ad service that is not rebuilt here: called once initialising is done. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
