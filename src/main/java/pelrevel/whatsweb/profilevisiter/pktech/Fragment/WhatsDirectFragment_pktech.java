package pelrevel.whatsweb.profilevisiter.pktech.Fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import pelrevel.whatsweb.profilevisiter.pktech.R;
import pelrevel.whatsweb.profilevisiter.pktech.ads.Constant;
import pelrevel.whatsweb.profilevisiter.pktech.ads.PKTech_Const;

public class WhatsDirectFragment_pktech extends Fragment {
    EditText edt_phonenumber;
    RelativeLayout btn_send;
    EditText edt_message;
    /**
     * Holds the latest loading dialog from loadadmobads; fbinterestial dismisses through this
     * field, so it is only valid after loadadmobads has set it.
     */
    private Dialog dialog;
    private ImageView iv_back;
    private RelativeLayout loader;
    private RelativeLayout nativelay;
    private TextView tv_title;

    CountryCodePicker ccp;
    private NetworkChangeReceiver brd;
    private boolean check=false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_whatsdirect, container, false);
        // Both flags go on the host activity's window, so they affect the whole activity, not just
        // this view.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);



        btn_send = view.findViewById(R.id.btn_send);
        edt_message = view.findViewById(R.id.edt_message);
        edt_phonenumber = view.findViewById(R.id.etphonenumber);
        ccp = view.findViewById(R.id.ccp);
        nativelay = view.findViewById(R.id.nativelay);
        iv_back  = view.findViewById(R.id.iv_back);

        iv_back.setVisibility(View.GONE);
        loader = view.findViewById(R.id.rvloader);
        tv_title = view.findViewById(R.id.title);
        tv_title.setText("Direct Message");

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The tap only starts the ad flow; openWhatsApp is reached from inside it.
                loadadmobads();
            }
        });


        // The receiver is registered only when offline at creation; when online, the native ad
        // comes from onResume alone.
        if (!Constant.isOnline(getActivity())) {
            brodCarst(getActivity());
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void openWhatsApp() {
        // With code "91" and number "9876543210", phoneWithCountryCode is "91 9876543210", put
        // into the phone parameter without encoding.
        String countryCode = ccp.getSelectedCountryCode();
        String number = edt_phonenumber.getText().toString();

        String phoneWithCountryCode = countryCode + " " + number;
        if (whatsappInstalledOrNot("com.whatsapp")) {
            try {
                // Only the message is URL-encoded; "hi there" becomes "hi+there".
                String message = URLEncoder.encode(edt_message.getText().toString(), "UTF-8");
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("whatsapp://send/?text=" + message + "&phone=" + phoneWithCountryCode));
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), "Please install WhatsApp", Toast.LENGTH_LONG).show();
            } catch (UnsupportedEncodingException e) {
                Toast.makeText(getActivity(), "Error while encoding your text message", Toast.LENGTH_LONG).show();
            }
        } else {
            Uri uri = Uri.parse("market://details?id=com.whatsapp");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            Toast.makeText(getActivity(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
            startActivity(goToMarket);
        }
    }

    /**
     * The argument is used as a package name; the lookup throwing NameNotFoundException is the
     * only false case.
     */
    private boolean whatsappInstalledOrNot(String url) {
        PackageManager pm = getActivity().getPackageManager();
        try {
            pm.getPackageInfo(url, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException ignored) {
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same reset as in the visitor list: no interstitial counts as showing once this page
        // resumes.
        PKTech_Const.isintertial_loaded=false;
        if (PKTech_Const.is_Ads_Active) {
            Constant.loadNativeAds(getActivity(), nativelay);
        }

    }

    /**
     * Listens for Wi-Fi state and connectivity changes on the given context. onBackPressed and
     * onDestroyView unregister through getActivity(), so the context passed here must be that
     * activity.
     */
    public void brodCarst(Context context) {
        try {

            brd = new NetworkChangeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

            context.registerReceiver(brd, intentFilter);
        } catch (Exception e) {

        }
    }

    /**
     * Not a Fragment override, so the host must call it. brd is nulled so that onDestroyView does
     * not unregister it a second time, which would throw IllegalArgumentException.
     */
    public void onBackPressed() {
        if (brd != null) {
            getActivity().unregisterReceiver(brd);
            brd = null;
        }
        super.getActivity().onBackPressed();
    }

    /** The view's receiver goes with the view, so none is left on the activity. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (brd != null) {
            getActivity().unregisterReceiver(brd);
            brd = null;
        }
    }


    /**
     * Inner (non-static) so it can set check and reach nativelay and getActivity() of the
     * enclosing fragment.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        boolean firstChange = true;

        @Override
        public void onReceive(final Context context, final Intent intent) {


            // Only the first broadcast this receiver gets sets check to true; later ones change it
            // only in the online branch.
            if (firstChange) {
                firstChange = false;

                check=true;

            }


            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo wifi = connMgr
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            NetworkInfo mobile = connMgr
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // either network type may be absent on the device
            if ((wifi != null && wifi.isAvailable()) || (mobile != null && mobile.isAvailable())) {
                // Both an available network type and Constant.isOnline are required. The native ad
                // load is skipped while Constant.GoogleNativeBig is non-null, so repeated
                // broadcasts need not reload it.
                if (Constant.isOnline(context)) {
                    check=false;
                    if (Constant.GoogleNativeBig== null) {
                        Constant.loadNativeAds(getActivity(), nativelay);
                    }
                }

            }


        }
    }

    /**
     * Ad waterfall before opening WhatsApp. If offline, ads are off, or start_admob is below
     * admobsec, it opens at once. Otherwise it tries AdMob, then on failure Facebook if start_fb
     * has reached fbsec. Every branch ends in openWhatsApp, unless the page has left its activity
     * before the ad's answer.
     */
    public void loadadmobads() {

        if (Constant.isOnline(getActivity())) {
            if (PKTech_Const.is_Ads_Active) {
                // With start_admob 3 and admobsec 3 the ad path runs; with start_admob 2 WhatsApp
                // opens directly.
                if (PKTech_Const.start_admob >= PKTech_Const.admobsec) {

                    // The callbacks use the local copy; the field copy is what fbinterestial
                    // dismisses later on the Facebook path.
                    final Dialog dialog = this.dialog = new Dialog(getActivity());
                    final View v = LayoutInflater.from(getActivity()).inflate(R.layout.ad_load_dialog, null);
                    dialog.setContentView(v);
                    // Not cancelable. Only the load or fail callbacks dismiss it, each its own
                    // load's dialog, even when send was tapped twice before it showed.
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    final InterstitialAd mInterstitialAd = new InterstitialAd(getActivity());
                    mInterstitialAd.setAdUnitId(PKTech_Const.ADMOB_INTRESTITIAL_AD_PUB_ID3);

                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            Log.e("aaaa", "onAdLoaded: ");
                            dialog.dismiss();
                            // If the fragment is below STARTED, the ad is not shown, no close
                            // callback follows, and WhatsApp is not opened for this tap.
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                PKTech_Const.isintertial_loaded=true;
                                mInterstitialAd.show();
                            }

                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);

                            dialog.dismiss();
                            // Once detached, the failure ends here silently, with neither the
                            // Facebook ad nor WhatsApp.
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // With start_fb at or above fbsec the Facebook interstitial is
                                    // tried; otherwise WhatsApp opens without a second ad.
                                    if (PKTech_Const.start_fb >= PKTech_Const.fbsec){
                                        fbinterestial();
                                    } else {
                                        openWhatsApp();
                                    }

                                }
                            });

                        }

                        @Override
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdLeftApplication() {
                        }

                        @Override
                        public void onAdClosed() {
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PKTech_Const.isintertial_loaded=false;
                                    // Resetting start_admob to 0 sends later taps straight to
                                    // WhatsApp until it reaches admobsec again.
                                    PKTech_Const.start_admob = 0;
                                    openWhatsApp();
                                }
                            });

                        }
                    });
                } else {
                    openWhatsApp();
                }
            } else {
                openWhatsApp();
            }
        } else {
            openWhatsApp();
        }
    }

    /**
     * A new Facebook interstitial is built and loaded on each call. It relies on the dialog field
     * set by loadadmobads.
     */
    public void fbinterestial(){
        com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(getActivity(), PKTech_Const.FB_INTRESTITIAL_AD_PUB_ID2);
// load the ad
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                .withAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {


                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // start_fb is reset before the attachment check, so the counter clears
                        // even if the page has already left.
                        PKTech_Const.start_fb=0;
                        if (getActivity() == null) return;
                        openWhatsApp();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // This dismisses the field's dialog, which the AdMob failure has already
                        // dismissed, then opens WhatsApp if the page is still attached.
                        dialog.dismiss();
                        if (getActivity() == null) return;
                        openWhatsApp();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        dialog.dismiss();
                        // As with AdMob, a page below STARTED skips the show, so no dismiss
                        // callback follows and WhatsApp does not open.
                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            interstitialAd.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                })
                .build());
    }
}
