/*
 * Robolectric tests of the More apps page against a local PromoServer. Each test points the static
 * PKTech_Const.HOST_URL at the server and goes from the splash screen to the main screen to the
 * More apps activity. It then checks the app grid, the self-advancing slides, the store link for a
 * chosen app, and the fallback view when no list is loaded. Static ad lists are cleared after each
 * test, because they outlive a single test.
 */
package pelrevel.whatsweb.profilevisiter.pktech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import pelrevel.whatsweb.profilevisiter.pktech.activty.MainActivity_pktech;
import pelrevel.whatsweb.profilevisiter.pktech.ads.Ads_MoreApps;
import pelrevel.whatsweb.profilevisiter.pktech.ads.Ads_SplashActivity;
import pelrevel.whatsweb.profilevisiter.pktech.ads.MoreAppActivity;
import pelrevel.whatsweb.profilevisiter.pktech.ads.PKTech_Const;
import promo.PromoServer;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    private PromoServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port; baseUrl then reports the address actually
        // used.
        server = PromoServer.start(0, PromoServer.DATA);
        // Set before the splash screen starts, since the splash loads the app list from this host.
        PKTech_Const.HOST_URL = server.baseUrl();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS);
    }

    @After
    public void tearDown() {
        server.stop();
        // Empties the static lists so the next test does not see apps loaded by this one.
        Ads_MoreApps.getArrAdDataExit().clear();
        Ads_SplashActivity.arrAdData = new ArrayList<>();
    }

    /** Splash (waits for its load) -> main screen -> More apps. */
    private ActivityController<MoreAppActivity> openMoreApps() throws InterruptedException {
        // The splash loads in the background, so this polls up to 1000 × 10 ms = 10 s for it to
        // start the main screen.
        Activity splash = Robolectric.buildActivity(Ads_SplashActivity.class).setup().get();
        Intent main = null;
        for (int i = 0; i < 1000 && main == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            main = shadowOf(splash).getNextStartedActivity();
        }
        // Fails with an exception if the splash never started anything within the polling time.
        assertEquals(MainActivity_pktech.class.getName(), main.getComponent().getClassName());
        MainActivity_pktech home = Robolectric.buildActivity(MainActivity_pktech.class, main).setup().get();
        home.findViewById(R.id.nav_more_apps).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent more = shadowOf(home).getNextStartedActivity();
        ActivityController<MoreAppActivity> page = Robolectric.buildActivity(MoreAppActivity.class, more).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsServedAppsAndOpensStoreForChosenOne() throws Exception {
        ActivityController<MoreAppActivity> controller = openMoreApps();
        MoreAppActivity page = controller.get();
        // A served list hides the "no apps" view.
        assertEquals(View.GONE, page.findViewById(R.id.nofound).getVisibility());

        RecyclerView grid = page.findViewById(R.id.recycle_exit);
        // The served data yields three apps, shown in this order.
        assertEquals(3, grid.getAdapter().getItemCount());
        String[] names = {"Promo Notes", "Promo Camera", "Promo Music"};
        for (int i = 0; i < 3; i++) assertEquals(names[i], text(grid.getChildAt(i), R.id.appname));

        // The slides move on by themselves: app 1, 2, 3, 1, then back to the first slide.
        ViewPager pager = page.findViewById(R.id.view_pager);
        String[] slides = {"Promo Notes", "Promo Camera", "Promo Music", "Promo Notes"};
        // Five steps over four pages (three apps plus a repeat of the first). For example, i = 4
        // expects page 4 % 4 = 0, the wrap back to the start.
        for (int i = 0; i <= 4; i++) {
            assertEquals(i % 4, pager.getCurrentItem());
            // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>",
            // which is how the fragment for a page is found.
            Fragment slide = page.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + (i % 4));
            assertEquals(slides[i % 4], text(slide.getView(), R.id.section_label));
            // the icon comes from the server; Picasso hands loads on in batches, so time passes
            ImageView icon = slide.getView().findViewById(R.id.appicon);
            // Waits up to 50 × 20 ms = 1 s of real and looper time for the icon to arrive.
            for (int k = 0; k < 50 && icon.getDrawable() == null; k++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            assertNotNull(icon.getDrawable());
            // Moving the looper on five seconds is what advances the pager to the next slide.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }

        View second = grid.getChildAt(1);
        // A tap on the second grid cell is sent as a down/up pair, 50 ms apart, at the cell's
        // centre.
        float x = second.getLeft() + second.getWidth() / 2f, y = second.getTop() + second.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        // Confirming the dialog opens the store page for the second app's package.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(page).getNextStartedActivity();
        assertEquals("market://details?id=example.promo.camera", store.getDataString());

        // a new process restores the page, slides included, before any app list is loaded
        Ads_MoreApps.getArrAdDataExit().clear();
        // Recreating with the list emptied must show the "no apps" view instead of the grid.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.nofound).getVisibility());
    }

    @Test
    public void serverDownShowsNofoundOnly() throws Exception {
        // Stopping the server before the splash loads makes the app list load fail.
        server.stop();
        MoreAppActivity page = openMoreApps().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.nofound).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.moreapp).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.mm).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.recycle_exit).getVisibility());
        // With no list the pager has no pages at all.
        assertEquals(0, ((ViewPager) page.findViewById(R.id.view_pager)).getAdapter().getCount());
    }
}
