/*
 * One page of the promoted-app slider, showing a single app's name and icon with an install
 * button. newInstance stores the page index in the arguments, onCreate hands it to a
 * fragment-scoped SliderViewModel, and onCreateView first builds a four-entry list from the shared
 * Ads_SplashActivity.arrAdData through showAd, then observes the index to fill the views. The
 * install button asks for confirmation and opens the store page through gotoAppStore. showAd also
 * reassigns the shared list, the same field MoreAppActivity reads.
 */
package pelrevel.whatsweb.profilevisiter.pktech.ads;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import pelrevel.whatsweb.profilevisiter.pktech.R;

/**
 * Slide showing one promoted app with an install button.
 */
public class SlideFragment extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";
    private SliderViewModel sliderViewModel;
    private TextView textView;
    ArrayList<Ads_MoreApps> arrAdData1;
    private ImageView appicon;
    private Button install;


    /**
     * The index travels in the arguments Bundle, which the framework restores when the fragment is
     * recreated.
     */
    public static SlideFragment newInstance(int index) {
        SlideFragment fragment = new SlideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProviders.of(this) scopes the view model to this fragment, so each slide keeps
        // its own index.
        sliderViewModel = ViewModelProviders.of(this).get(SliderViewModel.class);
        // With no arguments the slide falls back to index 1, the second entry.
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        sliderViewModel.setIndex(index);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_slide, container, false);
        // A fresh list on every view creation keeps showAd's appends at four entries; reusing the
        // old one would grow it by four each time the view is rebuilt.
        arrAdData1 = new ArrayList<>();
        textView = root.findViewById(R.id.section_label);
        appicon = root.findViewById(R.id.appicon);
        install = root.findViewById(R.id.install);

        // Must run before the observer below is attached, because the observer reads arrAdData1 as
        // soon as the index is delivered.
        showAd();

        sliderViewModel.getIndex().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable final Integer index) {

                Log.d("SLIDE ONCHANGE",""+index+" ");
                // The index is used directly as a position in arrAdData1. That list holds exactly
                // 4 entries when the shared list is non-empty, so the valid indexes are 0 to 3. It
                // holds none when the shared list is empty, and the slide then keeps its empty views.
                if (arrAdData1.isEmpty()) return;
                textView.setText(arrAdData1.get(index).app_name);
                Picasso.get().load(arrAdData1.get(index).app_icon).into(appicon);
                // The listener is replaced on each index change; the anonymous classes capture
                // index, so the dialog acts on the entry that was shown when the listener was set.
                install.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Are You Want To Download This App?");

                        builder.setPositiveButton("yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        gotoAppStore(
                                                arrAdData1.get(index).getApp_name(),
                                                arrAdData1.get(index).getPackage_name());

                                        arrAdData1.get(index).getIcon_uri();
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
                });
            }

        });
        return root;
    }

    private void showAd() {
        // Overwrites the shared static list; MoreAppActivity's grid click handler reads this field
        // too, so the last refresh is what both use.
        Ads_SplashActivity.arrAdData = Ads_MoreApps.getArrAdDataExit();
        Log.d("SLIDE....",""+Ads_SplashActivity.arrAdData.size());

        if (Ads_SplashActivity.arrAdData.size() > 0) {

            // Pads or trims to exactly four entries by cycling from the start: size 1 gives
            // indexes 0, 0, 0, 0; size 2 gives 0, 1, 0, 1; size 3 gives 0, 1, 2, 0; size 4 gives
            // 0, 1, 2, 3.
            if(Ads_SplashActivity.arrAdData.size()<=1){
                arrAdData1.add(Ads_SplashActivity.arrAdData.get(0));
                arrAdData1.add(Ads_SplashActivity.arrAdData.get(0));
                arrAdData1.add(Ads_SplashActivity.arrAdData.get(0));
                arrAdData1.add(Ads_SplashActivity.arrAdData.get(0));
            }
            else if(Ads_SplashActivity.arrAdData.size()<=2 && Ads_SplashActivity.arrAdData.size()>1){
                arrAdData1.add(Ads_SplashActivity.arrAdData.get(0));
                arrAdData1.add(Ads_SplashActivity.arrAdData.get(1));
                arrAdData1.add(Ads_SplashActivity.arrAdData.get(0));
                arrAdData1.add(Ads_SplashActivity.arrAdData.get(1));
            }
            else if(Ads_SplashActivity.arrAdData.size()<=3 && Ads_SplashActivity.arrAdData.size()>2){
                arrAdData1.add(Ads_SplashActivity.arrAdData.get(0));
                arrAdData1.add(Ads_SplashActivity.arrAdData.get(1));
                arrAdData1.add(Ads_SplashActivity.arrAdData.get(2));
                arrAdData1.add(Ads_SplashActivity.arrAdData.get(0));
            }
            else if(Ads_SplashActivity.arrAdData.size()<=4 && Ads_SplashActivity.arrAdData.size()>3){
                arrAdData1.add(Ads_SplashActivity.arrAdData.get(0));
                arrAdData1.add(Ads_SplashActivity.arrAdData.get(1));
                arrAdData1.add(Ads_SplashActivity.arrAdData.get(2));
                arrAdData1.add(Ads_SplashActivity.arrAdData.get(3));
            }
            else if(Ads_SplashActivity.arrAdData.size()>4){
                arrAdData1.add(Ads_SplashActivity.arrAdData.get(0));
                arrAdData1.add(Ads_SplashActivity.arrAdData.get(1));
                arrAdData1.add(Ads_SplashActivity.arrAdData.get(2));
                arrAdData1.add(Ads_SplashActivity.arrAdData.get(3));
            }
            Log.d("SLIDE DATA",""+arrAdData1.size());


        }
    }
    /**
     * Same fallback as in MoreAppActivity: the market: URI first, and the web store page when no
     * installed app handles it.
     */
    private void gotoAppStore(String app_name, String app_url) {

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_url)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app_url)));
        }
    }

}
