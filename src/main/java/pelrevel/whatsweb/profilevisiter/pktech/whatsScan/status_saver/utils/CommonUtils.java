/*
 * Static helpers for the status-saver screens: permission and network checks, date and size
 * formatting, MIME lookup, file URIs, a media-details dialog, and intents for a support email and
 * store pages. The class holds no fields; the permission-denied status lives in default
 * SharedPreferences and the pro flag comes from the database. Several helpers use version checks
 * to choose between newer and older platform APIs. getFileSize and fromHtml feed the details
 * dialog, and isStoragePermissionGranted is reused in the support email body.
 */
package pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import pelrevel.whatsweb.profilevisiter.pktech.R;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.database.DatabaseHandler;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.models.ApplicationCriticalInfoModel;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.others.TypeFace;

public class CommonUtils {

    /**
     * The tag, a fixed "error" mode and the exception message are logged; the exception itself is
     * not rethrown.
     */
    public static void handleException(String TAG, Exception ex)
    {
        String message = ex.getMessage();
        writeLog(TAG, "error", message);
    }

    /**
     * Only handleException calls this; it logs at error level as "mode: message", and a null
     * message is printed as "null" by the string concatenation.
     */
    private static void writeLog(String tag,String mode,String message)
    {
        Log.e(tag, mode + ": " + message);
    }

