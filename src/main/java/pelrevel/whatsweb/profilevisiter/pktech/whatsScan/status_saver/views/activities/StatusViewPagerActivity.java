/*
 * Shows the status media items passed in the launching intent in a swipeable pager. It lets the
 * user copy the current item into a hidden ".WA Status Saver" folder on external storage, then
 * share it, set it as wallpaper, send it to WhatsApp, delete it or inspect that saved copy. The
 * page index in currentPosition drives every action: getFileName and getLocalStatusFile build the
 * saved copy's path from the item at that index. updateOptions shows either the download button or
 * the option bar, depending on whether that copy exists. The download button goes through
 * loadadmobads, which may show a loading dialog and an interstitial before calling copyFile. A
 * network receiver is registered only when the device starts offline and is released in onDestroy.
 */
package pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.views.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.snatik.storage.Storage;

import java.io.File;
import java.util.ArrayList;

import pelrevel.whatsweb.profilevisiter.pktech.R;
import pelrevel.whatsweb.profilevisiter.pktech.ads.Constant;
import pelrevel.whatsweb.profilevisiter.pktech.ads.PKTech_Const;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.adapters.StatusViewPagerAdapter;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.custom.FancyAlertDialog;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.interfaces.ToggleOptionsInterface;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.models.StatusModel;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.utils.CommonUtils;

/**
 * The pager adapter receives this activity as its ToggleOptionsInterface and reports taps on a
 * page through toggle.
 */
public class StatusViewPagerActivity extends AppCompatActivity implements ToggleOptionsInterface {

    public static final String TAG = "StatusViewPagerActivity";
    ViewPager statusViewPager;
    ArrayList<StatusModel> statusViewPagerList;
    RelativeLayout rootlayout;

