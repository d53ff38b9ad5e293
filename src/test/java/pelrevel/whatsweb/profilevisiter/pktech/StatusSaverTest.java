/*
 * Robolectric tests of the status saver, driven from the main screen's status page. status()
 * writes files into the WhatsApp status folder with a chosen age. The tests then follow each
 * started activity: start() rebuilds it from the intent that the screen before it recorded. Files
 * saved by the viewer go to ".WA Status Saver" under external storage, which is also the folder
 * the saved screen lists. idle() drains the main looper after each tap so posted work has run
 * before the checks.
 */
package pelrevel.whatsweb.profilevisiter.pktech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import pelrevel.whatsweb.profilevisiter.pktech.activty.MainActivity_pktech;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.views.activities.LiveStatusActivity;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.views.activities.SavedStoriesActivity;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.views.activities.StatusViewPagerActivity;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.views.activities.VideoViewerActivity;

@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {
    /**
     * One hour in milliseconds.
     */
    private static final long HOUR = 3600_000L;

    /**
     * The file holds its own name as bytes, so it is not empty. Its last-modified time is set
     * ageHours back from now, which decides both whether the live list shows it and where it
     * sorts.
     */
    private static File status(String name, long ageHours) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(name.getBytes());
        }
        f.setLastModified(System.currentTimeMillis() - ageHours * HOUR);
        return f;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Storage permissions are granted before the main screen is built, so the status page reads
     * the folders without a prompt.
     */
    private static MainActivity_pktech statusPage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity_pktech main = Robolectric.buildActivity(MainActivity_pktech.class).setup().get();
        main.findViewById(R.id.nav_status).performClick();
        idle();
        return main;
    }

    /**
     * The recorded intent must name the expected screen. Building from that intent carries its
     * extras over. The controller is returned so a caller can drive the lifecycle itself, for
     * example destroy.
     */
    private static <T extends Activity> ActivityController<T> start(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        ActivityController<T> to = Robolectric.buildActivity(screen, next).setup();
        idle();
        return to;
    }

    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return start(from, screen).get();
    }

    private static LiveStatusActivity openLive(MainActivity_pktech main) {
        main.findViewById(R.id.fab_recent_stories).performClick();
        idle();
        return follow(main, LiveStatusActivity.class);
    }

    /**
     * Reads the type text ("Image" or "Video") of a laid-out row.
     */
    private static String label(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.live_status_mine_textview)).getText().toString();
    }

    @Test
    public void liveDownloadSavedDelete() throws Exception {
        status("a.jpg", 3);
        status("b.png", 1);
        status("c.mp4", 2);
        // At 48 hours old, old.jpg is left out of the live list; the others, 1 to 3 hours old, are
        // kept.
        status("old.jpg", 48);
        MainActivity_pktech main = statusPage();
        LiveStatusActivity live = openLive(main);

        RecyclerView list = live.findViewById(R.id.liveStatusRecyclerView);
        assertEquals(3, list.getChildCount());
        // The rows run newest first: b.png at 1 h ("Image"), then c.mp4 at 2 h ("Video"), then
        // a.jpg at 3 h ("Image").
        assertEquals(Arrays.asList("Image", "Video", "Image"),
                Arrays.asList(label(list, 0), label(list, 1), label(list, 2)));

        // Row 0 is b.png, so downloading from the viewer must create .WA Status Saver/b.png.
        list.getChildAt(0).performClick();
        idle();
        StatusViewPagerActivity viewer = follow(live, StatusViewPagerActivity.class);
        File copy = new File(Environment.getExternalStorageDirectory(), ".WA Status Saver/b.png");
        assertFalse(copy.exists());
        viewer.findViewById(R.id.download).performClick();
        idle();
        assertTrue(copy.exists());
        // Once the file is saved, the download button hides and the options for the saved copy
        // show.
        assertEquals(View.GONE, viewer.findViewById(R.id.download).getVisibility());
        for (int id : new int[]{R.id.media_options, R.id.share, R.id.wallpaper, R.id.whatsapp, R.id.delete}) {
            assertEquals(View.VISIBLE, viewer.findViewById(id).getVisibility());
        }

        main.findViewById(R.id.fab_saved_stories).performClick();
        idle();
        SavedStoriesActivity saved = follow(main, SavedStoriesActivity.class);
        GridView grid = saved.findViewById(R.id.saved_history_grid_view);
        // The saved grid lists exactly one file: the copy made above.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, grid.getVisibility());
        // a visible tile, and Glide loads the picture into it
        View tile = grid.getChildAt(0);
        assertTrue(tile.getHeight() > 0);
        ImageView thumbnail = tile.findViewById(R.id.thumbnail);
        // Glide loads on its own threads. The loop waits up to 100 × 20 ms, draining the looper
        // each time, until the picture is set.
        for (int i = 0; i < 100 && thumbnail.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull(thumbnail.getDrawable());

        // The viewer opened from the live list is still alive, so deleting from it, and confirming
        // in the dialog, removes the saved copy and brings the download button back.
        viewer.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.fancy_positive).performClick();
        idle();
        assertFalse(copy.exists());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.download).getVisibility());
    }

    @Test
    public void videoPageOpensPlayerWithLength() throws IOException {
        // The shadow player knows a length only for a source registered beforehand. This registers
        // 65000 ms for the file's path, which the player's length label shows as 1:05.
        File video = status("c.mp4", 1);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse(video.getPath())), new ShadowMediaPlayer.MediaInfo(65000, 0));
        LiveStatusActivity live = openLive(statusPage());
        ((RecyclerView) live.findViewById(R.id.liveStatusRecyclerView)).getChildAt(0).performClick();
        idle();
        StatusViewPagerActivity viewer = follow(live, StatusViewPagerActivity.class);

        viewer.findViewById(R.id.play_center).performClick();
        VideoViewerActivity player = follow(viewer, VideoViewerActivity.class);
        assertEquals("0:00/1:05", ((TextView) player.findViewById(R.id.duration)).getText().toString());
    }

    @Test
    public void liveWithoutStatusesShowsEmptyView() {
        LiveStatusActivity live = openLive(statusPage());
        assertEquals(View.VISIBLE, live.findViewById(R.id.rl_no_notifications).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.liveStatusRecyclerView).getVisibility());
    }

    @Test
    public void deleteFromSavedDropsTheEntry() throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), ".WA Status Saver");
        dir.mkdirs();
        File copy = new File(dir, "s.jpg");
        new FileOutputStream(copy).close();
        MainActivity_pktech main = statusPage();
        main.findViewById(R.id.fab_saved_stories).performClick();
        idle();
        SavedStoriesActivity saved = follow(main, SavedStoriesActivity.class);
        GridView grid = saved.findViewById(R.id.saved_history_grid_view);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        idle();
        StatusViewPagerActivity viewer = follow(saved, StatusViewPagerActivity.class);

        viewer.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.fancy_positive).performClick();
        // a frame (a picture loaded late, say) may still lay the emptied pager out while it closes
        viewer.findViewById(R.id.recent_view_pager).requestLayout();
        idle();
        assertFalse(copy.exists());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void screensOpenedOfflineOnAWifiOnlyTabletLeaveNoReceiver() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        cm.setActiveNetworkInfo(null);
        cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        status("a.jpg", 1);
        MainActivity_pktech main = statusPage();
        main.findViewById(R.id.fab_recent_stories).performClick();
        idle();
        ActivityController<LiveStatusActivity> live = start(main, LiveStatusActivity.class);
        ((RecyclerView) live.get().findViewById(R.id.liveStatusRecyclerView)).getChildAt(0).performClick();
        idle();
        ActivityController<StatusViewPagerActivity> viewer = start(live.get(), StatusViewPagerActivity.class);
        main.findViewById(R.id.fab_saved_stories).performClick();
        idle();
        ActivityController<SavedStoriesActivity> saved = start(main, SavedStoriesActivity.class);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        app.sendBroadcast(change);
        idle();

        // After all three screens are destroyed, no receiver whose class name contains
        // status_saver may still be registered for the connectivity action.
        live.destroy();
        viewer.destroy();
        saved.destroy();
        for (BroadcastReceiver r : shadowOf(app).getReceiversForIntent(change)) {
            assertFalse(r.getClass().getName(), r.getClass().getName().contains("status_saver"));
        }
    }
}