    public static boolean isStoragePermissionGranted(Context context) {
        // Runtime permissions exist only from Marshmallow; before that, permissions are granted at
        // install, so true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        else
            return true;
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean available = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when no network is active; that case and any
            // thrown exception both give false.
            if (networkInfo != null && networkInfo.isConnectedOrConnecting())
                available = true;
        } catch (Exception e) {
            available = false;
        }
        return available;
    }

    public static SpannableString setCustomFont(String string, Context context){
        SpannableString s = new SpannableString(string);
        // The span covers the whole string, so an empty input gets a zero-length span.
        s.setSpan(new TypeFace(context, "NotoSansBold.ttf"), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    public static String getDate(long timeStamp, String formatString){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatString);
        // Using the default zone makes the output match device local time; an invalid formatString
        // makes the SimpleDateFormat constructor throw IllegalArgumentException.
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        return simpleDateFormat.format(calendar.getTime());
    }

    public static String getDayFormat(Context context, long timeStamp, String timeStampFormat, String groupNameFormat){
        // This adds one day. If timeStamp plus one day falls today, then timeStamp was yesterday.
        Long tomorrow = timeStamp + DateUtils.DAY_IN_MILLIS;
        // Today is checked before yesterday, and any older timestamp falls through to
        // groupNameFormat with no day label.
        if(DateUtils.isToday(timeStamp))
            return context.getResources().getString(R.string.recent_story_today)+", "+getDate(timeStamp, timeStampFormat);
        else if(DateUtils.isToday(tomorrow))
            return context.getResources().getString(R.string.recent_story_yesterday)+", "+getDate(tomorrow, timeStampFormat);
        else
            return getDate(timeStamp, groupNameFormat);
    }

    public static String getMimeType(Uri uri, Context context) {
        String mimeType;
        // Content URIs are resolved by the ContentResolver; any other scheme is looked up by the
        // extension in the URI string, lowercased to match the map's keys.
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver cr = context.getContentResolver();
            mimeType = cr.getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri
                    .toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    fileExtension.toLowerCase());
        }
        // When no type is found, "image" is returned, so callers treat unresolved files as images.
        if(mimeType == null)
            mimeType = "image";
        return mimeType;
    }

    public static boolean isProVersion(Context context) {
        DatabaseHandler db = new DatabaseHandler(context);
        // The flag is read from the first row returned for argument 1, so that row must exist; the
        // database is closed before the list is used.
        List<ApplicationCriticalInfoModel> applicationCriticalInfoModel = db.getApplicationCriticalInfo(1);
        db.close();
        return applicationCriticalInfoModel.get(0).isProVersion();
    }

    public static void setPermissionDeniedStatus(String status, Context context){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // apply() writes to disk asynchronously, but getPermissionDeniedStatus reads the new value
        // at once from the in-memory preferences.
        prefs.edit().putString("setPermissionDeniedStatus", status).apply();
    }

    public static String getPermissionDeniedStatus(Context context){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns "" when no status has been stored yet.
        return prefs.getString("setPermissionDeniedStatus", "");
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html){
        Spanned result;
        // From Nougat the mode flag is required; older releases use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html,Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    public static Uri getURI(Context context, String filePath){
        File file = new File(filePath);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return FileProvider.getUriForFile(context, "pelrevel.whatsweb.profilevisiter.pktech.provider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * Shows the file's name, last-modified time and size in a cancelable dialog. The builder is
     * given the Activity because a dialog needs an activity window.
     */
    public static void showMediaDetailsPopup(final Activity activity, Context context, String filePath){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        assert inflater != null;
        View popUpView = inflater.inflate(R.layout.popup_image_details, null);
        TextView storyName = popUpView.findViewById(R.id.media_details_name);
        TextView storyTime = popUpView.findViewById(R.id.media_details_time);
        TextView storySize = popUpView.findViewById(R.id.media_details_story_size);
        TextView storyPath = popUpView.findViewById(R.id.media_details_path);
        TextView close = popUpView.findViewById(R.id.media_details_close);

        File statusFile = new File(filePath);

        storyName.setText(fromHtml(context.getResources().getString(R.string.media_title)+" "+statusFile.getName()));
        storyTime.setText(fromHtml(context.getResources().getString(R.string.media_time)+" "+CommonUtils.getDate(statusFile.lastModified(), "dd MMM yyyy hh:mm a")));
        storySize.setText(fromHtml(context.getResources().getString(R.string.media_size)+" "+getFileSize(new File(filePath))));
        // The path row is hidden, so only name, time and size are visible.
        storyPath.setVisibility(View.GONE);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(popUpView);
        dialogBuilder.setCancelable(true);

        final AlertDialog dialogPopup = dialogBuilder.create();
        dialogPopup.show();

        // Close cancels the same dialog instance that was created above.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPopup.cancel();
            }
        });
    }

    /**
     * Picks the largest unit the size strictly exceeds and keeps up to two decimals, e.g. 1536
     * bytes gives 1.5 "KB", while exactly 1024 bytes gives "1024 B".
     */
    private static String getFileSize(File file) {
        String size = "-";
        long bytes =  file.length();
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        // Directories and missing files skip the formatting and return "-".
        if(file.isFile()) {
            double byteCount = bytes;
            double gigaByte = 1024 * 1024 * 1024;

            if (bytes > gigaByte) {
                size = decimalFormat.format(byteCount / gigaByte) + " GB";
            }
            else if (bytes > 1024 * 1024) {
                size = decimalFormat.format(byteCount / (1024 * 1024)) + " MB";
            }
            else if (bytes > 1024) {
                size = decimalFormat.format(byteCount / 1024) + " KB";
            }
            else {
                size = decimalFormat.format(byteCount) + " B";
            }
        }
        return size;
    }

    /**
     * status adds a pro marker to the version line. The body appends OS, app, device and
     * storage-permission details below a separator header.
     */
    public static void contactSupport(Context context, Activity activity, boolean status){
        String version = context.getResources().getString(R.string.app_version);
        if(status)
            version += " (Pro Version)";
        String header = "-----------------------------\nPlease don't remove this information\n";
        String messageBody = "\n\n"+header+" OS: Android \n OS version: "+Build.VERSION.RELEASE+"\n App Version: "+version+
                "\n Device Brand: "+Build.BRAND+"\n Device Model: "+Build.MODEL+"\n Device Manufacturer: "+Build.MANUFACTURER+
                "\n Storage Permission: "+isStoragePermissionGranted(activity);
        Intent Email = new Intent(Intent.ACTION_SEND);
        Email.setType("message/rfc822");
        Email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@statussaver.example"});
        Email.putExtra(Intent.EXTRA_SUBJECT, "Query/Feedback about WA Status Saver");
        Email.putExtra(Intent.EXTRA_TEXT, messageBody);
        // The "message/rfc822" type restricts the chooser to email-capable apps.
        context.startActivity(Intent.createChooser(Email, context.getString(R.string.choose_email_client)));
    }

    /**
     * The market: scheme is tried first; if starting that chooser throws, the same chooser is
     * built with the web store address instead.
     */
    public static void openPlayStoreWithPackageName(Context context, String packageNameID, Resources mResources){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is needed on both intents because context may not be an Activity, and
            // starting an activity from a non-Activity context requires that flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=" + packageNameID));
            Intent openInStore = Intent.createChooser(intent, mResources.getString(R.string.chooser_open_with));
            openInStore.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(openInStore);
        }
        catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageNameID));
            Intent openInStore = Intent.createChooser(intent, mResources.getString(R.string.chooser_open_with));
            openInStore.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(openInStore);
        }
    }

    public static float pxFromDp(final Context context, final float dp) {
        // Converts using the screen density factor, e.g. 16 dp at density 2.0 gives 32 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static void logCustomEvent(String TAG, String category, String label){
    }
}
