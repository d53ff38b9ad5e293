/*
 * Shows status media files changed in the last 24 hours from two status folders as a newest-first
 * list, and opens the tapped item in StatusViewPagerActivity, sometimes after an interstitial ad.
 * onCreate wires the views and adapter. onResume rescans the folders into liveStatusList, the same
 * list the adapter reads, and reloads a small native ad. A tap arrives through
 * StatusClickInterface.statusSelected, passes through loadadmobads, and ends in CallIntent, which
 * sends the position along with the whole list. When the device is offline at creation, a
 * NetworkChangeReceiver is registered and later removed in onDestroy.
 */
package pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.views.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pelrevel.whatsweb.profilevisiter.pktech.R;
import pelrevel.whatsweb.profilevisiter.pktech.ads.Constant;
import pelrevel.whatsweb.profilevisiter.pktech.ads.PKTech_Const;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.adapters.WAStatusRecyclerAdapter;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.constants.AppConstants;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.interfaces.StatusClickInterface;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.models.StatusModel;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.utils.CommonUtils;

public class LiveStatusActivity extends AppCompatActivity implements StatusClickInterface {

    /**
     * mActivity is this activity and mContext the application context; the adapter receives both,
     * and the receiver is registered and unregistered on mContext.
     */
    Activity mActivity;
    Context mContext;

    RelativeLayout mToolbar;
    RelativeLayout container;
    RecyclerView liveStatusRecyclerView;
    RelativeLayout noStatues;

    boolean isProVersion;

    /**
     * The adapter is built on this exact instance, so the screen updates by clearing and refilling
     * it and then calling notifyDataSetChanged; CallIntent also sends it to the viewer.
     */
    ArrayList<StatusModel> liveStatusList;

    public WAStatusRecyclerAdapter liveStatusRecyclerAdapter;


    LinearLayoutManager mLayoutManager;

    private RelativeLayout nativelay;
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    private AdLoader adLoader;
    private Dialog dialog;

    String TAG = getClass().getSimpleName();

    /**
     * Stays null unless brodCarst registered it successfully; onDestroy relies on that to decide
     * whether to unregister.
     */
    private NetworkChangeReceiver brd;

    // Accepts only files modified within the last 24 hours
    private FileFilter lastModifiedFilter = new FileFilter() {
        @Override
        public boolean accept(File file) {
            // Strict comparison against now minus 86,400,000 ms; with now at 100,000,000 the
            // cutoff is 13,600,000, so a file stamped exactly 13,600,000 is rejected and one
            // stamped 13,600,001 is kept.
            return file.lastModified() > (System.currentTimeMillis() - TimeUnit.HOURS.toMillis(24));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_live_status);


        mActivity = LiveStatusActivity.this;
        mContext = getApplicationContext();

        mToolbar = findViewById(R.id.toolbar);
        container = findViewById(R.id.root);
        nativelay = findViewById(R.id.nativelay);
        // The receiver is only set up when there is no connection at creation, so a start while
        // online never registers it.
        if (!Constant.isOnline(mContext)) {
            brodCarst(mContext);
        }
        // getSupportActionBar() can return null, so the up button and title setup are wrapped to
        // keep onCreate running if they throw.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            setActionBarTitle(mContext.getResources().getString(R.string.live_status));
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // Must run before the pro check below, because that check pads liveStatusRecyclerView,
        // which is assigned inside setUpRecyclerView.
        setUpRecyclerView();

        isProVersion = CommonUtils.isProVersion(mContext);
        // Non-pro users get 90dp of bottom padding; with clipToPadding off, list items still
        // scroll through that space instead of being cut off at it.
        if (!isProVersion) {
            liveStatusRecyclerView.setClipToPadding(false);
            liveStatusRecyclerView.setPadding(0, 0, 0, (int) CommonUtils.pxFromDp(mContext, 90f));
        }

        CommonUtils.logCustomEvent(TAG, "Message", "Live Status Activity Opened");
    }



    /**
     * Listens for Wi-Fi state and connectivity broadcasts; if creating or registering the receiver
     * throws, brd is reset to null so onDestroy skips unregistering.
     */
    public void brodCarst(Context context) {
        try {
            brd = new NetworkChangeReceiver();

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(brd, intentFilter);
        } catch (Exception e) {
            brd = null;

        }
    }

