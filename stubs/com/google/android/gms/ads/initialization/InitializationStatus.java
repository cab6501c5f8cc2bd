package com.google.android.gms.ads.initialization;

/** Stand-in for the ad SDK, an ad service that is not rebuilt here: the status handed to the initialisation callback. */
public interface InitializationStatus {
}
