/*
 * Wires each navigation entry either to a page fragment shown in main_container or to a separate
 * activity, and on a fresh start shows WhatsDirectFragment_pktech. At startup it asks only for
 * those storage and contacts permissions that are not yet held. Results carrying this activity's
 * own request code drive the storage-denied path; any other code is passed to the fragment in the
 * container, so a page that asks through the activity still gets its answer. Only one page sits in
 * the container at a time, because each switch replaces the previous one.
 */
package pelrevel.whatsweb.profilevisiter.pktech.activty;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import pelrevel.whatsweb.profilevisiter.pktech.Fragment.LaungageFragment_pktech;
import pelrevel.whatsweb.profilevisiter.pktech.Fragment.ProfileVisitorFragment_pktech;
import pelrevel.whatsweb.profilevisiter.pktech.Fragment.QRCodeFragment_pktech;
import pelrevel.whatsweb.profilevisiter.pktech.Fragment.SearchprofileFragment_pktech;
import pelrevel.whatsweb.profilevisiter.pktech.Fragment.StatussaverFragment_pktech;
import pelrevel.whatsweb.profilevisiter.pktech.Fragment.WhatsDirectFragment_pktech;
import pelrevel.whatsweb.profilevisiter.pktech.R;
import pelrevel.whatsweb.profilevisiter.pktech.ads.MoreAppActivity;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.deletemsg.mediaFragment_pktech;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.utils.CommonUtils;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.views.activities.AppInfoActivity;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.views.activities.SettingsActivity;

/**
 * The main screen: one entry per feature page, shown in the container below them, plus More apps
 * and Settings.
 */
public class MainActivity_pktech extends AppCompatActivity {
    /**
     * Request code of the startup permission request; onRequestPermissionsResult uses it to tell
     * that request apart from ones made by pages, so pages must use a different code.
     */
    private static final int STORAGE_PERMISSION_REQUEST_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        page(R.id.nav_direct, WhatsDirectFragment_pktech.class);
        page(R.id.nav_search, SearchprofileFragment_pktech.class);
        page(R.id.nav_visitor, ProfileVisitorFragment_pktech.class);
        page(R.id.nav_qr, QRCodeFragment_pktech.class);
        page(R.id.nav_status, StatussaverFragment_pktech.class);
        page(R.id.nav_shayri, LaungageFragment_pktech.class);
        page(R.id.nav_deleted, mediaFragment_pktech.class);
        screen(R.id.nav_more_apps, MoreAppActivity.class);
        screen(R.id.nav_settings, SettingsActivity.class);

        // Runs only on a fresh start: after recreation the fragment manager restores the page that
        // was shown, and replacing it here would send the user back to WhatsDirectFragment_pktech.
        if (savedInstanceState == null) showPage(WhatsDirectFragment_pktech.class);

        // Storage for the status, QR and deleted-media pages; contacts for the profile visitor tabs.
        ArrayList<String> missing = new ArrayList<>();
        // Collects only the permissions not yet granted, so no dialog is shown when all three are
        // held.
        for (String permission : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS}) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), STORAGE_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Each tap builds a new instance of the page class, so a page keeps no state across switches.
     */
    private void page(int entryId, final Class<? extends Fragment> page) {
        findViewById(entryId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(page);
            }
        });
    }

    /**
     * Opens any activity class as a new screen on top of this one, which stays in the back stack.
     */
    private void screen(int entryId, final Class<?> screen) {
        findViewById(entryId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity_pktech.this, screen));
            }
        });
    }

    private void showPage(Class<? extends Fragment> page) {
        // The default FragmentFactory creates the page by reflection from its class name, so each
        // page class needs a public no-argument constructor.
        Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), page.getName());
        // replace removes whatever page is in main_container before adding this one, and commit
        // applies the change asynchronously on the main thread. The transaction is not added to
        // the back stack, so Back leaves the activity instead of returning to the previous page.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
    }

    /**
     * Storage denied: records how, for AppInfoActivity, and opens it. Other requests come from the
     * page shown (QRCodeFragment_pktech asks through this activity) and are handed on to it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_PERMISSION_REQUEST_CODE) {
            // The outcome comes from CommonUtils.isStoragePermissionGranted, not from
            // grantResults; when that reports granted, nothing further happens.
            if (!CommonUtils.isStoragePermissionGranted(this)) {
                // After a denial, true means the user can still be asked again; false means the
                // system will not show the dialog again.
                boolean askAgain = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                CommonUtils.setPermissionDeniedStatus(askAgain ? "temporarily_denied" : "permanentlyDenied", this);
                startActivity(new Intent(this, AppInfoActivity.class));
            }
        } else {
            Fragment shown = getSupportFragmentManager().findFragmentById(R.id.main_container);
            // Null when no page has been committed yet, and the result is then dropped.
            if (shown != null) shown.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
