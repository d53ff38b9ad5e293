/*
 * Lists shayri categories, each with a text, an English label and, for the first seven rows, a
 * fixed image, and opens AD_MainShayri_Activity for the clicked category. A click passes the row's
 * English label and the adapter's language through loadadmobads. That method uses the same gate as
 * AD_MainShayri_Adapter: when the device is online, ads are active and start_admob is at least
 * admobsec, an interstitial is shown behind a loading dialog first; otherwise passIntent runs at
 * once. Both adapters compare and reset the same static counter in PKTech_Const, so ads from
 * either list are spaced by one shared count.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class Shayri_Category_Adapter extends RecyclerView.Adapter<Shayri_Category_Adapter.ViewHolder>  {
    private Context context;
    /**
     * Parallel arrays: shayrilist sets the row count, so englishlist needs at least as many
     * entries, or binding throws ArrayIndexOutOfBoundsException.
     */
    String shayrilist[],englishlist[];
    /**
     * Language value handed unchanged to the next screen on every click.
     */
    String language;
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    /**
     * Loading dialog of the latest ad attempt, dismissed by the ad callbacks through this field.
     */
    private Dialog dialog;



    public Shayri_Category_Adapter(Context context, String[] shayrilist, String[] englishlist, String lang) {
        this.context=context;
        this.shayrilist=shayrilist;
        this.englishlist=englishlist;
        this.language=lang;
        Log.d("Shayrilengh", "onBindViewHolder: "+shayrilist.length);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.rowlayout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Positions 0 to 6 each get one fixed drawable, from love_icon at 0 to funnyback at 6, so
        // the image order must match the order of the category arrays.
        if(position==0)
        {
            holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.love_icon));
        }
        if(position==1)
        {
            holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.sadback));
        }
        if(position==2)
        {
            holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.attitudeback));
        }
        if(position==3)
        {
            holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.romanticback));
        }
        if(position==4)
        {
            holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.aloneback));
        }
        if(position==5)
        {
            holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.andryback));
        }
        if(position==6)
        {
            holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.funnyback));
        }
        holder.textView.setText(shayrilist[position]);
        holder.txtenglish.setText(englishlist[position]);
        // The English label, not the displayed text, identifies the category on the next screen,
        // where it is sent as the ShayriType extra.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadadmobads(englishlist[position],language);
            }
        });
    }

    public  static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView,txtenglish;
        public ImageView imageView;
        ImageView img;
        LinearLayout linearLayout;
        public RelativeLayout relativeLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView=itemView.findViewById(R.id.textView);
            txtenglish=itemView.findViewById(R.id.txtenglish);
            img=itemView.findViewById(R.id.img);
            linearLayout=itemView.findViewById(R.id.linearLayout);

        }
    }

    /**
     * Sends ShayriType and ShayriLang; FLAG_ACTIVITY_CLEAR_TOP makes an existing
     * AD_MainShayri_Activity in the task come to the top, finishing the activities above it.
     */
    public  void passIntent(String shayritype,String lang ){
        Intent intent=new Intent(context,AD_MainShayri_Activity.class);
        intent.putExtra("ShayriType",shayritype);
        intent.putExtra("ShayriLang",lang);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);

    }

    @Override
    public int getItemCount() {
        return shayrilist.length;
    }

    /**
     * Shows the ad first only when all three checks pass. For example, with admobsec 5, a
     * start_admob of 5 or more takes the ad path and 4 goes straight to passIntent.
     */
    public void loadadmobads(final String shayritype, final String lang)
          {
          if(Constant.isOnline(context)) {

          if (PKTech_Const.is_Ads_Active) {
          if (PKTech_Const.start_admob >= PKTech_Const.admobsec) {
              // A new dialog is made for each ad attempt and replaces the one stored in the field.
              dialog = new Dialog(context);
              View view = LayoutInflater.from(context).inflate(R.layout.ad_load_dialog, null);
              dialog.setContentView(view);
              dialog.setCancelable(false);
              dialog.show();
              dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
              final InterstitialAd mInterstitialAd = new InterstitialAd(context);
              mInterstitialAd.setAdUnitId(PKTech_Const.ADMOB_INTRESTITIAL_AD_PUB_ID3);
              mInterstitialAd.loadAd(new AdRequest.Builder().build());
              // Each load outcome leads to passIntent: right away on failure, or after the shown
              // ad is closed on success.
              mInterstitialAd.setAdListener(new AdListener() {

          @Override
          public void onAdLoaded() {
          Log.e("aaaa", "onAdLoaded: ");
          dialog.dismiss();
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
              passIntent(shayritype,lang);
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
          // Resetting the counter shared with AD_MainShayri_Adapter delays the next ad in both
          // lists until start_admob reaches admobsec again.
          PKTech_Const.start_admob = 0;
              passIntent(shayritype,lang);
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
              // The counter is below admobsec, so no ad is shown and this method leaves the
              // counter unchanged.
              passIntent(shayritype,lang);
          }
          } else {

              // Ads are switched off in PKTech_Const, so navigation happens at once.
              passIntent(shayritype,lang);
          }
          }
          else {

              // Offline, so no ad is requested and the category still opens.
              passIntent(shayritype,lang);
          }
          }


}
