package com.google.android.gms.ads;

/** Stand-in for the ad SDK, an ad service that is not rebuilt here: the error every load answers with, as no ad is served. */
public class LoadAdError {
}