    /*load ads*/
    public void loadadmobads(final Class<?> navactivity, final int pos) {
        if (Constant.isOnline(LiveStatusActivity.this)) {
            if (PKTech_Const.is_Ads_Active) {
                if (PKTech_Const.start_admob >= PKTech_Const.admobsec) {


                    // A non-cancelable loading dialog covers the screen while the ad loads; both
                    // the loaded and the failed callbacks dismiss it.
                    dialog = new Dialog(this);
                    final View mview = LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null);
                    dialog.setContentView(mview);
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    final InterstitialAd mInterstitialAd = new InterstitialAd(LiveStatusActivity.this);
                    mInterstitialAd.setAdUnitId(PKTech_Const.ADMOB_INTRESTITIAL_AD_PUB_ID3);
                    AdRequest adRequest = new AdRequest.Builder().build();


                    mInterstitialAd.loadAd(adRequest);
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {

                            Log.e("aaaa", "onAdLoaded: ");
                            dialog.dismiss();

                            // The ad is shown only while the activity is at least STARTED, so it
                            // does not appear after the user has left the screen; when it is
                            // shown, navigation waits for onAdClosed.
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {

                                PKTech_Const.isintertial_loaded = true;
                                mInterstitialAd.show();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // On a load failure the user still reaches the viewer, just without an
                            // ad.
                            super.onAdFailedToLoad(loadAdError);

                            dialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CallIntent(LiveStatusActivity.this, navactivity, pos);
                                }
                            });
                        }

                        @Override
                        public void onAdOpened() {

                        }

                        @Override
                        public void onAdLeftApplication() {

                        }

                        @Override
                        public void onAdClosed() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PKTech_Const.isintertial_loaded = false;
                                    PKTech_Const.start_admob = 0;
                                    CallIntent(LiveStatusActivity.this, navactivity, pos);
                                }
                            });
                        }

                        @Override
                        public void onAdClicked() {

                        }
                    });

                } else {
                    CallIntent(LiveStatusActivity.this, navactivity, pos);
                }
            } else {
                CallIntent(LiveStatusActivity.this, navactivity, pos);
            }
        } else {
            CallIntent(LiveStatusActivity.this, navactivity, pos);
        }

    }

    /**
     * The position is sent together with the whole list, so it has to index liveStatusList in the
     * same order the adapter displays; incoming_source tells the viewer which screen opened it.
     */
    public void CallIntent(Context context, Class<?> navaction, int pos) {
        Intent i = new Intent(context, navaction);
        i.putExtra("recent_story_position", pos);
        i.putExtra("status_list", liveStatusList);
        i.putExtra("incoming_source", "incoming_source_live_status");
        startActivity(i);

        CommonUtils.logCustomEvent(TAG, "Message", "Live Status Clicked");
    }

    private void setActionBarTitle(String title) {
        try {
            // The title is the string after CommonUtils.setCustomFont has processed it; a failure
            // is logged and the default title stays.
            getSupportActionBar().setTitle(CommonUtils.setCustomFont(title, mContext));
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Creates the list and binds the adapter to it once; later refreshes refill this same list,
     * because a new list would not be seen by the adapter.
     */
    private void setUpRecyclerView() {
        liveStatusRecyclerView = findViewById(R.id.liveStatusRecyclerView);
        noStatues = findViewById(R.id.rl_no_notifications);

        liveStatusList = new ArrayList<>();
        liveStatusRecyclerAdapter = new WAStatusRecyclerAdapter(mActivity, mContext, liveStatusList, "adapter.today-stories", this);

        mLayoutManager = new LinearLayoutManager(mContext);
        liveStatusRecyclerView.setLayoutManager(mLayoutManager);
        liveStatusRecyclerView.setItemAnimator(new DefaultItemAnimator());
        liveStatusRecyclerView.setAdapter(liveStatusRecyclerAdapter);
    }

    /**
     * Rebuilds liveStatusList from the files that pass lastModifiedFilter in both status folders,
     * sorts it newest first, then switches between the list and the empty-state view.
     */
    private void showLiveStatuses() {

        // Clearing and notifying first keeps the adapter from holding entries that the rescan is
        // about to replace.
        if (!liveStatusList.isEmpty()) {
            liveStatusList.clear();
            liveStatusRecyclerAdapter.notifyDataSetChanged();
        }

        File whatsappFolder = new File(Environment.getExternalStorageDirectory().toString() + AppConstants.WHATSAPP_MESSENGER_STATUS_FOLDER);
        File whatsappBusinessFolder = new File(Environment.getExternalStorageDirectory().toString() + AppConstants.WHATSAPP_BUSINESS_STATUS_FOLDER);

        // listFiles returns null when a folder is missing or unreadable, which the null checks
        // below handle.
        File[] filesWhatsapp = whatsappFolder.listFiles(lastModifiedFilter);
        File[] filesWhatsappBusiness = whatsappBusinessFolder.listFiles(lastModifiedFilter);

        if (whatsappFolder.exists() && null != filesWhatsapp) {
            for (File file : filesWhatsapp) {
                // Subfolders are skipped; each kept file becomes a StatusModel with its path, its
                // lastModified time as a string, and its MIME type.
                if (!file.isDirectory()) {
                    liveStatusList.add(new StatusModel(file.getPath(), String.valueOf(file.lastModified()), CommonUtils.getMimeType(Uri.fromFile(file), mContext)));
                }
            }
        }

        if (whatsappBusinessFolder.exists() && null != filesWhatsappBusiness) {
            for (File file : filesWhatsappBusiness) {
                if (!file.isDirectory()) {
                    liveStatusList.add(new StatusModel(file.getPath(), String.valueOf(file.lastModified()), CommonUtils.getMimeType(Uri.fromFile(file), mContext)));
                }
            }
        }

        // Timestamps are compared as strings in descending order; for equal-length values such as
        // "5000" (t2) and "4000" (t1), the result is positive, so the 5000 entry sorts first.
        Collections.sort(liveStatusList, new Comparator<StatusModel>() {
            @Override
            public int compare(StatusModel t1, StatusModel t2) {
                return t2.getStatusTimestamp().compareToIgnoreCase(t1.getStatusTimestamp());
            }
        });

        liveStatusRecyclerAdapter.notifyDataSetChanged();

        // The empty state hides the list and shows noStatues; otherwise the reverse. Each outcome
        // is also logged as an event.
        if (liveStatusList.isEmpty()) {
            noStatusAvailable();
            CommonUtils.logCustomEvent(TAG, "Message", "Live Status Empty");
        } else {
            statusAvailable();
            CommonUtils.logCustomEvent(TAG, "Message", "Live Status Available");
        }

    }

    private void statusAvailable() {
        liveStatusRecyclerView.setVisibility(View.VISIBLE);
        noStatues.setVisibility(View.GONE);
    }

    private void noStatusAvailable() {
        liveStatusRecyclerView.setVisibility(View.GONE);
        noStatues.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up button closes the screen; the method returns true for every item, so no menu
            // item is passed on to super.
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    public void statusSelected(final int position) {

        loadadmobads(StatusViewPagerActivity.class, position);

    }

    private boolean check = false;

    @Override
    public void onResume() {
        super.onResume();
        // Rescanning on every resume means files added or removed while the user was elsewhere
        // appear on return; the interstitial-loaded flag is also cleared whenever ads are active.
        showLiveStatuses();

        if (PKTech_Const.is_Ads_Active) {
            PKTech_Const.isintertial_loaded = false;
            Constant.loadNativeAds_small(LiveStatusActivity.this, nativelay);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The receiver was registered on mContext in brodCarst, so it is unregistered on the same
        // context; nulling brd prevents a second unregister.
        super.onDestroy();
        if (brd != null) {
            mContext.unregisterReceiver(brd);
            brd = null;
        }
    }

    /**
     * Tracks connectivity in the outer check flag: the first broadcast sets it to true, and any
     * broadcast that finds Wi-Fi or mobile available and Constant.isOnline true sets it to false.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {

        boolean firstReceive = true;

        @Override
        public void onReceive(Context context, Intent intent) {


            if (firstReceive) {
                firstReceive = false;
                check = true;
            }

            // getNetworkInfo can return null for a network type the device lacks, hence the null
            // checks on both results.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);


            if ((wifi != null && wifi.isAvailable()) || (mobile != null && mobile.isAvailable())) {

                if (Constant.isOnline(context)) {

                    check = false;
                }
            }
        }
    }

}
