/*
 * A home screen with two buttons that open the live-status and saved-stories activities, each
 * passed as a class object through an interstitial gate. loadadmobads calls
 * Constant.navigateScreen with that class either at once or after an interstitial closes or fails
 * to load. The gate reads and resets the static PKTech_Const counter and flags shared with the
 * other fragments. A native ad is requested into nativelay on each resume while ads are active. If
 * the fragment starts offline, a NetworkChangeReceiver on the activity requests one when
 * connectivity returns, until onBackPressed or onDestroyView unregisters it.
 */
package pelrevel.whatsweb.profilevisiter.pktech.Fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import pelrevel.whatsweb.profilevisiter.pktech.R;
import pelrevel.whatsweb.profilevisiter.pktech.ads.Constant;
import pelrevel.whatsweb.profilevisiter.pktech.ads.PKTech_Const;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.utils.CommonUtils;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.views.activities.LiveStatusActivity;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.views.activities.SavedStoriesActivity;

public class StatussaverFragment_pktech extends Fragment {
    /**
     * All three come from activity_home1; recentStories and savedStories are the tap targets.
     */
    RelativeLayout container, recentStories, savedStories;
    String TAG = StatussaverFragment_pktech.class.getSimpleName();
    /**
     * Read once per view creation from CommonUtils.isProVersion.
     */
    boolean isProVersion;
    private Dialog dialog;


    /**
     * Non-null only while registered; set by brodCarst and cleared by both unregister paths.
     */
    private NetworkChangeReceiver brd;
    private boolean check = false;
    private RelativeLayout nativelay;

    @Override
    public View onCreateView(LayoutInflater inflater_pktech,
                             ViewGroup container_pktech, Bundle savedInstanceState_pktech) {
        View myInflatedView1 = inflater_pktech.inflate(R.layout.activity_home1,
                container_pktech, false);
        // Hides the support action bar; a host that is not an AppCompatActivity, or a null action
        // bar, throws and the exception is ignored.
        try{((AppCompatActivity) getActivity()).getSupportActionBar().hide();}catch (Exception e){}
        // Fullscreen is set on the host activity's window, not on this view.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        nativelay = myInflatedView1.findViewById(R.id.nativelay);
        container = myInflatedView1.findViewById(R.id.container);
        recentStories = myInflatedView1.findViewById(R.id.fab_recent_stories);
        savedStories = myInflatedView1.findViewById(R.id.fab_saved_stories);
        isProVersion = CommonUtils.isProVersion(getActivity());

        // Each button passes its target activity class; navigation itself happens in loadadmobads
        // or its ad callbacks.
        recentStories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                loadadmobads(LiveStatusActivity.class);
            }
        });
        savedStories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadadmobads(SavedStoriesActivity.class);
            }
        });
        // Logged with the class's simple name as tag each time the view is created.
        CommonUtils.logCustomEvent(TAG, "Message", "Home Activity Opened");

        if (!Constant.isOnline(getActivity())) {
            // Wait for connectivity to load the native ad
            brodCarst(getActivity());
        }

        return myInflatedView1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    /**
     * Registers on the given context, the host activity, for Wi-Fi state and connectivity
     * broadcasts; any exception from registration is ignored.
     */
    public void brodCarst(Context context) {

        try {

            brd = new NetworkChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(brd, filter);
        } catch (Exception e) {

        }
    }

    public class NetworkChangeReceiver extends BroadcastReceiver {

        boolean firstEvent = true;

        @Override
        public void onReceive(Context context, Intent intent) {

            // Only the first broadcast sets check to true; being online later sets it to false.
            if (firstEvent) {
                firstEvent = false;
                check = true;
            }
            ConnectivityManager conmgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifi = conmgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = conmgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // Both availability by network type and Constant.isOnline must hold, and the big
            // native ad is requested only while Constant.GoogleNativeBig is null.
            if ((wifi != null && wifi.isAvailable()) || (mobile != null && mobile.isAvailable())) {
                if (Constant.isOnline(context)) {
                    check = false;
                    if (Constant.GoogleNativeBig == null) {
                        Constant.loadNativeAds(getActivity(), nativelay);
                    }
                }
            }
        }
    }

    /**
     * Nulling brd after unregistering keeps onDestroyView from unregistering it a second time.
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


    @Override
    public void onResume() {
        super.onResume();
        // Here the loaded flag is cleared only while ads are active, and the full-size native ad
        // is requested on each resume without the GoogleNativeBig check the receiver uses.
        if (PKTech_Const.is_Ads_Active) {
            PKTech_Const.isintertial_loaded=false;
            Constant.loadNativeAds(getActivity(), nativelay);

        }
    }

    /**
     * navactivity is the activity class that Constant.navigateScreen opens. Navigation happens
     * directly when the gate fails, or after the ad closes or fails to load. It does not happen if
     * a loaded ad is held back because the fragment is below STARTED, or if the fragment has left
     * its activity by then.
     */
    public void loadadmobads(Class<?> navactivity) {
        if (Constant.isOnline(getActivity())) {
            if (PKTech_Const.is_Ads_Active) {
                if (PKTech_Const.start_admob >= PKTech_Const.admobsec) {
                    final Dialog dialog = this.dialog = new Dialog(getActivity());
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.ad_load_dialog, null);
                    dialog.setContentView(view);
                    // Non-cancelable, so the user waits for the load result; only the loaded and
                    // failed callbacks dismiss it, each its own load's dialog.
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // A fresh InterstitialAd is built on each tap; nothing is preloaded.
                    final InterstitialAd mInterstitialAd = new InterstitialAd(getActivity());
                    mInterstitialAd.setAdUnitId(PKTech_Const.ADMOB_INTRESTITIAL_AD_PUB_ID3);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            Log.e("aaaa", "onAdLoaded: ");
                            dialog.dismiss();
                            // Only show the ad while the fragment is visible
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                // Marked loaded only when the ad is shown; onAdClosed and onResume
                                // clear it.
                                PKTech_Const.isintertial_loaded=true;
                                mInterstitialAd.show();
                            }
                        }

                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            super.onAdFailedToLoad(adError);
                            dialog.dismiss();
                            // A failed load leaves start_admob untouched, so the gate stays open
                            // for the next tap, while navigation still happens.
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    Constant.navigateScreen(getActivity(), navactivity);
                                }
                            });

                        }

                        @Override
                        public void onAdLeftApplication() {
                        }

                        @Override
                        public void onAdClosed() {
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    PKTech_Const.isintertial_loaded=false;
                                    // Resetting to 0 closes the gate until start_admob reaches
                                    // admobsec again, e.g. with admobsec 2, taps navigate directly
                                    // until start_admob is back at 2.
                                    PKTech_Const.start_admob = 0;
                                    Constant.navigateScreen(getActivity(), navactivity);
                                }
                            });



                        }

                        @Override
                        public void onAdOpened() {
                        }
                    });
                } else {
                    Constant.navigateScreen(getActivity(), navactivity);
                }
            } else {
                Constant.navigateScreen(getActivity(), navactivity);
            }
        } else {
            Constant.navigateScreen(getActivity(), navactivity);
        }


    }



}
