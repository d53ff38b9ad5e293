// Stand-in for the Google Mobile Ads SDK (AdMob), which is an ad service and is not rebuilt here.
package com.google.android.gms.ads;

/** Receives the outcome of an ad load. The stand-in only ever reports a failure. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    /** The older form; the newer one hands its code on to it. */
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
        onAdFailedToLoad(error.getCode());
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