    LinearLayout mediaOptions;
    private LinearLayout adContainerView;
    LinearLayout shareStatus;
    LinearLayout deleteStatus;
    LinearLayout wallpaper;
    LinearLayout setStatus;
    /**
     * Index into statusViewPagerList of the page on screen. It is set by onPageSelected, or to 0
     * in onCreate, and every action reads it.
     */
    int currentPosition;
    Toolbar mToolbar;
    /**
     * True while the option bar and action bar are shown; toggleOptions flips it after each slide.
     */
    boolean isUp = true;
    Context mContext;
    Activity mActivity;
    Storage storage;
    StatusViewPagerAdapter statusViewPagerAdapter;
    Resources resources;
    /**
     * Source tag from the intent; after a delete it decides whether the item is also removed from
     * the pager.
     */
    String incomingSource;
    boolean isProVersion;
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private int ad_id;
    Button download;
    private Dialog dialog;
    private boolean check = false;
    /**
     * Non-null only while the receiver is registered, so onDestroy unregisters at most once.
     */
    private NetworkChangeReceiver brd;
    private RelativeLayout loader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);
        // The application context serves resources, storage and toasts, while mActivity is kept
        // for calls that need an activity, such as dialogs.
        mContext = getApplicationContext();
        mActivity = this;
        resources = mContext.getResources();
        storage = new Storage(mContext);
        statusViewPager = findViewById(R.id.recent_view_pager);
        rootlayout = findViewById(R.id.root);
        mToolbar = findViewById(R.id.toolbar);
        mediaOptions = findViewById(R.id.media_options);
        download = findViewById(R.id.download);
        statusViewPagerList = new ArrayList<>();
        shareStatus = findViewById(R.id.share);
        deleteStatus = findViewById(R.id.delete);
        wallpaper = findViewById(R.id.wallpaper);
        setStatus = findViewById(R.id.whatsapp);
        loader = findViewById(R.id.rvloader);

        //region broadCarst Register
        if (!Constant.isOnline(mContext)) {
            brodCarst(mContext);
        }
        //endregion

        VideoView videoView = new VideoView(this);
        MediaController mediaController = new MediaController(this);

        Intent incomingIntent = getIntent();
        int position = incomingIntent.getIntExtra("recent_story_position", 0);
        // Replaces the empty list created above with the intent's list; updateOptions and the
        // adapter dereference it, so the caller must supply "status_list".
        statusViewPagerList = incomingIntent.getParcelableArrayListExtra("status_list");
        incomingSource = incomingIntent.getStringExtra("incoming_source");

        // The listener is attached before setCurrentItem so that jumping to a non-zero position
        // fires onPageSelected, which sets currentPosition and the options.
        viewPaperListener();

        statusViewPagerAdapter =
                new StatusViewPagerAdapter(mContext, statusViewPagerList, StatusViewPagerActivity.this);
        statusViewPager.setAdapter(statusViewPagerAdapter);
        statusViewPagerAdapter.notifyDataSetChanged();
        statusViewPager.setCurrentItem(position);

        // ViewPager reports a selection only when the item changes, so a starting position of 0
        // fires no onPageSelected and is handled by hand here.
        if (position == 0) {
            updateOptions(0);
            currentPosition = 0;
        }

        setListeners();

        isProVersion = CommonUtils.isProVersion(mContext);

        CommonUtils.logCustomEvent(TAG, "Message", "Viewpager Activity Opened");


        // If the drawable cannot be loaded, the error is ignored and the button keeps the look
        // from its layout.
        try {
            Drawable drawable = AppCompatResources.getDrawable(this, R.drawable.ic_download);
            download.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } catch (Exception e) {
        }
    }

    /**
     * Listens for Wi-Fi state and connectivity changes. A registration failure is swallowed,
     * leaving brd null, so onDestroy has nothing to unregister.
     */
    public void brodCarst(Context context) {
        try {
            brd = new NetworkChangeReceiver();
            IntentFilter iff = new IntentFilter();
            iff.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            iff.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Registered on the context passed in (mContext from onCreate), the same one onDestroy
            // unregisters from.
            context.registerReceiver(brd, iff);
        } catch (Exception e) {
            brd = null;
        }

    }

    /**
     * The interstitial is tried only when the device is online, ads are active and the counter
     * start_admob has reached admobsec; in every other case copyFile runs at once.
     */
    public void loadadmobads() {
        if (Constant.isOnline(this)) {
            if (PKTech_Const.is_Ads_Active) {

                if ((PKTech_Const.start_admob >= PKTech_Const.admobsec)) {
                    // A non-cancelable dialog covers the screen until the ad either loads or
                    // fails.
                    dialog = new Dialog(this);
                    View views = LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null);
                    dialog.setContentView(views);
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    // This local instance, not the field of the same name, is the one loaded and
                    // shown.
                    com.google.android.gms.ads.InterstitialAd mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
                    mInterstitialAd.setAdUnitId(PKTech_Const.ADMOB_INTRESTITIAL_AD_PUB_ID3);
                    AdRequest adRequest = new AdRequest.Builder().build();

                    mInterstitialAd.loadAd(adRequest);
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            Log.e("aaaa", "onAdLoaded: ");
                            dialog.dismiss();
                            // The ad is shown only while the activity is at least STARTED;
                            // otherwise the dialog is dismissed and neither the ad nor copyFile
                            // runs for this tap.
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                PKTech_Const.isintertial_loaded = true;
                                mInterstitialAd.show();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // A failed load still ends in the copy, so the download does not
                            // depend on the ad.
                            dialog.dismiss();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    copyFile();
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
                        public void onAdClosed() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // Resetting start_admob to 0 means later downloads copy
                                    // straight away until the counter reaches admobsec again.
                                    PKTech_Const.isintertial_loaded = false;
                                    PKTech_Const.start_admob = 0;
                                    copyFile();
                                }
                            });
                        }

                        @Override
                        public void onAdLeftApplication() {

                        }
                    });

                } else {
                    copyFile();
                }
            } else {
                copyFile();
            }
        } else {
            copyFile();
        }
    }

    private void viewPaperListener() {
        statusViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                currentPosition = i;
                updateOptions(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    public void updateOptions(int i) {
        // Example: a mime type of "image/jpeg" contains "image", so the wallpaper option is shown;
        // "video/mp4" hides it.
        if (statusViewPagerList.get(i).getStatusMimeType().contains("image")) {
            wallpaper.setVisibility(View.VISIBLE);
        } else {
            wallpaper.setVisibility(View.GONE);
        }

        // Downloaded means a file exists at the saved-copy path derived from the current item's
        // file name.
        if (isStatusDownloaded()) {
            mediaOptions.setVisibility(View.VISIBLE);
            download.setVisibility(View.GONE);
            // The title shows the saved copy's last-modified time; any failure here leaves the
            // previous title in place.
            try {
                getSupportActionBar().setTitle(
                        CommonUtils.setCustomFont(
                                CommonUtils.getDate(getLocalStatusFile().lastModified(), "dd MMM yyyy hh:mm a"),
                                mContext));
            } catch (Exception e) {

            }
        } else {
            mediaOptions.setVisibility(View.GONE);
            download.setVisibility(View.VISIBLE);
        }
        // Invalidating the menu reruns onCreateOptionsMenu, so the info item follows the new
        // downloaded state.
        invalidateOptionsMenu();
    }

    private void setListeners() {
        // These listeners do nothing, but registering them makes the views clickable, so taps on
        // them are consumed rather than passed to views beneath.
        rootlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        mediaOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        setStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setWhatsAppStatus();
            }
        });
        wallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMediaAsWallpaper();
            }
        });
        shareStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareMedia();
            }
        });

        deleteStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteMedia();
            }
        });

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Download always starts at loadadmobads, which decides whether an ad comes before
                // copyFile.
                loadadmobads();
            }
        });
    }

    private void toggleOptions() {
        if (isUp) {
            slideDown(mediaOptions);
            getSupportActionBar().hide();
            CommonUtils.logCustomEvent(TAG, "Clicked", "Toggle Options - Hiding");
        } else {
            slideUp(mediaOptions);
            getSupportActionBar().show();
            CommonUtils.logCustomEvent(TAG, "Clicked", "Toggle Options - Showing");
        }
        isUp = !isUp;
        if (!isStatusDownloaded()) {
            mediaOptions.setVisibility(View.GONE);
        }
    }

    // slide the view from below itself to the current position
    public void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(
                0,                 // fromXDelta
                0,                 // toXDelta
                view.getHeight(),  // fromYDelta
                0);                // toYDelta
        animate.setDuration(250);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    // slide the view from its current position to below itself
    public void slideDown(View view) {
        TranslateAnimation animate = new TranslateAnimation(
                0,                 // fromXDelta
                0,                 // toXDelta
                0,                 // fromYDelta
                view.getHeight()); // toYDelta
        animate.setDuration(250);
        // setFillAfter keeps the view drawn at the end offset, but its layout position and
        // visibility do not change.
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    public void shareMedia() {
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // Shares the saved copy, not the original status path; the share button only shows once
        // that copy exists.
        shareIntent.putExtra(Intent.EXTRA_STREAM, CommonUtils.getURI(mContext, getLocalStatusFile().getAbsolutePath()));
        // The receiving app needs read access to the content URI, or it cannot open the file.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType(statusViewPagerList.get(currentPosition).getStatusMimeType().contains("image") ? "image/*" : "video/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "WA Status Saver");
        startActivity(Intent.createChooser(shareIntent, mContext.getResources().getString(R.string.share_via)));
        CommonUtils.logCustomEvent(TAG, "Clicked", "Share");
    }

    public void setMediaAsWallpaper() {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // ACTION_ATTACH_DATA with an image type offers apps that can use the image, such as
        // setting it as wallpaper.
        intent.setDataAndType(CommonUtils.getURI(mContext, getLocalStatusFile().getAbsolutePath()), "image/*");
        intent.putExtra("mime_type", "image/jpg");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.status_as)));
        CommonUtils.logCustomEvent(TAG, "Clicked", "Set as wallpaper");
    }

    public void setWhatsAppStatus() {
        Uri fileUri = CommonUtils.getURI(mContext, getLocalStatusFile().getAbsolutePath());


        Intent whatsappIntent = new Intent();
        whatsappIntent.setAction(Intent.ACTION_SEND);
        // Restricting the intent to the WhatsApp package makes startActivity throw
        // ActivityNotFoundException when the app is absent, which the catch turns into a toast.
        whatsappIntent.setPackage("com.whatsapp");
        whatsappIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        whatsappIntent.setType(statusViewPagerList.get(currentPosition).getStatusMimeType().contains("image") ? "image/*" : "video/*"); //Setting the type of media you are sharing.
        String message = mContext.getResources().getString(R.string.share_media_message);
        whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, "WA Status Saver");
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, message);
        whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            startActivity(whatsappIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(mContext, getResources().getString(R.string.install_whatsapp_messenger), Toast.LENGTH_SHORT).show();
        }
        CommonUtils.logCustomEvent(TAG, "Clicked", "Set as WhatsApp Status");
    }

    public void deleteMedia() {
        new FancyAlertDialog.Builder(mActivity)
                .setImageDrawable(AppCompatResources.getDrawable(mContext, R.drawable.ic_trash))
                .setTextTitle(mContext.getResources().getString(R.string.are_you_sure))
                .setTextSubTitle(mContext.getResources().getString(R.string.delete_status))
                .setBody("")
                .setPositiveButtonText(mContext.getResources().getString(R.string.delete))
                .setPositiveColor(R.color.colorPrimaryDark)
                .setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                    @Override
                    public void OnClick(View view, Dialog dialog) {

                        // Only the saved copy is deleted; the source file the pager item points to
                        // is left alone.
                        if (storage.deleteFile(getLocalStatusFile().getAbsolutePath())) {
                            Toast toast = Toast.makeText(mContext, mContext.getResources().getString(R.string.status_deleted_successfully), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.show();

                            // For the saved-status source, the item is dropped from the pager. For
                            // other sources it stays, and updateOptions brings back the download
                            // button because the copy is gone.
                            if (incomingSource.equals("incoming_source_saved_status")) {
                                refreshViewPager();
                            } else {
                                updateOptions(currentPosition);
                            }
                            CommonUtils.logCustomEvent(TAG, "Message", "Status deleted");
                        } else {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            CommonUtils.logCustomEvent(TAG, "Message", "Can not delete status");
                            dialog.dismiss();
                        }
                    }
                })
                .setNegativeButtonText(mContext.getResources().getString(R.string.cancel))
                .setNegativeColor(R.color.colorMaterialBlack)
                .setOnNegativeClicked(new FancyAlertDialog.OnNegativeClicked() {
                    @Override
                    public void OnClick(View view, Dialog dialog) {
                        dialog.dismiss();
                        CommonUtils.logCustomEvent(TAG, "Message", "Status delete cancel");
                    }
                })
                .setTitleGravity(FancyAlertDialog.TextGravity.CENTER)
                .setSubtitleGravity(FancyAlertDialog.TextGravity.CENTER)
                .setCancelable(true)
                .setButtonsGravity(FancyAlertDialog.PanelGravity.CENTER)
                .build();
        CommonUtils.logCustomEvent(TAG, "Clicked", "Delete Status");
    }

    public void refreshViewPager() {
        // Example: with 3 items and index 2 deleted, the size becomes 2, so currentPosition 2
        // falls back to 1. Deleting index 0 keeps 0, which now shows the former second item.
        statusViewPagerList.remove(currentPosition);
        statusViewPagerAdapter.notifyDataSetChanged();
        if (statusViewPagerList.isEmpty()) {
            // With nothing left to show, the activity closes.
            onBackPressed();
        } else {
            // Setting the adapter again rebuilds the pages from the shortened list before the
            // index is restored.
            statusViewPager.setAdapter(statusViewPagerAdapter);
            if (currentPosition >= statusViewPagerList.size()) {
                currentPosition--;
                statusViewPager.setCurrentItem(currentPosition);
                updateOptions(currentPosition);
            } else {
                statusViewPager.setCurrentItem(currentPosition);
                updateOptions(currentPosition);
            }
        }
    }

    private String getFileName() {
        // Only the last path segment is kept: a status at "/a/b/xyz.jpg" yields "xyz.jpg". Two
        // sources with the same name therefore share one saved copy.
        File sourceFile = new File(statusViewPagerList.get(currentPosition).getStatusPath());
        String fileName = sourceFile.getName();
        return fileName;
    }

    private boolean isStatusDownloaded() {
        return (storage.isFileExist(getLocalStatusFile().getAbsolutePath()));
    }

    public void copyFile() {
        // The folder is created before each copy so the copy has a target directory.
        storage.createDirectory(storage.getExternalStorageDirectory() +
                File.separator +
                ".WA Status Saver");
        // On success, updateOptions swaps the download button for the option bar and sets the date
        // title.
        if (storage.copy(statusViewPagerList.get(currentPosition).getStatusPath(), getLocalStatusFile().getAbsolutePath())) {
            updateOptions(currentPosition);
            Toast toast = Toast.makeText(mContext, mContext.getResources().getString(R.string.status_download_successfully), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        } else {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
        CommonUtils.logCustomEvent(TAG, "Clicked", "Download");
    }

    public File getLocalStatusFile() {
        // Example: file name "xyz.jpg" gives "<external storage>/.WA Status Saver/xyz.jpg". The
        // leading dot hides the folder from many file and media listings.
        String fullPath = storage.getExternalStorageDirectory() +
                File.separator +
                ".WA Status Saver" +
                File.separator +
                getFileName();
        File file = new File(fullPath);
        return file;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.view_pager_menu, menu);
        MenuItem info = menu.findItem(R.id.status_info);
        // The info item is only offered when a saved copy exists, since the details popup reads
        // that copy.
        if (isStatusDownloaded()) { info.setVisible(true); }
        else { info.setVisible(false); }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.status_info) {
            CommonUtils.showMediaDetailsPopup(mActivity, mContext, getLocalStatusFile().getAbsolutePath());
            CommonUtils.logCustomEvent(TAG, "Clicked", "Info");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void toggle(boolean bool) {
        // Only a false value from the adapter acts, by opening the video player; true is ignored.
        if (bool == false) {
            openVideoPlayer();
        }
    }

    private void openVideoPlayer() {
        // The player receives the original status path, so it works whether or not a copy was
        // saved.
        startActivity(new Intent(mActivity, VideoViewerActivity.class).putExtra("media_path", statusViewPagerList.get(currentPosition).getStatusPath()));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (brd != null) {
            // Unregistering on the same context used in brodCarst keeps the receiver from
            // outliving the activity.
            mContext.unregisterReceiver(brd);
            brd = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Inner class, so it writes the outer activity's check field directly.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        boolean firstCall = true;

        @Override
        public void onReceive(final Context context, final Intent intent) {

            // The first broadcast received after registration sets check to true, whatever the
            // network state.
            if (firstCall) {
                firstCall = false;
                check = true;
            }

            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // check is cleared only when a Wi-Fi or mobile network is available and
            // Constant.isOnline also reports a connection; otherwise it keeps its value.
            if ((wifi != null && wifi.isAvailable()) || (mobile != null && mobile.isAvailable())) {

                if (Constant.isOnline(context)) {
                    check = false;
                }
            }
        }
    }
}
