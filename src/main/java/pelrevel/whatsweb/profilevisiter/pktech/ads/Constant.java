package pelrevel.whatsweb.profilevisiter.pktech.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Helpers shared by the screens: the network check, the native ad slots and plain navigation.
 */
public class Constant {
    /**
     * The big native ad once one has loaded; null until then, which is what the screens check
     * before asking again.
     */
    public static UnifiedNativeAd GoogleNativeBig;

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm == null ? null : cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    public static void loadNativeAds(Activity activity, RelativeLayout nativelay) {
        loadNative(activity, nativelay, PKTech_Const.ADMOB_NATIVE_PUB_ID1, true);
    }

    public static void loadNativeAds_small(Activity activity, RelativeLayout nativelay) {
        loadNative(activity, nativelay, PKTech_Const.ADMOB_NATIVE_PUB_ID2, false);
    }

    /** Asks for a native ad for the slot; without one the slot stays empty. */
    private static void loadNative(Activity activity, final RelativeLayout nativelay, String adUnitId, final boolean big) {
        if (!PKTech_Const.is_Ads_Active || activity == null || nativelay == null) return;
        AdLoader adLoader = new AdLoader.Builder(activity, adUnitId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        if (big) GoogleNativeBig = ad;
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        nativelay.removeAllViews();
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public static void navigateScreen(Activity activity, Class<?> screen) {
        activity.startActivity(new Intent(activity, screen));
    }
}
