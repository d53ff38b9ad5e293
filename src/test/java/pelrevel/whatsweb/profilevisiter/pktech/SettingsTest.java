/*
 * Robolectric tests of the settings path and of the storage-permission fallback, both starting
 * from the main activity. The first opens settings from the main screen's nav_settings item,
 * checks the title and version summary, and confirms the clear-saved-statuses preference so that
 * the saved-status folder is emptied but kept. The second reports denied storage permissions to
 * the main activity, follows the started app-info screen to the system app settings, and checks
 * that coming back with the permission granted restarts the main activity.
 */
package pelrevel.whatsweb.profilevisiter.pktech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import pelrevel.whatsweb.profilevisiter.pktech.activty.MainActivity_pktech;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.views.activities.AppInfoActivity;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.views.activities.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Used both to grant storage permissions and as the permission names in the simulated request
     * result.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void settingsShowsVersionAndClearEmptiesSavedFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(STORAGE);
        // The folder name must match the folder the app clears.
        File saved = new File(Environment.getExternalStorageDirectory(), ".WA Status Saver");
        saved.mkdirs();
        // createNewFile returns true only if the file did not exist yet, so the folder holds
        // exactly this file before the clear.
        assertTrue(new File(saved, "a.jpg").createNewFile());

        MainActivity_pktech main = Robolectric.buildActivity(MainActivity_pktech.class).setup().get();
        main.findViewById(R.id.nav_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records started activities instead of launching them, so the settings
        // activity is built from the recorded intent.
        Intent started = shadowOf(main).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Settings", settings.getSupportActionBar().getTitle());
        // A framework PreferenceFragment sits in android.R.id.content and is found through the
        // framework fragment manager, not the support one.
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        assertEquals("1.0.2", fragment.findPreference(settings.getString(R.string.key_app_version)).getSummary());

        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        // Rows: General, Clear saved statuses, About, Version.
        assertEquals(fragment.findPreference(settings.getString(R.string.key_clear_saved_status)), list.getItemAtPosition(1));
        // Clicks list position 1 with no view and item id 0, the same path a tap on that row
        // takes.
        list.performItemClick(null, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Confirms the dialog through its fancy_positive button; the deletion follows from this
        // confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.fancy_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The folder itself survives; only its contents are gone.
        assertTrue(saved.isDirectory());
        assertEquals(0, saved.list().length);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void storageDeniedOpensAppInfoThatReturnsToMainOnceGranted() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity_pktech main = Robolectric.buildActivity(MainActivity_pktech.class).setup().get();
        // Calls the result callback directly with request code 100 and both storage permissions
        // denied; this test grants nothing first.
        main.onRequestPermissionsResult(100, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(AppInfoActivity.class.getName(), started.getComponent().getClassName());

        AppInfoActivity info = Robolectric.buildActivity(AppInfoActivity.class, started).setup().get();
        TextView explanation = info.findViewById(R.id.app_info_summary_text_view);
        Button button = info.findViewById(R.id.go_to_app_info);
        // Only the start of the explanation is checked, so the rest of the text may change freely.
        assertTrue(explanation.getText().toString().startsWith("Storage permission is turned off."));
        assertEquals(info.getString(R.string.go_to_app_info), button.getText().toString());

        button.performClick();
        Intent appSettings = shadowOf(info).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appSettings.getAction());
        // The permissions are granted before the result arrives, so the app-info screen sees them
        // granted when the user returns.
        shadowOf(app).grantPermissions(STORAGE);
        // The settings screen returns RESULT_CANCELED here, and the main activity is still
        // expected to start.
        shadowOf(info).receiveResult(appSettings, Activity.RESULT_CANCELED, null);

        assertEquals(MainActivity_pktech.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertTrue(info.isFinishing());
    }
}
