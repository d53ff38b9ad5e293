/*
 * Shows each string of an array as a clickable row and, on a click, opens AD_FullShayri_Activity
 * with the clicked string, the whole array and the row's index. The click goes through
 * loadadmobads. That method either loads and shows an interstitial ad behind a loading dialog, or
 * calls passIntent straight away. On the ad path, a failed load and a closed ad both end in
 * passIntent. The choice reads static state shared in PKTech_Const: the ads switch, the
 * start_admob counter and the admobsec threshold. Closing an ad resets the counter to 0.
 */
package pelrevel.whatsweb.profilevisiter.pktech.whatsScan.shayri;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import pelrevel.whatsweb.profilevisiter.pktech.R;
import pelrevel.whatsweb.profilevisiter.pktech.ads.Constant;
import pelrevel.whatsweb.profilevisiter.pktech.ads.PKTech_Const;

public class AD_MainShayri_Adapter extends RecyclerView.Adapter<AD_MainShayri_Adapter.ViewHolder>  {
    private Context context;
    /**
     * Row labels: the array's length is the item count, and each row's index into it is passed on
     * to the detail screen.
     */
    String shayritype[];
    /**
     * Holds the loading dialog of the latest ad attempt; the ad callbacks dismiss it through this
     * field.
     */
    private Dialog dialog;


    public AD_MainShayri_Adapter(Context context, String[] shayritype) {
        this.context=context;
        this.shayritype=shayritype;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.my_shayrimain_layout,parent,false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.txtshayri.setText(shayritype[position]);
        // The listener captures position at bind time, which is why the parameter is final and the
        // lint warning is suppressed; the clicked label, the full array and that index go to
        // loadadmobads.
        holder.relativeview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadadmobads(shayritype[position],shayritype,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shayritype.length;
    }

    public static  class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtshayri,txtenglish;
        Button btnview;
        RelativeLayout relativeview;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtshayri=itemView.findViewById(R.id.txtshayri);
            relativeview=itemView.findViewById(R.id.relativeview);

        }
    }

    /**
     * Shows an interstitial first only when the device is online, ads are active and start_admob
     * has reached admobsec. For example, with admobsec 3, a counter of 2 skips the ad and a
     * counter of 3 shows it. Every other case calls passIntent directly.
     */
    public void loadadmobads(final String fullshayri, final String shayritype[], final Integer pos)
    {
        if(Constant.isOnline(context)) {

            if (PKTech_Const.is_Ads_Active) {
                if (PKTech_Const.start_admob >= PKTech_Const.admobsec) {
                    dialog = new Dialog(context);
                    View view = LayoutInflater.from(context).inflate(R.layout.ad_load_dialog, null);
                    dialog.setContentView(view);
                    // Not cancelable, so the user cannot close it while the ad loads; only the
                    // load callbacks dismiss it.
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    final InterstitialAd mInterstitialAd = new InterstitialAd(context);
                    mInterstitialAd.setAdUnitId(PKTech_Const.ADMOB_INTRESTITIAL_AD_PUB_ID3);
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    // A failed load opens the detail screen at once, while a successful load shows
                    // the ad and opens the screen only after the ad is closed.
                    mInterstitialAd.setAdListener(new AdListener() {

                        @Override
                        public void onAdLoaded() {
                            Log.e("aaaa", "onAdLoaded: ");
                            dialog.dismiss();
                            // Set to true once the ad is about to be shown; onAdClosed sets it
                            // back to false.
                            PKTech_Const.isintertial_loaded = true;
                            mInterstitialAd.show();
                        }


                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);

                            dialog.dismiss();
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    passIntent(fullshayri,shayritype,pos);
                                }
                            });

                        }

                        @Override
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdClosed() {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PKTech_Const.isintertial_loaded = false;
                                    // Resetting the shared counter to 0 means the next ad is shown
                                    // only after start_admob climbs back to admobsec.
                                    PKTech_Const.start_admob = 0;
                                    passIntent(fullshayri,shayritype,pos);
                                }
                            });
                        }

                        @Override
                        public void onAdLeftApplication() {

                        }

                        @Override
                        public void onAdClicked() {

                        }

                    });
                } else {
                    passIntent(fullshayri,shayritype,pos);
                }
            } else {

                passIntent(fullshayri,shayritype,pos);
            }
        }
        else {

            passIntent(fullshayri,shayritype,pos);
        }
    }

    /**
     * Sends the extras Fullshayri, ShayriArray and Position; FLAG_ACTIVITY_CLEAR_TOP makes an
     * existing AD_FullShayri_Activity in the task come to the top, finishing the activities above
     * it, instead of stacking another copy.
     */
    public  void passIntent(String fullshayri,String shayritype[],Integer pos ){
        Intent intent=new Intent(context,AD_FullShayri_Activity.class);
        intent.putExtra("Fullshayri",fullshayri);
        intent.putExtra("ShayriArray",shayritype);
        intent.putExtra("Position",pos);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);

    }

}
