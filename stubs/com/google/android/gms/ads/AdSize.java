// Stand-in for the Google Mobile Ads SDK (AdMob), which is an ad service and is not rebuilt here.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
