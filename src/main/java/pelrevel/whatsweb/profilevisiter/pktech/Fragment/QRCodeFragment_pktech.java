/*
 * Builds a QR screen with three child pages, scan, generate and history, switched by a
 * NavigationTabBar, plus a smart banner ad placed in ad_view_container. The pages are built only
 * when camera and storage permissions are both held; otherwise both permissions are requested with
 * code 445, and onRequestPermissionsResult builds the pages when the camera permission is granted.
 * The banner reloads after each click. When the device is offline at creation, a connectivity
 * receiver is registered on the activity and removed with the view; the receiver only updates the
 * check flag.
 */
package pelrevel.whatsweb.profilevisiter.pktech.Fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import pelrevel.whatsweb.profilevisiter.pktech.R;
import pelrevel.whatsweb.profilevisiter.pktech.ads.Constant;
import pelrevel.whatsweb.profilevisiter.pktech.ads.PKTech_Const;
import pelrevel.whatsweb.profilevisiter.pktech.ntb.NavigationTabBar;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.fragment.GenerateFragment;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.fragment.HistoryFragment;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.fragment.ScanFragment;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.utility.AppUtils;

public class QRCodeFragment_pktech extends Fragment {

    private ViewPager viewPager;
    private NavigationTabBar navigationTabBar;
    private NetworkChangeReceiver networkReceiver;
    private boolean check = false;
    private LinearLayout adContainerView;
    public AdView adView1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.activity_main1, container, false);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        viewPager = view.findViewById(R.id.viewpager);
        navigationTabBar = view.findViewById(R.id.navigation);
        navigationTabBar.setBgColor(getResources().getColor(R.color.msgcolor));

        // Runs before the banner setup; if a permission is missing, the pager has no adapter until
        // the permission result arrives.
        initFunctionality();

        adContainerView = view.findViewById(R.id.ad_view_container);

        // A new AdView is made on each onCreateView and requested here, but it is added to the
        // container only when ads are active.
        adView1 = new AdView(getActivity());
        adView1.setAdUnitId(PKTech_Const.ADMOB_BANNER_PUB_ID);
        adView1.setAdSize(AdSize.SMART_BANNER);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        adView1.loadAd(adRequest);

        if (PKTech_Const.is_Ads_Active) {
            // A View can have only one parent, so it is detached from any former parent first;
            // addView would throw otherwise.
            if (adView1.getParent() != null) {
                ((ViewGroup) adView1.getParent()).removeView(adView1);
            }
            adContainerView.addView(adView1);
            adView1.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClicked() {
                    // A click sets the interstitial flag and requests a new banner into the same
                    // view.
                    PKTech_Const.isintertial_loaded = true;
                    adView1.loadAd(new AdRequest.Builder().build());
                }

                @Override
                public void onAdClosed() {
                }


            });
        }

        // The receiver is registered only when the device is offline at creation; when online, no
        // receiver is registered.
        if (!Constant.isOnline(getActivity())) {
            brodCarst(getActivity());
        }


        return view;
    }

    /**
     * Pages and tab models are added in the same order, Scan, Generate QR-CB and History, so
     * position i in the pager and in the bar refer to the same screen.
     */
    private void initUI() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new ScanFragment(), "Scan");
        adapter.addFragment(new GenerateFragment(), "Generate QR-CB");
        adapter.addFragment(new HistoryFragment(), "History");

        viewPager.setAdapter(adapter);

        // The array needs at least three color strings, one per tab, each in a form
        // Color.parseColor accepts, such as #RRGGBB; with fewer entries, indexing throws
        // ArrayIndexOutOfBoundsException.
        final String[] colors = getResources().getStringArray(R.array.vertical_ntb11);

        final ArrayList<NavigationTabBar.Model> models = new ArrayList<>();
        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.ic_qr_scan),
                        Color.parseColor(colors[0])
                )
                        .title("Scan")
                        .build()
        );
        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.ic_generate),
                        Color.parseColor(colors[1])
                )
                        .title("Generate QR-CB")
                        .build()
        );
        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.ic_history),
                        Color.parseColor(colors[2])
                )
                        .title("History")
                        .build()
        );


        navigationTabBar.setModels(models);
        navigationTabBar.setViewPager(viewPager, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Both checks must pass for initUI to run; the request names the same two permissions, and 445
     * has to match the case in onRequestPermissionsResult.
     */
    private void initFunctionality() {

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            initUI();
        } else {
            // permissions are not granted, request them
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 445);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 445:
                // Only grantResults[0], the camera entry, decides the outcome; an empty array, as
                // from a cancelled request, counts as not granted and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initUI();
                } else {
                    AppUtils.showToast(getActivity(), getString(R.string.permission_not_granted));
                }
        }
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * Fragments and titles are parallel lists that addFragment appends to together, so the
         * same index always pairs a page with its title.
         */
        private final List<Fragment> mList = new ArrayList<>();
        private final List<String> mTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mList.get(position);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mList.add(fragment);
            mTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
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

    @Override
    public void onResume() {
        // Clears the interstitial flag on every resume; unlike the other two fragments here, this
        // one loads no native ad on resume.
        PKTech_Const.isintertial_loaded = false;
        super.onResume();
    }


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
            // On reconnect this receiver only clears check; it reloads no ad.
            if ((wifi != null && wifi.isAvailable()) || (mobile != null && mobile.isAvailable())) {
                if (Constant.isOnline(context)) {
                    check = false;
                }

            }
        }
    }


}
