/*
 * Lists every file in the ".WA Status Saver" folder under external storage in a grid, newest
 * first, and opens a tapped file in StatusViewPagerActivity, sometimes after an interstitial ad.
 * onCreate builds savedStatusList and the grid adapter that shares it. onResume refills the list
 * and loads a small native ad. A grid tap goes through singleClickMethod and loadadmobads to
 * CallIntent, which sends the position and the full list. A NetworkChangeReceiver is registered
 * only if the device is offline at creation, and onDestroy unregisters it.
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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import pelrevel.whatsweb.profilevisiter.pktech.R;
import pelrevel.whatsweb.profilevisiter.pktech.ads.Constant;
import pelrevel.whatsweb.profilevisiter.pktech.ads.PKTech_Const;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.adapters.SavedStoriesGridAdapter;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.models.StatusModel;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.utils.CommonUtils;

public class SavedStoriesActivity extends AppCompatActivity {

    Activity mActivity;
    Context mContext;

    RelativeLayout mToolbar;
    RelativeLayout savedStoriesRoot;
    GridView gridView;
    RelativeLayout noSavedStatus;

    boolean isProVersion;

    /**
     * The grid adapter is constructed on this instance; refreshes clear and refill it in place and
     * then notify the adapter.
     */
    ArrayList<StatusModel> savedStatusList;
    private Dialog dialog;

    SavedStoriesGridAdapter savedStatusGridAdapter;


    String TAG = getClass().getSimpleName();



    /**
     * Null unless brodCarst registered it, which is how onDestroy knows whether to unregister.
     */
    private NetworkChangeReceiver brd ;
    private LinearLayout adContainerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_saved_stories);

        mActivity = SavedStoriesActivity.this;
        mContext = getApplicationContext();

        mToolbar = findViewById(R.id.toolbar);
        // nativelay is the field declared near the end of the class; onResume loads the native ad
        // into it.
        nativelay = findViewById(R.id.nativelay);

        // The title and up button are set inside a try, so a missing action bar does not stop the
        // rest of onCreate.
        try {
            getSupportActionBar().setTitle(getResources().getString(R.string.saved_status));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {

        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The list must exist before the adapter that wraps it is created on the next lines.
        savedStatusList = new ArrayList<>();
        noSavedStatus = findViewById(R.id.no_saved_stories);
        savedStoriesRoot = findViewById(R.id.saved_history_root);
        gridView = findViewById(R.id.saved_history_grid_view);

        savedStatusGridAdapter = new SavedStoriesGridAdapter(savedStatusList, getApplicationContext());
        gridView.setAdapter(savedStatusGridAdapter);
        // Grid taps pass the grid position, which matches the index in savedStatusList because the
        // adapter reads that list directly.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                singleClickMethod(position);
            }
        });

        isProVersion = CommonUtils.isProVersion(mContext);
        // Non-pro users get 90dp of bottom padding, and grid items can scroll into it because
        // clipToPadding is off.
        if (!isProVersion) {
            gridView.setClipToPadding(false);
            gridView.setPadding(0, 0, 0, (int) CommonUtils.pxFromDp(mContext, 90f));
        }

        CommonUtils.logCustomEvent(TAG, "Message", "Saved Status Opened");

        // Registration happens only when there is no connection at creation.
        if(!Constant.isOnline(mContext)){
            brodCarst(mContext);
        }

    }


    /**
     * Registers for Wi-Fi state and connectivity broadcasts; any exception leaves brd null so
     * onDestroy will not try to unregister.
     */
    public void brodCarst(Context context) {
        try {
            brd = new NetworkChangeReceiver();

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(brd, intentFilter);
        }catch (Exception e){
            brd = null;

        }
    }

    /*load ads*/
    public void loadadmobads(final Class<?> navactivity, final int pos) {
        if (Constant.isOnline(SavedStoriesActivity.this)) {
            if (PKTech_Const.is_Ads_Active) {
                if (PKTech_Const.start_admob >= PKTech_Const.admobsec) {

                    // The loading dialog cannot be cancelled, so the user waits until a load or
                    // failure callback dismisses it.
                    dialog = new Dialog(this);
                    final View mview = LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null);
                    dialog.setContentView(mview);
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    final InterstitialAd mInterstitialAd = new InterstitialAd(SavedStoriesActivity.this);
                    mInterstitialAd.setAdUnitId(PKTech_Const.ADMOB_INTRESTITIAL_AD_PUB_ID3);
                    AdRequest adRequest = new AdRequest.Builder().build();



                    mInterstitialAd.loadAd(adRequest);
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {

                            Log.e("aaaa", "onAdLoaded: ");
                            dialog.dismiss();

                            // The ad is only shown while the activity is at least STARTED;
                            // navigation then comes from onAdClosed.
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {

                                PKTech_Const.isintertial_loaded = true;
                                mInterstitialAd.show();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);

                            dialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CallIntent(SavedStoriesActivity.this, navactivity, pos);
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
                                    CallIntent(SavedStoriesActivity.this, navactivity, pos);
                                }
                            });
                        }

                        @Override
                        public void onAdClicked() {

                        }
                    });

                } else {
                    CallIntent(SavedStoriesActivity.this, navactivity, pos);
                }
            } else {
                CallIntent(SavedStoriesActivity.this, navactivity, pos);
            }
        } else {
            CallIntent(SavedStoriesActivity.this, navactivity, pos);
        }

    }

    /**
     * Sends the tapped position with the whole savedStatusList; the viewer relies on the list
     * keeping the grid's order, and incoming_source marks this screen as the sender.
     */
    public void CallIntent(Context context, Class<?> navaction, int pos) {
        Intent i = new Intent(context, navaction);
        i.putExtra("recent_story_position", pos);
        i.putExtra("status_list", savedStatusList);
        i.putExtra("incoming_source", "incoming_source_saved_status");
        startActivity(i);

        CommonUtils.logCustomEvent(TAG, "Message", "Live Status Clicked");
    }

    /**
     * Grid click entry point; the StatusViewPagerActivity target is fixed here.
     */
    public void singleClickMethod(final int position) {
        loadadmobads(StatusViewPagerActivity.class, position);
    }

    /**
     * Reloads savedStatusList from the saved folder with no age limit, sorts it newest first, and
     * switches between the grid and the empty-state view.
     */
    private void showSavedStories() {

        if (!savedStatusList.isEmpty()) {
            savedStatusList.clear();
            savedStatusGridAdapter.notifyDataSetChanged();
        }
        File mediaStorageDir  = new File(Environment.getExternalStorageDirectory().toString() + File.separator + ".WA Status Saver" + File.separator);
        // listFiles returns null if the folder does not exist or cannot be read; the check below
        // then leaves the list empty, which shows the empty state.
        File[] files = mediaStorageDir.listFiles();

        if (mediaStorageDir.exists() && null != files) {
            for (File file : files) {
                // Directories are skipped; each file is stored with its path, its lastModified
                // time as a string, and its MIME type.
                if (!file.isDirectory()) {
                    savedStatusList.add(new StatusModel(file.getPath(), String.valueOf(file.lastModified()), CommonUtils.getMimeType(Uri.fromFile(file), mContext)));
                }
            }
        }

        // Descending string comparison of the timestamps; equal-length values such as "7000" and
        // "6000" put the 7000 entry first.
        Collections.sort(savedStatusList, new Comparator<StatusModel>() {
            @Override
            public int compare(StatusModel t1, StatusModel t2) {
                return t2.getStatusTimestamp().compareToIgnoreCase(t1.getStatusTimestamp());
            }
        });

        savedStatusGridAdapter.notifyDataSetChanged();

        // An empty list hides the grid and shows noSavedStatus; a non-empty one does the reverse.
        // Each outcome is logged.
        if (savedStatusList.isEmpty()) {
            gridView.setVisibility(View.GONE);
            noSavedStatus.setVisibility(View.VISIBLE);
            CommonUtils.logCustomEvent(TAG, "Message", "Saved Status Empty");
        } else {
            gridView.setVisibility(View.VISIBLE);
            noSavedStatus.setVisibility(View.GONE);
            CommonUtils.logCustomEvent(TAG, "Message", "Saved Status Available");
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                break;
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rescanning on each resume picks up files saved or deleted while the user was elsewhere;
        // when ads are active, the interstitial-loaded flag is reset and the native ad reloads.
        showSavedStories();

        if (PKTech_Const.is_Ads_Active) {
            PKTech_Const.isintertial_loaded = false;
            Constant.loadNativeAds_small(SavedStoriesActivity.this, nativelay);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // brd was registered through mContext in brodCarst, so it is unregistered on that context
        // and then cleared.
        super.onDestroy();
        if (brd != null) {
            mContext.unregisterReceiver(brd);
            brd = null;
        }
    }

    private void loadInterstitialAd() {
    }

    private RelativeLayout nativelay;
    private boolean check = false;

    /**
     * Updates the outer check flag: set to true on the first broadcast received, and to false
     * whenever Wi-Fi or mobile is available and Constant.isOnline reports a connection.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {

        boolean firstReceive = true;

        @Override
        public void onReceive(Context context, Intent intent) {


            if (firstReceive) {
                firstReceive = false;
                check = true;
            }

            // Either NetworkInfo can be null when the device has no such network type, so both are
            // checked before use.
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
