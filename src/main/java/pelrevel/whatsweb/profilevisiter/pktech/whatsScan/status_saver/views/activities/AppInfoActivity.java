/*
 * Screen shown while storage permission is missing, offering one button that either asks again or
 * sends the user to the app's system settings. The stored denial status from CommonUtils selects
 * the explanation text and button label on creation and is reread on every click. A new request
 * through Dexter updates that status; a full grant, or a grant detected after returning from
 * settings, opens the home screen and finishes this one.
 */
package pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.views.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import pelrevel.whatsweb.profilevisiter.pktech.activty.MainActivity_pktech;
import pelrevel.whatsweb.profilevisiter.pktech.R;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.utils.CommonUtils;

public class AppInfoActivity extends AppCompatActivity {

    Context mContext;
    Activity mActivity;
    RelativeLayout container;
    TextView explanation;
    Button appInfoButton;
    String TAG = AppInfoActivity.class.getSimpleName();
    /**
     * Matches the settings screen's return in onActivityResult.
     */
    public static final int STORAGE_PERMISSION_REQUEST_CODE = 101;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_info);
        try {
            // getSupportActionBar() returns null when the theme has no action bar; the empty catch
            // absorbs the resulting exception.
            getSupportActionBar().hide();
        }catch (Exception e){
        }

        mActivity = this;
        // The application context serves resources and preferences, while mActivity is kept for
        // Dexter, Toasts and activity launches.
        mContext = getApplicationContext();

        container = findViewById(R.id.container);
        explanation = findViewById(R.id.app_info_summary_text_view);

        // The light status bar flag, available from Marshmallow, makes icons dark so they stay
        // visible on the light status bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = container.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            container.setSystemUiVisibility(flags);
            getWindow().setStatusBarColor(ContextCompat.getColor(mContext, R.color.colorWhiteLight));
        }

        appInfoButton = findViewById(R.id.go_to_app_info);
        // Any stored value other than "temporarily_denied", including the empty default, shows the
        // permanent-denial text.
        if(CommonUtils.getPermissionDeniedStatus(mContext).equals("temporarily_denied"))
            temporarilyDenied();
        else
            permanentlyDenied();
        handlePermission();

        CommonUtils.logCustomEvent(TAG,"Message", "App Info Activity Opened");

    }

    private void handlePermission() {
        appInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(CommonUtils.getPermissionDeniedStatus(mContext).equals("temporarily_denied")){
                    // Requests read and write storage together; the listener sees one combined
                    // report.
                    Dexter.withActivity(mActivity)
                            .withPermissions(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ).withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                openHomeActivity();//Storage Permissions Granted
                            } else {
                                // Storing the permanent status and switching the UI means the next
                                // click opens app settings instead of asking again.
                                if (report.isAnyPermissionPermanentlyDenied()) {
                                    CommonUtils.setPermissionDeniedStatus("permanentlyDenied", mContext);
                                    permanentlyDenied();
                                    CommonUtils.logCustomEvent(TAG, "Message", "Permission Denied Permanently");
                                } else {
                                    // The status stays temporary, so the button keeps its "allow"
                                    // label and the next click asks again.
                                    CommonUtils.setPermissionDeniedStatus("temporarily_denied", mContext);
                                    Toast.makeText(mActivity, mContext.getResources().getString(R.string.enable_permission_to_continue), Toast.LENGTH_SHORT).show();
                                    CommonUtils.logCustomEvent(TAG, "Error", "Permission Denied Temporarily");
                                }
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // Continuing right away skips any custom rationale and lets the system
                            // dialog appear.
                            token.continuePermissionRequest();
                        }
                    }).
                            withErrorListener(new PermissionRequestErrorListener() {
                                @Override
                                public void onError(DexterError error) {
                                    Toast.makeText(getApplicationContext(), mContext.getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                    String message = error.toString();
                                    CommonUtils.logCustomEvent(TAG, "Error", "Permission Error" + message);
                                }
                            })
                            .onSameThread()
                            .check();
                }
                else{
                    Intent intent = new Intent();
                    intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    // Started for a result so onActivityResult can check the permission again when
                    // the user returns from settings.
                    startActivityForResult(intent, STORAGE_PERMISSION_REQUEST_CODE);
                    CommonUtils.logCustomEvent(TAG, "Message", "Opening Settings Screen");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case STORAGE_PERMISSION_REQUEST_CODE:
                // Only write-storage permission is checked here, and it counts as granted below
                // Marshmallow.
                if(CommonUtils.isStoragePermissionGranted(mContext))
                    openHomeActivity();//Storage Permissions Granted
                else {
                    Toast.makeText(mActivity, mContext.getResources().getString(R.string.enable_permission_to_continue), Toast.LENGTH_SHORT).show();
                    CommonUtils.logCustomEvent(TAG,"Message", "Permission Not Enabled - OnActivityResult");
                }
                break;
        }
    }

    public void openHomeActivity(){
        startActivity(new Intent(AppInfoActivity.this, MainActivity_pktech.class));
        // finish() removes this screen, so Back from home does not return to it.
        finish();
    }

    public void permanentlyDenied(){
        // The permanent text is rendered from HTML, while the temporary text below is set as plain
        // text.
        explanation.setText(CommonUtils.fromHtml(mContext.getResources().getString(R.string.permanently_denied_explanation)));
        appInfoButton.setText(mContext.getResources().getString(R.string.go_to_app_info));
    }

    private void temporarilyDenied(){
        explanation.setText(mContext.getResources().getString(R.string.there_was_a_problem_explanation));
        appInfoButton.setText(mContext.getResources().getString(R.string.allow));
    }
}
