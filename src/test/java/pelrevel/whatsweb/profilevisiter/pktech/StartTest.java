/*
 * Robolectric tests that start the app as the launcher does and walk its navigation.
 * startFromLauncher resolves the launch intent, runs the splash screen until it asks for the main
 * screen, and builds that screen from the intent it recorded. The other tests build on that, or on
 * a main screen built directly. The tests write PKTech_Const statics such as HOST_URL,
 * is_Ads_Active and start_admob, which outlive a single test in the sandbox, and each test that
 * changes start_admob sets it back to 0 before it ends. click taps a view and then drains the main
 * looper, so the work the tap posts is done before the next check.
 */
package pelrevel.whatsweb.profilevisiter.pktech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;

import pelrevel.whatsweb.profilevisiter.pktech.Fragment.LaungageFragment_pktech;
import pelrevel.whatsweb.profilevisiter.pktech.Fragment.ProfileVisitorFragment_pktech;
import pelrevel.whatsweb.profilevisiter.pktech.Fragment.QRCodeFragment_pktech;
import pelrevel.whatsweb.profilevisiter.pktech.Fragment.SearchprofileFragment_pktech;
import pelrevel.whatsweb.profilevisiter.pktech.Fragment.StatussaverFragment_pktech;
import pelrevel.whatsweb.profilevisiter.pktech.Fragment.WhatsDirectFragment_pktech;
import pelrevel.whatsweb.profilevisiter.pktech.activty.MainActivity_pktech;
import pelrevel.whatsweb.profilevisiter.pktech.ads.Ads_SplashActivity;
import pelrevel.whatsweb.profilevisiter.pktech.ads.MoreAppActivity;
import pelrevel.whatsweb.profilevisiter.pktech.ads.MyService;
import pelrevel.whatsweb.profilevisiter.pktech.ads.PKTech_Const;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.deletemsg.mediaFragment_pktech;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.views.activities.SettingsActivity;

/** J1 and J10: the launcher leads to the main screen, which opens every page and screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Permissions are granted before any screen is built, so no page stops at a permission prompt.
     * The method returns the main screen only after checking each hop: the launch intent names the
     * splash screen, the splash starts MyService, and the splash then starts MainActivity_pktech.
     */
    static MainActivity_pktech startFromLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Ads_SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(Ads_SplashActivity.class, launch).setup().get();
        // Robolectric does not run the service here; it records the startService call from the
        // splash's onCreate, and this reads that record.
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent next = null;
        // loadMoreApps runs on its own thread and hands back to the main thread through
        // runOnUiThread. Each pass drains the main looper so that posted step can run, then looks
        // for the started activity. The loop gives up after 10 s of wall-clock time.
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(MainActivity_pktech.class.getName(), next.getComponent().getClassName());
        // Passing the recorded intent keeps whatever extras the splash put on it.
        return Robolectric.buildActivity(MainActivity_pktech.class, next).setup().get();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * HOST_URL is read inside the splash's thread, so it must be set before startFromLauncher. A
     * failed load leaves arrAdData empty.
     */
    @Test
    public void launcherOpensMainScreenAndEachPage() {
        PKTech_Const.HOST_URL = "http://127.0.0.1:9/"; // nothing listens there: the load fails
        MainActivity_pktech main = startFromLauncher();
        assertTrue(Ads_SplashActivity.arrAdData.isEmpty());

        // entries and pages are parallel arrays: tapping entries[i] must put an instance of
        // pages[i] in main_container. click drains the looper first, so the fragment transaction
        // has been committed before findFragmentById runs.
        int[] entries = {R.id.nav_direct, R.id.nav_search, R.id.nav_visitor, R.id.nav_qr, R.id.nav_status,
                R.id.nav_shayri, R.id.nav_deleted};
        Class<?>[] pages = {WhatsDirectFragment_pktech.class, SearchprofileFragment_pktech.class,
                ProfileVisitorFragment_pktech.class, QRCodeFragment_pktech.class, StatussaverFragment_pktech.class,
                LaungageFragment_pktech.class, mediaFragment_pktech.class};
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i]);
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
            assertEquals(pages[i], shown.getClass());
        }
        click(main, R.id.nav_more_apps);
        assertEquals(MoreAppActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.nav_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void interstitialThatFailsToLoadGoesOnToItsScreen() {
        // The counter test runs first: with start_admob at 0, MyService running for admobsec
        // seconds of looper time must leave start_admob equal to admobsec. Destroying the service
        // afterwards stops it from counting any further.
        PKTech_Const.is_Ads_Active = true;
        PKTech_Const.start_admob = 0;
        ServiceController<MyService> counter = Robolectric.buildService(MyService.class).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(PKTech_Const.admobsec));
        counter.destroy();
        assertEquals(PKTech_Const.admobsec, PKTech_Const.start_admob);
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp);
        MainActivity_pktech main = startFromLauncher();

        ((EditText) main.findViewById(R.id.etphonenumber)).setText("9876543210");
        click(main, R.id.btn_send);

        Intent chat = shadowOf(main).getNextStartedActivity();
        // start_admob is set back before the assertion, so a failed check still leaves 0 for the
        // next test.
        PKTech_Const.start_admob = 0;
        assertTrue(chat.getDataString(), chat.getDataString().startsWith("whatsapp://send/?text="));
    }

    /**
     * Two taps, then one drain: every dialog ever shown must be closed by the time the looper is
     * idle.
     */
    @Test
    public void interstitialDialogsCloseAfterDoubleTapAndRotation() {
        PKTech_Const.start_admob = PKTech_Const.admobsec;
        ActivityController<MainActivity_pktech> main = Robolectric.buildActivity(MainActivity_pktech.class).setup();
        click(main.get(), R.id.nav_status);
        View live = main.get().findViewById(R.id.fab_recent_stories);
        live.performClick();
        live.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog.isShowing());

        // the ad answers after the screen was rebuilt: the page it was asked for has gone
        main.get().findViewById(R.id.fab_recent_stories).performClick();
        // Recreating before the looper is drained means the posted answer reaches a rebuilt
        // activity. The test passes as long as nothing throws.
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        PKTech_Const.start_admob = 0;
    }

    /**
     * With no active network info, Constant.isOnline is false on every page.
     */
    @Test
    public void pagesOpenedOfflineLeaveNoReceiverBehind() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // "WhatsApp Deleted" holds two empty files, so the deleted-media page has entries to list.
        File deleted = new File(Environment.getExternalStorageDirectory(), "WhatsApp Deleted");
        deleted.mkdirs();
        new File(deleted, "a.jpg").createNewFile();
        new File(deleted, "b.pdf").createNewFile();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        MainActivity_pktech main = Robolectric.buildActivity(MainActivity_pktech.class).setup().get();
        // The receiver count with only the first page open is the baseline. After each later tap
        // the count must be unchanged, so a page that registers a receiver must unregister it when
        // another page replaces it.
        int onePage = shadowOf(app).getRegisteredReceivers().size();
        for (int entry : new int[]{R.id.nav_search, R.id.nav_qr, R.id.nav_status, R.id.nav_shayri, R.id.nav_deleted, R.id.nav_direct}) {
            click(main, entry);
            assertEquals(onePage, shadowOf(app).getRegisteredReceivers().size());
        }
    }
}
