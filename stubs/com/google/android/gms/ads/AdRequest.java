// Stand-in for the Google Mobile Ads SDK (AdMob), which is an ad service and is not rebuilt here.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** An ad request; with the stand-in every request ends without an ad. */
public class AdRequest {

    /** Reports "no fill" to the listener on the main thread, after the caller's code has run. */
    static void reportNoFill(final AdListenerSource source) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = source.listener();
                if (listener != null) listener.onAdFailedToLoad(new LoadAdError());
            }
        });
    }

    interface AdListenerSource {
        AdListener listener();
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
