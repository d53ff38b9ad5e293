/*
 * Hosts a settings screen by placing a preference fragment in the activity's content area. On
 * creation the fragment inflates preferences from an XML resource, reads whether the pro flag is
 * set, writes the version summary from it and attaches a click handler to the clear-saved-status
 * entry. That handler opens a confirmation dialog, and confirming deletes and recreates the
 * saved-status folder on external storage, then shows a toast. Steps along the way log custom
 * events through CommonUtils.
 */
package pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.views.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;

import com.snatik.storage.Storage;

import java.io.File;

import pelrevel.whatsweb.profilevisiter.pktech.R;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.custom.FancyAlertDialog;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.utils.CommonUtils;

public class SettingsActivity extends AppCompatPreferenceActivity {

    public static final String TAG = "SettingsActivity";
    Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar() returns null when the theme gives no action bar; the catch keeps
        // the screen opening in that case, only without the up arrow and title.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Settings");
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        mContext = getApplicationContext();
        // Using replace rather than add swaps out any fragment already in the content view, so a
        // re-created activity still shows a single settings fragment.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new MainPreferenceFragment()).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow reports android.R.id.home; routing it to onBackPressed makes
        // it act like the back key and close this screen. The call still falls through to the
        // superclass, whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static so the framework can re-create the fragment through its no-argument constructor
     * without holding a reference to the activity.
     */
    public static class MainPreferenceFragment extends PreferenceFragment {
        PreferenceCategory general;
        PreferenceCategory about;
        boolean isProVersion = false;
        Resources resources;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Must run before any findPreference call, since the preference tree is empty until
            // the resource is inflated.
            addPreferencesFromResource(R.xml.settings);
            // Read before showVersion runs, because the version summary depends on this flag.
            isProVersion = CommonUtils.isProVersion(getActivity().getApplicationContext());
            // Kept so the click handler can fetch dialog strings later without going back through
            // the activity.
            resources = getActivity().getApplicationContext().getResources();
            CommonUtils.logCustomEvent("Settings Activity", "isProVersion", String.valueOf(isProVersion));
            general = (PreferenceCategory) findPreference(getString(R.string.key_general));
            about = (PreferenceCategory) findPreference(getString(R.string.key_about));

            clearSavedStatus();
            showVersion();
            CommonUtils.logCustomEvent(TAG, "Message", "Settings Activity Opened");
        }

        private void showVersion() {
            // Throws a NullPointerException if the settings XML lacks this key.
            Preference appVersionPref = findPreference(getString(R.string.key_app_version));
            if (isProVersion) {
                // For example, an app_version string of "X" gives the summary "X (Pro Version)";
                // otherwise the plain string is shown.
                appVersionPref.setSummary(getString(R.string.app_version) + " (Pro Version)");
            } else {
                appVersionPref.setSummary(getString(R.string.app_version));
            }
            CommonUtils.logCustomEvent("Settings Activity", "Message", "Version number shown");
        }

        private void clearSavedStatus() {
            // Only registers the listener; nothing is deleted until the user confirms in the
            // dialog.
            findPreference(getString(R.string.key_clear_saved_status)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    CommonUtils.logCustomEvent("Settings Activity", "Clicked", "Clear Notifications");
                    // The dialog takes its title, subtitle and button labels from the cached
                    // resources, and its body is left as an empty string.
                    new FancyAlertDialog.Builder(getActivity())
                            .setImageDrawable(AppCompatResources.getDrawable(getActivity().getApplicationContext(), R.drawable.ic_trash))
                            .setTextTitle(resources.getString(R.string.are_you_sure))
                            .setTextSubTitle(resources.getString(R.string.this_will_clear_all_stored_images))
                            .setBody("")
                            .setPositiveButtonText(resources.getString(R.string.delete))
                            .setPositiveColor(R.color.colorPrimaryDark)
                            .setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                                @Override
                                public void OnClick(View view, Dialog dialog) {
                                    // Wipe the saved-status folder and recreate it empty
                                    Storage storage = new Storage(getActivity());
                                    // The path is the external storage root plus the ".WA Status
                                    // Saver" folder with a trailing separator; the leading dot
                                    // hides the folder in many file browsers.
                                    String path = storage.getExternalStorageDirectory() + File.separator + ".WA Status Saver" + File.separator;
                                    storage.deleteDirectory(path);
                                    // Recreating the folder right after deleting it means it still
                                    // exists, now empty, for later saves.
                                    storage.createDirectory(path);
                                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.all_status_deleted), Toast.LENGTH_SHORT).show();
                                    CommonUtils.logCustomEvent("Settings Activity", "Message", "All notifications cleared");
                                }
                            })
                            .setNegativeButtonText(resources.getString(R.string.cancel))
                            .setNegativeColor(R.color.colorMaterialBlack)
                            .setOnNegativeClicked(new FancyAlertDialog.OnNegativeClicked() {
                                @Override
                                public void OnClick(View view, Dialog dialog) {
                                    // Cancel only closes the dialog and leaves the folder
                                    // untouched.
                                    dialog.dismiss();
                                }
                            })
                            .setBodyGravity(FancyAlertDialog.TextGravity.CENTER)
                            .setTitleGravity(FancyAlertDialog.TextGravity.CENTER)
                            .setSubtitleGravity(FancyAlertDialog.TextGravity.CENTER)
                            .setCancelable(true)
                            .setButtonsGravity(FancyAlertDialog.PanelGravity.CENTER)
                            .build();

                    // Returning true tells the preference framework the click was handled.
                    return true;
                }
            });
        }
    }
}
