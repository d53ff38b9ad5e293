/*
 * Shows a list of language rows; tapping one opens ShayriHomepage_pktech with that row's key in
 * the "languge" extra, sometimes after an interstitial ad. loadadmobads decides the path: when
 * offline, when ads are off, or when PKTech_Const.start_admob is below admobsec, it navigates at
 * once; otherwise a blocking dialog shows while an interstitial loads, and navigation waits for
 * the ad to close or fail. A native ad is loaded into nativelay on each resume. If the device is
 * offline when the view is created, a connectivity receiver is registered on the activity; on
 * reconnect it loads the native ad if Constant.GoogleNativeBig is still null, and it is removed
 * with the view.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import pelrevel.whatsweb.profilevisiter.pktech.R;
import pelrevel.whatsweb.profilevisiter.pktech.ads.Constant;
import pelrevel.whatsweb.profilevisiter.pktech.ads.PKTech_Const;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.shayri.statuspage.ShayriHomepage_pktech;

public class LaungageFragment_pktech extends Fragment {

    /**
     * Holds the most recent loading dialog; each ad callback dismisses the dialog through its own
     * captured local reference, not through this field.
     */
    private Dialog dialog;
    private LinearLayout gujarati,english,hindi,panjabi,malayalam,urdu,tamil,telugu,marathi;
    private RelativeLayout nativelay;
    /**
     * Set true on the receiver's first broadcast and back to false whenever the receiver finds the
     * device online.
     */
    private boolean check = false;

    /**
     * Non-null only between registration and unregistration; both unregister paths null it so the
     * receiver is not unregistered twice, which would throw IllegalArgumentException.
     */
    private NetworkChangeReceiver networkReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.language_activity, container, false);
        // The fullscreen flag goes on the host activity's window, so it affects the whole
        // activity, not just this fragment's view.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        gujarati = view.findViewById(R.id.gujarati);
        english = view.findViewById(R.id.english);
        hindi = view.findViewById(R.id.hindi);
        panjabi = view.findViewById(R.id.panjabi);
        malayalam = view.findViewById(R.id.malayalam);
        urdu = view.findViewById(R.id.urdu);
        tamil = view.findViewById(R.id.tamil);
        telugu = view.findViewById(R.id.telugu);
        marathi = view.findViewById(R.id.marathi);
        nativelay = view.findViewById(R.id.nativelay);

        // Each row passes its own key string to loadadmobads, and that string reaches the
        // "languge" extra unchanged on every path.
        english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadadmobads("english");
            }
        });
        gujarati.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadadmobads("gujarati");
            }
        });
        hindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadadmobads("hindi");
            }
        });
        panjabi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadadmobads("panjabi");
            }
        });
        malayalam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadadmobads("malyalam");
            }
        });
        tamil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadadmobads("tamil");
            }
        });
        telugu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadadmobads("telugu");
            }
        });
        urdu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadadmobads("urdu");
            }
        });
        marathi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadadmobads("marathi");
            }
        });

        // The receiver is registered only when the device is offline at creation; when already
        // online, the native ad load in onResume is the only one.
        if (!Constant.isOnline(getActivity())) {
            brodCarst(getActivity());
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Any screen that reads the language back must ask for the same "languge" extra key used here.
     */
    public void passIntent(String message) {
        Intent intent = new Intent(getActivity().getBaseContext(), ShayriHomepage_pktech.class);
        intent.putExtra("languge", message);
        startActivity(intent);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Cleared on every resume, so a stale true left by an interstitial does not survive the
        // return to this screen.
        PKTech_Const.isintertial_loaded = false;
        if (PKTech_Const.is_Ads_Active) {
            Constant.loadNativeAds(getActivity(), nativelay);
        }
    }

    public void loadadmobads(final String message) {
        if (Constant.isOnline(getActivity().getApplicationContext())) {
            if (PKTech_Const.is_Ads_Active) {
                // The ad path runs only once the counter reaches the threshold: with admobsec at
                // 3, a counter of 2 navigates directly and a counter of 3 loads an ad. Closing the
                // ad resets the counter to 0.
                if (PKTech_Const.start_admob >= PKTech_Const.admobsec) {
                    final Dialog dialog = this.dialog = new Dialog(getActivity());
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.ad_load_dialog, null);
                    dialog.setContentView(view);
                    // The dialog cannot be cancelled, so further taps are blocked until the load
                    // succeeds or fails. A tap that came before it showed gets its own dialog.
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    // A new InterstitialAd is built for each tap, and its listener captures
                    // message so the tapped language is passed on after the ad.
                    final InterstitialAd mInterstitialAd = new InterstitialAd(getActivity());
                    mInterstitialAd.setAdUnitId(PKTech_Const.ADMOB_INTRESTITIAL_AD_PUB_ID3);
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            Log.e("aaaa", "onAdLoaded: ");
                            dialog.dismiss();
                            // If the fragment has dropped below STARTED by load time, the ad is
                            // not shown, and because only the failure and close callbacks
                            // navigate, this tap opens no screen.
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                PKTech_Const.isintertial_loaded = true;
                                mInterstitialAd.show();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError error) {
                            super.onAdFailedToLoad(error);
                            dialog.dismiss();
                            // Returns early when the fragment is detached, because passIntent
                            // needs the activity for both the Intent and startActivity.
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    passIntent(message);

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
                            // Resetting start_admob restarts the count toward the next
                            // interstitial, and the flag is cleared before the next screen is
                            // started.
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PKTech_Const.isintertial_loaded = false;
                                    PKTech_Const.start_admob = 0;
                                    passIntent(message);
                                }
                            });
                        }
                    });
                } else {
                    passIntent(message);
                }
            } else {
                passIntent(message);
            }
        } else {
            passIntent(message);
        }
    }

    /**
     * Registers the receiver on the passed context for Wi-Fi state and connectivity broadcasts;
     * any exception during registration is caught and ignored.
     */
    public void brodCarst(Context context) {
        try {
            networkReceiver = new NetworkChangeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(networkReceiver, intentFilter);
        } catch (Exception e) {
        }
    }

    /**
     * Fragment has no such callback, so this runs only when called explicitly; it unregisters the
     * receiver before passing the back press to the activity.
     */
    public void onBackPressed() {
        if (networkReceiver != null) {
            getActivity().unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        super.getActivity().onBackPressed();
    }

    /** The view's receiver goes with the view, so none is left on the activity. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (networkReceiver != null) {
            getActivity().unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    /**
     * An inner class, so it can reach the enclosing fragment's nativelay, check and getActivity.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        boolean firstReceive = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            // CONNECTIVITY_ACTION is a sticky broadcast, so registering can deliver one at once;
            // the first delivery sets check true and then runs the same evaluation as later ones.
            if (firstReceive) {
                firstReceive = false;
                check = true;
            }
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // The code first checks that either radio is available, then calls Constant.isOnline
            // to confirm a connection before doing any ad work.
            if ((wifi != null && wifi.isAvailable()) || (mobile != null && mobile.isAvailable())) {
                if (Constant.isOnline(context)) {
                    check = false;
                    // Later online broadcasts skip the load once Constant.GoogleNativeBig is
                    // non-null.
                    if (Constant.GoogleNativeBig == null) {
                        Constant.loadNativeAds(getActivity(), nativelay);
                    }
                }

            }
        }
    }
}
