/*
 * Robolectric tests that fill the phone and message fields of the direct-message and search
 * screens and read the data URI of the activity the send button starts. The en-rIN qualifier makes
 * the device country India, which gives dial code 91 by default. installWhatsApp registers the
 * com.whatsapp package; without it sending goes to the store link instead.
 */
package pelrevel.whatsweb.profilevisiter.pktech;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import pelrevel.whatsweb.profilevisiter.pktech.activty.MainActivity_pktech;

/** Direct message and both search-profile forms open a WhatsApp chat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN")
public class DirectMessageTest {
    private Activity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS);
        // Each test gets a fresh main activity with the storage and contacts permissions already
        // granted.
        activity = Robolectric.buildActivity(MainActivity_pktech.class).setup().get();
    }

    private void open(int navId) {
        activity.findViewById(navId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Registers an installed package named com.whatsapp with the shadow package manager, which is
     * what tells the two send paths apart.
     */
    private void installWhatsApp() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private void fill(int phoneId, String phone, int messageId, String message) {
        ((EditText) activity.findViewById(phoneId)).setText(phone);
        ((EditText) activity.findViewById(messageId)).setText(message);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks, runs the main looper, and returns the started intent's data string. It throws if no
     * activity was started.
     */
    private String sent(int buttonId) {
        activity.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void directMessageOpensChatOnDeviceCountry() {
        installWhatsApp();
        open(R.id.nav_direct);
        fill(R.id.etphonenumber, "9876543210", R.id.edt_message, "hi there");
        // The message is form-encoded (space becomes +) and the phone is prefixed with code 91 and
        // a space.
        assertEquals("whatsapp://send/?text=hi+there&phone=91 9876543210", sent(R.id.btn_send));
    }

    @Test
    public void withoutWhatsAppDirectMessageOpensStore() {
        open(R.id.nav_direct);
        fill(R.id.etphonenumber, "9876543210", R.id.edt_message, "hi there");
        assertEquals("market://details?id=com.whatsapp", sent(R.id.btn_send));
        // The store fallback also shows this toast text.
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachSearchFormSendsItsOwnAndClearsItsOwnFields() {
        installWhatsApp();
        open(R.id.nav_search);
        CountryCodePicker ccp1 = activity.findViewById(R.id.ccp1);
        // Selects "United States" by scanning the picker items; if several match, the last one
        // stays selected.
        for (int i = 0; i < ccp1.getCount(); i++) {
            if (ccp1.getItemAtPosition(i).toString().startsWith("United States")) ccp1.setSelection(i);
        }
        fill(R.id.etphonenumber, "9876543210", R.id.edt_message, "hi there");
        fill(R.id.etphonenumber1, "2025550123", R.id.edt_message1, "yo & co");

        // "&" is encoded as %26 and the picker's United States choice gives code 1.
        assertEquals("whatsapp://send/?text=yo+%26+co&phone=1 2025550123", sent(R.id.btn_send1));
        // Both fields of the second form must be empty after sending, so their joined text is "".
        assertEquals("", text(R.id.etphonenumber1) + text(R.id.edt_message1));
        // Sending from the second form leaves the first form's phone field unchanged.
        assertEquals("9876543210", text(R.id.etphonenumber));

        assertEquals("whatsapp://send/?text=hi+there&phone=91 9876543210", sent(R.id.btn_send));
        assertEquals("", text(R.id.etphonenumber) + text(R.id.edt_message));
    }
}
