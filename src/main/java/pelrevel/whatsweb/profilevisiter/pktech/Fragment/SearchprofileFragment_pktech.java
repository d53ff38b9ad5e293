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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import pelrevel.whatsweb.profilevisiter.pktech.R;
import pelrevel.whatsweb.profilevisiter.pktech.ads.Constant;
import pelrevel.whatsweb.profilevisiter.pktech.ads.PKTech_Const;

public class SearchprofileFragment_pktech extends Fragment {
    /**
     * First form: btn_send, edt_message, edt_phonenumber and ccp feed openWhatsApp through ad id
     * 0.
     */
    RelativeLayout btn_send;
    EditText edt_message;
    EditText edt_phonenumber;
    CountryCodePicker ccp;
    String strnum;
    /**
     * Second form, read by openWhatsApp1 through ad id 1; both forms come from the same inflated
     * layout.
     */
    private RelativeLayout btn_send1;
    private EditText edt_message1;
    private EditText edt_phonenumber1;
    private CountryCodePicker ccp1;
    private RelativeLayout nativelay;


    /**
     * Set by brodCarst only when the fragment started offline, and null whenever no receiver is
     * registered; both unregister paths check it and set it back to null.
     */
    private NetworkChangeReceiver brd;
    /**
     * Set true on the receiver's first broadcast and false once the device is online.
     */
    private boolean check = false;
    /**
     * Holds the most recent loading dialog; each load's listener dismisses its own captured local
     * instead.
     */
    private Dialog dialog;
    /**
     * Form chosen by the last tap: 0 for the first form, 1 for the second.
     */
    private int ad_id;
    public AdView adView1;
    private ImageView iv_back;
    private TextView tv_title;
    private LinearLayout adContainerView;

