/*
 * Shows a promoted-apps screen: an auto-cycling slide pager with tab indicators, a three-column
 * grid of apps from the shared list Ads_SplashActivity.arrAdData, and a container for a native ad.
 * onCreate wires the views and calls showAd only if the shared list is non-empty; showAd refreshes
 * that list and binds AdViewAdapter. Otherwise the grid sections are hidden and the nofound layout
 * is shown. A tap on a grid cell goes through RecyclerTouchListener to ClickListener.onClick,
 * which asks for confirmation and then opens the store page through gotoAppStore. onResume reloads
 * the native ad each time the screen returns, and back navigates to MainActivity_pktech.
 */
package pelrevel.whatsweb.profilevisiter.pktech.ads;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import pelrevel.whatsweb.profilevisiter.pktech.R;
import pelrevel.whatsweb.profilevisiter.pktech.activty.MainActivity_pktech;

public class MoreAppActivity extends AppCompatActivity {

    private RecyclerView recycle_exit;
    private RelativeLayout mm;
    private Dialog dialog;
    private RelativeLayout nofound, nativelay , moreapp;
    private ScrollView mScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        nofound = findViewById(R.id.nofound);
        mm = findViewById(R.id.mm);
        moreapp = findViewById(R.id.moreapp);

        mScrollView = findViewById(R.id.scrollview);
        mScrollView.post(new Runnable() {
            // Set fullScroll in a runnable on the message queue after the layout has run
            @Override
            public void run() {
                mScrollView.fullScroll(View.FOCUS_UP);
            }
        });

        recycle_exit = findViewById(R.id.recycle_exit);
        nativelay = findViewById(R.id.nativelay);

        // setHasFixedSize tells the RecyclerView that adapter changes don't alter its own size, so
        // it can skip a full relayout for them.
        recycle_exit.setHasFixedSize(true);
        recycle_exit.setNestedScrollingEnabled(false);
        // Three columns filled row by row from the top: seven apps give rows of 3, 3 and 1.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycle_exit.setLayoutManager(mLayoutManager);


        AutoScrollPagerAdapter adapter = new AutoScrollPagerAdapter(getSupportFragmentManager());

        AutoScrollViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.startAutoScroll();
        viewPager.setInterval(5000);
        viewPager.setCycle(true);

        // This tests the list as it stands when the screen opens; showAd then replaces it and
        // tests again, so an empty refreshed list leaves the grid sections visible with no adapter
        // set.
        if(Ads_SplashActivity.arrAdData.size()>0) {
            showAd();
        }
        else{
            recycle_exit.setVisibility(View.GONE);
            mm.setVisibility(View.GONE);
            moreapp.setVisibility(View.GONE);
            nofound.setVisibility(View.VISIBLE);
        }

    }


    private void showAd() {
        // Reassigns the static shared field, which SlideFragment also does, so the grid and the
        // click handler below use whichever list was assigned last.
        Ads_SplashActivity.arrAdData = Ads_MoreApps.getArrAdDataExit();
        boolean check = Ads_SplashActivity.arrAdData.size() > 0;
        if (check) {

            AdViewAdapter adapter = new AdViewAdapter(this, Ads_SplashActivity.arrAdData);
            // The adapter keeps this same list object rather than a copy, so the grid cells and
            // the click handler index the same data.
            recycle_exit.setAdapter(adapter);
            /**
             * On Item Clicked Listner
             */
            recycle_exit.addOnItemTouchListener(new RecyclerTouchListener(this, recycle_exit, new ClickListener() {
                @Override
                public void onClick(View view, final int position) {

                    // position is the adapter position at tap time; the yes handler looks the
                    // entry up in the shared list only when the button is pressed.
                    AlertDialog.Builder builder = new AlertDialog.Builder(MoreAppActivity.this);
                    builder.setMessage("Are You Want To Download This App?");

                    builder.setPositiveButton("yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    gotoAppStore(
                                            Ads_SplashActivity.arrAdData.get(position).getApp_name(),
                                            Ads_SplashActivity.arrAdData.get(position).getPackage_name());

                                    Ads_SplashActivity.arrAdData.get(position).getIcon_uri();
                                }
                            });
                    builder.setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                }

                public void onLongClick(View view, int position) {

                }
            }));
        } else {
            callWhenAdNotVisible();
        }
    }

    private void callWhenAdNotVisible() {

    }

    /**
     * Tries the market: scheme first, which an installed store app handles; if no activity
     * resolves it, startActivity throws ActivityNotFoundException and the same package id is
     * opened as a web store page instead.
     */
    private void gotoAppStore(String app_name, String app_url) {

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_url)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app_url)));
        }
    }

    /**
     * Binds each list entry to a cell inflated from the topapps layout: Glide loads the icon into
     * holder.appicon and the name goes into holder.appname. getItemCount follows the current size
     * of the list passed in; the no-argument constructor leaves an empty list, giving zero cells.
     */
    public class AdViewAdapter extends RecyclerView.Adapter<Ads_MoreApps_Holder> {
        Context context;
        ArrayList<Ads_MoreApps> data = new ArrayList<>();

        public AdViewAdapter() {
        }

        public AdViewAdapter(Context context, ArrayList<Ads_MoreApps> data) {
            this.data = data;
            this.context = context;
        }

        @NonNull
        @Override
        public Ads_MoreApps_Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.topapps, parent, false);
            Ads_MoreApps_Holder ts = new Ads_MoreApps_Holder(view1);
            return ts;
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onBindViewHolder(@NonNull final Ads_MoreApps_Holder holder, final int position) {

            final Ads_MoreApps obj = data.get(position);

            Glide.with(context).load(obj.getApp_icon()).into(holder.appicon);
            holder.appname.setText(obj.getApp_name());

        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    public interface ClickListener {
        void onClick(View view, int position);
    }

    /**
     * Turns raw touches into taps: each event that lands on a child goes to the GestureDetector,
     * and because onSingleTapUp returns true, the detector reports true on the finger-up of a
     * single tap, which is when ClickListener.onClick fires with that child's adapter position.
     */
    class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clicklistener;

        public RecyclerTouchListener(Context context, final RecyclerView recycleView, final ClickListener clicklistener) {

            this.clicklistener = clicklistener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recycleView.findChildViewUnder(e.getX(), e.getY());

                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Short-circuit order matters: events outside any child never reach the detector, and
            // a tap fires onClick once, on its up event.
            if (child != null && clicklistener != null && gestureDetector.onTouchEvent(e)) {
                clicklistener.onClick(child, rv.getChildAdapterPosition(child));
            }

            // Returning false never claims the gesture, so the RecyclerView still scrolls and the
            // cells still get their touches.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish this activity directly; the CLEAR_TOP flag
        // in CallIntent removes it when MainActivity_pktech is already below it in the task.
        CallIntent(this, MainActivity_pktech.class);
    }

    public static void CallIntent(Context context, Class<?> cl) {
        Intent intent = new Intent(context, cl);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on every resume, before the native ad request, so the flag is false each time
        // this screen returns.
        PKTech_Const.isintertial_loaded = false;

        // nativelay is filled only while the ads switch in PKTech_Const is on.
        if (PKTech_Const.is_Ads_Active) {
            Constant.loadNativeAds(this, nativelay);
        }
    }

}
