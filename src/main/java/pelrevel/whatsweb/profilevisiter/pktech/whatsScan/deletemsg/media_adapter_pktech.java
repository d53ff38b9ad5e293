/*
 * Lists the files of a fixed folder on external storage as RecyclerView rows, each with name,
 * size, date, time and a thumbnail or icon chosen by file extension. prepareData builds the list
 * newest first and refress swaps it in, while removeData deletes a row's file and drops its entry.
 * A tap on a row either toggles selection, when mediaFragment_pktech.actionMode is set, or opens
 * ShowImage_pktech with the file path, sometimes after an AdMob interstitial that the PKTech_Const
 * counters allow. Long presses and selection taps are passed to the ClickAdapterListener, and
 * selection is kept as a set of positions in selectedItems. A connectivity receiver may be
 * registered when rows are created offline, and releaseReceiver must unregister it.
 */
package pelrevel.whatsweb.profilevisiter.pktech.whatsScan.deletemsg;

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
import android.os.Environment;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pelrevel.whatsweb.profilevisiter.pktech.R;
import pelrevel.whatsweb.profilevisiter.pktech.ads.Constant;
import pelrevel.whatsweb.profilevisiter.pktech.ads.PKTech_Const;

public class media_adapter_pktech extends RecyclerView.Adapter<media_adapter_pktech.ViewHolder> {
    private ClickAdapterListener listener;
    private List<MediaClass_pktech> mlist;
    private Context mContext;
    /**
     * Static, so every instance of this adapter shares it; toggleSelection sets it to the last
     * toggled position and removeData resets it to -1.
     */
    private static int currentSelectedIndex = -1;
    /**
     * Keys are adapter positions; only true is ever stored and deselecting deletes the key, so
     * size() equals the number of selected rows.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    private InterstitialAd interstitialAd;
    private int ad_id;
    private String imagepath;
    private MediaClass_pktech mc;
    int counter = 0;
    /**
     * Null while no receiver is registered; brodCarst sets it and releaseReceiver clears it, which
     * lets onCreateViewHolder register again later.
     */
    private NetworkChangeReceiver brd;
    /**
     * Holds the most recent ad-loading dialog; each ad callback dismisses its own captured dialog
     * rather than this field.
     */
    private Dialog dialog;
    private boolean check = false;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;


    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        mInterstitialAd.loadAd(adRequest);
    }


    /**
     * The list is kept by reference, not copied; removeData changes it and refress replaces it,
     * and neither sends change notifications, so the caller must notify.
     */
    public media_adapter_pktech(Context mContext, List<MediaClass_pktech> mlist, ClickAdapterListener listener) {
        this.mContext = mContext;
        this.mlist = mlist;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mediatest_devani, parent, false);
        // One network receiver per adapter, registered when a row view is created while offline;
        // the page releases it with its view.
        if (brd == null && !Constant.isOnline(mContext)) {
            brodCarst(mContext);

        }
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final MediaClass_pktech mediaClass = mlist.get(position);
        holder.mediaSize.setText(mediaClass.getSize());
        holder.mediaName.setText(mediaClass.getfName());
        holder.mediaSize.setText(mediaClass.getSize());
        // getDateTime must hold milliseconds since the epoch as a decimal string, as prepareData
        // stores it; anything else makes Long.parseLong throw NumberFormatException during
        // binding.
        holder.mediaTime.setText(getTime(Long.parseLong(mediaClass.getDateTime())));
        holder.mediaDate.setText(getDate(Long.parseLong(mediaClass.getDateTime())));
        // Types are compared with their leading dot and case-sensitively, so a file with type
        // ".JPG" misses every branch and shows the help icon.
        if (!mediaClass.getType().equals(".jpg")) {
            if (mediaClass.getType().equals(".webp")) {
                Glide.with(mContext).load(new File(mediaClass.getFilePath())).apply(new RequestOptions().centerCrop()).into(holder.mediaImage);
            } else if (mediaClass.getType().equals(".mp4")) {
                Glide.with(mContext).load(new File(mediaClass.getFilePath())).apply(new RequestOptions().centerCrop()).into(holder.mediaImage);
                holder.mediaVideo.setVisibility(View.VISIBLE);
            } else if (mediaClass.getType().equals(".pdf")) {
                holder.mediaImage.setImageResource(R.drawable.pdf1);
                holder.mediaVideo.setVisibility(View.INVISIBLE);
            } else if (mediaClass.getType().equals(".mp3")) {
                holder.mediaImage.setImageResource(R.drawable.music1);
                holder.mediaVideo.setVisibility(View.INVISIBLE);
            } else {

                holder.mediaImage.setImageResource(R.drawable.help);
                holder.mediaVideo.setVisibility(View.INVISIBLE);
            }
            // A .webp row gets no selection background and no share listener here; the call at the
            // end of the method still gives it tap handlers.
            if (!mediaClass.getType().equals(".webp")) {
                applyClickEvents(holder, position, mediaClass);


                // Rows get the grey background when selected while the action mode is active.
                if (mediaFragment_pktech.actionMode != null && getSelectedItems().contains(position)) {
                    holder.layout.setBackgroundResource(R.color.grey);
                } else {
                    holder.layout.setBackgroundResource(R.color.back);
                }
                // Set on every bind because holders are recycled, so this replaces the listener
                // left by the row the view showed before.
                holder.shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(mediaClass.getFilePath())));
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "WA Status Saver");
                        mContext.startActivity(Intent.createChooser(shareIntent, mContext.getResources().getString(R.string.share_via)));
                    }
                });
            }


        } else {


            // A .jpg row gets only its thumbnail here; its background and share button are not
            // touched in this branch.
            Glide.with(mContext).load(new File(mediaClass.getFilePath())).apply(new RequestOptions().centerCrop()).into(holder.mediaImage);


        }

        // Recycled holders keep their old visibility, and the .jpg branch never resets the video
        // badge, so without this a view reused from an .mp4 row would still show the badge.
        if (!mediaClass.getType().equals(".mp4")) holder.mediaVideo.setVisibility(View.INVISIBLE);

        // Every row gets its handlers here; for types that already called applyClickEvents above,
        // this only replaces the same listeners.
        applyClickEvents(holder, position, mediaClass);


    }


    /**
     * layout is the holder's root view, so these listeners replace the ones the ViewHolder
     * constructor set; the long press reports the position captured at bind time, not
     * getAdapterPosition.
     */
    private void applyClickEvents(ViewHolder holder, final int position, final MediaClass_pktech mediaClass) {

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While rows are being selected, a tap toggles this row instead of opening it.
                if (mediaFragment_pktech.actionMode != null) { holder.onClick(v); return; }
                // Kept in a field, so it always holds the path of the last row opened.
                imagepath = mediaClass.getFilePath();
                loadadmobads(ShowImage_pktech.class, imagepath);


            }

        });

        holder.layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onRowLongClicked(position);
                v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                return true;
            }
        });
    }


    /**
     * Listens for Wi-Fi state and connectivity broadcasts on the given context; any exception from
     * registration is swallowed.
     */
    public void brodCarst(Context context) {

        try {
            brd = new NetworkChangeReceiver();

            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(brd, intentFilter);
        } catch (Exception e) {
        }

    }

    /**
     * Unregisters through mContext, so the receiver must have been registered on that same
     * context, as onCreateViewHolder does.
     */
    void releaseReceiver() {
        if (brd != null) {
            mContext.unregisterReceiver(brd);
            brd = null;
        }
    }


    /**
     * The first broadcast after registration sets check; it is cleared only when a Wi-Fi or mobile
     * network reports available and Constant.isOnline also returns true.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        boolean firstReceive = true;

        @Override
        public void onReceive(Context context, Intent intent) {

            if (firstReceive) {
                firstReceive = false;
                check = true;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo data = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // Devices without a radio of a given type report no NetworkInfo for it
            if ((wifi != null && wifi.isAvailable()) || (data != null && data.isAvailable())) {
                if (Constant.isOnline(context)) {
                    check = false;

                }
            }
        }
    }


    // Shows an interstitial before opening the viewer when ads are due; otherwise opens it directly
    public void loadadmobads(final Class<?> navactivity, final String imagepath) {

        // Three gates must all pass before an ad is tried; if any fails the viewer opens at once.
        // For example start_admob 3 with admobsec 5 gives 3 >= 5 false, so CallIntent runs
        // directly.
        if (Constant.isOnline(mContext)) {
            if (PKTech_Const.is_Ads_Active) {
                if (PKTech_Const.start_admob >= PKTech_Const.admobsec) {

                    // A non-cancelable dialog blocks further taps while the ad loads; both the
                    // load and the failure callbacks dismiss it, each its own load's dialog.
                    final Dialog dialog = this.dialog = new Dialog(mContext);
                    View view = LayoutInflater.from(mContext).inflate(R.layout.ad_load_dialog, null);
                    dialog.setContentView(view);
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    // A new ad object is made on each call, and this local hides the field of the
                    // same name, so every callback below refers to this load only.
                    final com.google.android.gms.ads.InterstitialAd mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(mContext);
                    mInterstitialAd.setAdUnitId(PKTech_Const.ADMOB_INTRESTITIAL_AD_PUB_ID3);

                    mInterstitialAd.loadAd(new AdRequest.Builder().build());

                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            Log.e("aaaa", "onAdLoaded: ");
                            dialog.dismiss();
                            // The flag stays true while the ad is on screen; onAdClosed sets it
                            // back to false.
                            PKTech_Const.isintertial_loaded = true;
                            mInterstitialAd.show();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            super.onAdFailedToLoad(adError);

                            dialog.dismiss();
                            ((Activity) mContext).runOnUiThread(new Runnable() {

                                public void run() {

                                    CallIntent(mContext, navactivity, imagepath);
                                }


                            });

                        }

                        @Override
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdLeftApplication() {
                        }

                        // Closing the ad resets start_admob to 0, so the next ad waits until the
                        // counter climbs back to admobsec, and only then opens the viewer.
                        @Override
                        public void onAdClosed() {
                            ((Activity) mContext).runOnUiThread(new Runnable() {

                                public void run() {
                                    PKTech_Const.isintertial_loaded = false;
                                    PKTech_Const.start_admob = 0;
                                    CallIntent(mContext, navactivity, imagepath);
                                }

                            });


                        }

                        @Override
                        public void onAdClicked() {
                        }


                    });

                } else {
                    CallIntent(mContext, navactivity, imagepath);
                }
            } else {

                CallIntent(mContext, navactivity, imagepath);
            }
        } else {

            CallIntent(mContext, navactivity, imagepath);
        }
    }

    /**
     * Starts through mContext, not the context argument; the viewer receives the path under the
     * "Image_path" extra.
     */
    public void CallIntent(Context context, Class<?> navactivity, String imagepath) {

        Intent i = new Intent(context, navactivity);
        i.putExtra("Image_path", imagepath);
        mContext.startActivity(i);
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    /**
     * Its onClick is never registered as a listener by the holder itself; applyClickEvents calls
     * it directly while the action mode is active.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {

        TextView mediaName, mediaDate, mediaTime, mediaSize;
        ImageView mediaImage, mediaVideo, shareButton;
        View layout;

        ViewHolder(View v) {
            super(v);
            layout = v;
            mediaName = v.findViewById(R.id.media_txt);
            mediaDate = v.findViewById(R.id.media_date);
            mediaTime = v.findViewById(R.id.media_time);
            mediaSize = v.findViewById(R.id.media_size);
            mediaImage = v.findViewById(R.id.media_image);
            mediaVideo = v.findViewById(R.id.media_video);
            v.setOnLongClickListener(this);
            shareButton = v.findViewById(R.id.share_b);
        }

        @Override
        public boolean onLongClick(View v) {
            listener.onRowLongClicked(getAdapterPosition());
            v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);

            return true;
        }

        @Override
        public void onClick(View v) {
            // Outside the action mode a call here does nothing, since opening files is handled in
            // applyClickEvents.
            if (mediaFragment_pktech.actionMode != null) {
                listener.onRowClicked(getAdapterPosition());
                v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            }
        }
    }

    /**
     * onRowLongClicked receives the bound position on a long press, and onRowClicked receives the
     * adapter position on a tap during the action mode.
     */
    public interface ClickAdapterListener {
        void onRowLongClicked(int position);

        void onRowClicked(int position);


        void onShareclick(int position);
    }


    /**
     * Formats with the default locale and time zone, so the same file can show a different day on
     * devices set to other zones.
     */
    private String getDate(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yy", Locale.getDefault());
        Date netDate = (new Date(timeStamp));
        return sdf.format(netDate);

    }

    private String getTime(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Date netDate = (new Date(timeStamp));
        return sdf.format(netDate);

    }

    /**
     * Rebuilds the list from the folder; rows on screen change only after the caller notifies the
     * adapter.
     */
    void refress() {
        mlist = prepareData();
    }

    /**
     * A missing folder is created by mkdirs, so an empty folder simply gives an empty list;
     * subfolders are skipped and only plain files become rows.
     */
    private List<MediaClass_pktech> prepareData() {
        List<MediaClass_pktech> lstmedia = new ArrayList<>();
        // When external storage is not mounted, a Toast is shown and the empty list is returned.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            final File dirDownloads1 = new File(Environment.getExternalStorageDirectory() + File.separator + "WhatsApp Deleted/");
            dirDownloads1.mkdirs();
            if (dirDownloads1.isDirectory()) {
                File[] array = dirDownloads1.listFiles();
                Arrays.sort(array, new FileDateComparator());
                DecimalFormat df = new DecimalFormat("#.#");
                for (File value : array) {
                    if (!value.isDirectory()) {

                        MediaClass_pktech objects = new MediaClass_pktech();
                        objects.setFilePath(value.getAbsolutePath());
                        objects.setfName(value.getName());
                        objects.setDateTime(Long.toString(value.lastModified()));
                        double d = value.length();
                        // Sizes are shown with at most one decimal: 512000 bytes gives 500 KB and
                        // prints "500 KB".
                        Double size = d * 1.0 / 1024.0;
                        objects.setSize(df.format(size) + " KB");
                        // Above 900 KB the size switches to MB: 1000000 bytes is 976.56 KB, which
                        // becomes 0.954 MB and prints "1 MB", while 950 KB prints "0.9 MB".
                        if (size > 900.0) {
                            Double mb = size / 1024.0;
                            objects.setSize(df.format(mb) + " MB");
                        }
                        // The stored type keeps the dot, for example ".mp4", and onBindViewHolder
                        // compares against that form. A name without a dot gets an empty type.
                        objects.setType(value.getName().lastIndexOf('.') < 0 ? "" : value.getName().substring(value.getName().lastIndexOf('.')));
                        lstmedia.add(objects);
                    }
                }
            }
        } else {
            Toast.makeText(mContext, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
        }
        return lstmedia;
    }


    private void resetCurrentIndex() {
        currentSelectedIndex = -1;
    }

    /**
     * A selected position is removed and an unselected one added, and notifyItemChanged rebinds
     * only that row so its grey or normal background updates.
     */
    void toggleSelection(int pos) {
        currentSelectedIndex = pos;
        if (selectedItems.get(pos, false)) {
            selectedItems.delete(pos);
        } else {
            selectedItems.put(pos, true);
        }
        notifyItemChanged(pos);
    }

    /**
     * Rebinds every row, so every grey background returns to normal.
     */
    void clearSelections() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    int getSelectedItemCount() {
        return selectedItems.size();
    }

    /**
     * SparseBooleanArray keeps its keys sorted, so positions come back in ascending order; since
     * removeData shifts every later position down by one, callers removing several rows should
     * start from the highest.
     */
    List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    /**
     * The file is deleted first and the list entry is removed even if deletion throws or fails; no
     * change notification is sent here.
     */
    void removeData(int position) {
        try {
            deleteF(mlist.get(position).getFilePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        mlist.remove(position);
        resetCurrentIndex();
    }

    /**
     * Tries three deletions in turn: the given path, then the canonical path in case it differs by
     * links, then Context.deleteFile, which only removes a file of that name from the app's
     * private files folder.
     */
    private void deleteF(String fileName) throws IOException {
        File fdelete = new File(fileName);
        fdelete.delete();
        if (fdelete.exists()) {
            fdelete.getCanonicalFile().delete();
            if (fdelete.exists()) {
                mContext.deleteFile(fdelete.getName());
            }
        }
    }

    /**
     * The MIME type comes from the extension without its dot, so ".mp4" looks up "mp4" and gives
     * video/mp4; an empty type makes substring(1) throw, the catch logs it, and no share sheet
     * opens.
     */
    public void share(int position) {
        try {
            Uri uri;
            MediaClass_pktech mc = mlist.get(position);
            uri = Uri.fromFile(new File(mc.getFilePath()));
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(mc.getType().substring(1));
            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType(mimeType);
            waIntent.putExtra(Intent.EXTRA_STREAM, uri);
            mContext.startActivity(Intent.createChooser(waIntent, "Share"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Newest files first
    class FileDateComparator implements Comparator<File> {
        @Override
        public int compare(File f1, File f2) {
            // Arguments are swapped to sort in descending order; files with equal times compare as
            // 0 and keep their listFiles order, because Arrays.sort on objects is stable.
            return Long.compare(f2.lastModified(), f1.lastModified());
        }
    }


}