    @Override
    public View onCreateView(LayoutInflater inflater_pktech,
                             ViewGroup container_pktech, Bundle savedInstanceState_pktech) {
        View myInflatedView1 = inflater_pktech.inflate(R.layout.activity_searchprofile,
                container_pktech, false);
        // These flags go on the host activity's window, not on this view, so they remain on the
        // activity; nothing in this class clears them.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        btn_send = myInflatedView1.findViewById(R.id.btn_send);
        edt_message = myInflatedView1.findViewById(R.id.edt_message);
        edt_phonenumber = myInflatedView1.findViewById(R.id.etphonenumber);
        ccp = myInflatedView1.findViewById(R.id.ccp);
        btn_send1 = myInflatedView1.findViewById(R.id.btn_send1);
        edt_message1 = myInflatedView1.findViewById(R.id.edt_message1);
        edt_phonenumber1 = myInflatedView1.findViewById(R.id.etphonenumber1);
        ccp1 = myInflatedView1.findViewById(R.id.ccp1);
        nativelay=myInflatedView1.findViewById(R.id.nativelay);


        // The two listeners differ only in the ad id; the chosen form's send runs inside
        // loadadmobads, possibly after an interstitial.
        btn_send1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad_id=1;
                loadadmobads(ad_id);


            }
        });

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ad_id=0;
                loadadmobads(ad_id);

            }
        });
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


    public void openWhatsApp1() {
        // The number is the picker's country code, a space, then the typed text as entered, e.g.
        // code 91 and 9876543210 give "91 9876543210".
        String smsNumber = edt_phonenumber1.getText().toString();
        String smsNumber1 = ccp1.getSelectedCountryCode() + " " + smsNumber;
        // Checks the WhatsApp package name; if it is absent, the user is sent to the store listing
        // instead of a chat.
        if (whatsappInstalledOrNot("com.whatsapp")) {

            try {
                String text = (edt_message1.getText().toString());

                // Encoding keeps spaces and symbols from breaking the query string, e.g. "hi there
                // & bye" becomes "hi+there+%26+bye".
                text = URLEncoder.encode(text, "UTF-8");
                Intent whatsappIntent = new Intent(Intent.ACTION_VIEW);

                // The encoded message and the country-code number go into the send URI as the text
                // and phone query parameters.
                whatsappIntent.setData(Uri.parse("whatsapp://send/?text=" +
                        text + "&phone=" + smsNumber1));
                startActivity(whatsappIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), "Please install WhatsApp", Toast.LENGTH_LONG).show();
            } catch (UnsupportedEncodingException e) {
                Toast.makeText(getActivity(), "Error while encoding your text message", Toast.LENGTH_LONG).show();
            }
        } else {
            // Not installed: a short toast, then the store's details page for the package.
            Uri uri = Uri.parse("market://details?id=com.whatsapp");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            Toast.makeText(getActivity(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
            startActivity(goToMarket);
        }
        // Fields are cleared on every path, including a failed launch or a store redirect, so the
        // typed input is never kept.
        edt_message1.setText("");
        edt_phonenumber1.setText("");
    }

    /**
     * Same steps as openWhatsApp1 but on the first form's fields; the two stay in step only by
     * hand.
     */
    public void openWhatsApp() {
        String smsNumber = edt_phonenumber.getText().toString();
        String smsNumber1 = ccp.getSelectedCountryCode() + " " + smsNumber;
        if (whatsappInstalledOrNot("com.whatsapp")) {

            try {
                String text = (edt_message.getText().toString());

                text = URLEncoder.encode(text, "UTF-8");
                Intent whatsappIntent = new Intent(Intent.ACTION_VIEW);

                whatsappIntent.setData(Uri.parse("whatsapp://send/?text=" +
                        text + "&phone=" + smsNumber1));
                startActivity(whatsappIntent);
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
        edt_message.setText("");
        edt_phonenumber.setText("");
    }

    /**
     * Returns true when getPackageInfo finds the given package name and false when it throws
     * NameNotFoundException; the returned info, GET_ACTIVITIES included, is discarded.
     */
    private boolean whatsappInstalledOrNot(String uri) {
        PackageManager pm = getActivity().getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the shared loaded flag on every resume, including the return from a closed
        // interstitial, before the small native ad is requested while ads are active.
        PKTech_Const.isintertial_loaded=false;
        if (PKTech_Const.is_Ads_Active) {
        Constant.loadNativeAds_small(getActivity(), nativelay);
        }
    }
    /**
     * Registers a receiver on the given context, the host activity here, for Wi-Fi state and
     * connectivity broadcasts; any exception from registration is ignored.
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
    /**
     * Inner class so it can write check and reach nativelay and this fragment's getActivity.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {

        boolean firstEvent = true;

        @Override
        public void onReceive(Context context, Intent intent) {

            // Only the first broadcast sets check to true; later offline broadcasts leave it as it
            // is.
            if (firstEvent) {
                firstEvent = false;
                check = true;
            }
            ConnectivityManager conmgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifi = conmgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = conmgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // A network must be available by type and Constant.isOnline must also agree, e.g.
            // Wi-Fi available but isOnline false requests nothing.
            if ((wifi != null && wifi.isAvailable()) || (mobile != null && mobile.isAvailable())) {
                if (Constant.isOnline(context)) {
                    check = false;
                    // The big native ad is requested only while Constant.GoogleNativeBig is null.
                    if (Constant.GoogleNativeBig == null) {
                        Constant.loadNativeAds(getActivity(), nativelay);
                    }
                }
            }
        }
    }

    /**
     * Unregisters before handing back to the activity; nulling brd keeps onDestroyView from
     * unregistering the same receiver a second time.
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
     * An interstitial is requested only when the device is online, ads are active and start_admob
     * has reached admobsec. Every other case goes straight to the form's action. After a requested
     * ad, the action runs when the ad closes or fails to load, unless the fragment has left its
     * activity. If the ad loads while the fragment is below STARTED, it is not shown and the action
     * does not run.
     */
    public void loadadmobads(int ad_id1) {
        if (Constant.isOnline(getActivity())) {
            if (PKTech_Const.is_Ads_Active) {
                if (PKTech_Const.start_admob >= PKTech_Const.admobsec) {
                    final Dialog dialog = this.dialog = new Dialog(getActivity());
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.ad_load_dialog, null);
                    dialog.setContentView(view);
                    // The non-cancelable dialog blocks further taps while the ad loads. Only
                    // onAdLoaded and onAdFailedToLoad dismiss it, each its own load's dialog.
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // A fresh InterstitialAd is built on each tap, so no ad is preloaded or reused
                    // between taps.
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
                                // Marked loaded only when the ad is actually shown; onAdClosed and
                                // onResume set it back to false.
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
                            // Unlike onAdClosed, a failed load leaves start_admob as it was, so
                            // the gate stays open for the next tap while the form's action still
                            // runs.
                            if (getActivity() == null) return;
                            // The action is posted to the activity's UI thread, since it starts
                            // activities and touches views.
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    intentmethod(ad_id1);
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
                                    // admobsec again, e.g. with admobsec 3, taps go straight to
                                    // the action until start_admob is back at 3.
                                    PKTech_Const.start_admob = 0;

                                    intentmethod(ad_id1);
                                }
                            });



                        }

                        @Override
                        public void onAdOpened() {
                        }
                    });
                } else {
                    intentmethod(ad_id1);
                }
            } else {
                intentmethod(ad_id1);
            }
        } else {
            intentmethod(ad_id1);
        }


    }

    /**
     * Maps the form id to its sender: 0 runs openWhatsApp, 1 runs openWhatsApp1, and any other
     * value does nothing.
     */
    public void intentmethod(int ad_id2) {
        if (ad_id2==0){
            openWhatsApp();

        }else if (ad_id2==1){
            openWhatsApp1();
        }

    }
}
