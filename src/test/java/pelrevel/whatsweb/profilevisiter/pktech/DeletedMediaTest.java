/*
 * Robolectric test of the deleted-media screen. It writes files into a "WhatsApp Deleted" folder
 * under the shadow external storage and opens the screen from the main activity's nav item. It
 * then checks row order, size text, opening, sharing, multi-select and deletion against the rows
 * and the intents the activity starts.
 */
package pelrevel.whatsweb.profilevisiter.pktech;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import pelrevel.whatsweb.profilevisiter.pktech.activty.MainActivity_pktech;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.deletemsg.ShowImage_pktech;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.deletemsg.mediaFragment_pktech;

/**
 * Runs on Robolectric, so files, activities and the main looper are simulated in the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class DeletedMediaTest {
    private File dir;
    private MainActivity_pktech main;

    @Before
    public void setUp() {
        // Grants the storage and contacts permissions up front, so the activity starts with them
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS);
        // Marks external storage as mounted so the shadow storage directory can be written and
        // listed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        dir = new File(Environment.getExternalStorageDirectory(), "WhatsApp Deleted");
        dir.mkdirs();
    }

    /**
     * Writes a zero-filled file of the given size, then sets its modified time, which the list
     * uses for ordering.
     */
    private File make(String name, int bytes, long time) throws Exception {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        // Set after the write, because writing the file updates its modified time.
        f.setLastModified(time);
        return f;
    }

    private RecyclerView open() {
        main = Robolectric.buildActivity(MainActivity_pktech.class).setup().get();
        main.findViewById(R.id.nav_deleted).performClick();
        // Runs work posted to the main thread, such as the fragment switch from the nav click,
        // before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.media_list);
    }

    private String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void listsOpensSelectsDeletesAndShares() throws Exception {
        // Modified times of 1e9, 2e9 and 3e9 ms make c the newest and a the oldest, so rows appear
        // c, b, a.
        File a = make("a.jpg", 1536, 1_000_000_000L);
        File b = make("b.pdf", 2048, 2_000_000_000L);
        File c = make("c.mp3", 3072, 3_000_000_000L);
        RecyclerView list = open();

        assertEquals(3, list.getChildCount());
        assertEquals("c.mp3", text(list, 0, R.id.media_txt));
        assertEquals("b.pdf", text(list, 1, R.id.media_txt));
        assertEquals("a.jpg", text(list, 2, R.id.media_txt));
        // 1536 bytes / 1024 = 1.5, giving "1.5 KB".
        assertEquals("1.5 KB", text(list, 2, R.id.media_size));

        // Tapping a.jpg, the oldest row, starts ShowImage_pktech with the file's absolute path in
        // "Image_path".
        list.getChildAt(2).performClick();
        Intent show = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowImage_pktech.class.getName(), show.getComponent().getClassName());
        assertEquals(a.getAbsolutePath(), show.getStringExtra("Image_path"));
        // Launches the viewer with that intent to check it starts without throwing.
        Robolectric.buildActivity(ShowImage_pktech.class, show).setup();

        // Sharing row 0 (c.mp3) starts a chooser that wraps a send intent whose stream is the file
        // URI.
        list.getChildAt(0).findViewById(R.id.share_b).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(c), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // A long click starts the action mode with one row selected, so its title reads "1".
        list.getChildAt(1).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", mediaFragment_pktech.actionMode.getTitle().toString());
        // A selected row shows grey while selecting.
        assertEquals(0xFFCCCCCC, ((ColorDrawable) list.getChildAt(1).getBackground()).getColor());
        // while selecting, a tap selects too and opens nothing
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", mediaFragment_pktech.actionMode.getTitle().toString());
        // Null means the tap opened no activity while selecting.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Deleting removes the two selected files, b and c, ends the action mode, and leaves only
        // a in the list.
        mediaFragment_pktech.actionMode.getMenu().performIdentifierAction(R.id.action_delete_media, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(mediaFragment_pktech.actionMode);
        assertFalse(b.exists());
        assertFalse(c.exists());
        assertTrue(a.exists());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("a.jpg", text(list, 0, R.id.media_txt));
    }

    @Test
    public void videoStickerAndNameWithoutDotShowTheirRows() throws Exception {
        // Newest first gives v.mp4, s.webp, notes; row 0 shows the video marker and row 1 does
        // not.
        make("v.mp4", 64, 3_000_000_000L);
        make("s.webp", 64, 2_000_000_000L);
        make("notes", 64, 1_000_000_000L);
        RecyclerView list = open();

        assertEquals(3, list.getChildCount());
        assertEquals("notes", text(list, 2, R.id.media_txt));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.media_video).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.media_video).getVisibility());
        ImageView sticker = list.getChildAt(1).findViewById(R.id.media_image);
        // The sticker image loads asynchronously, so this polls up to 100 × 20 ms = 2 s, running
        // the main looper each time.
        for (int i = 0; i < 100 && sticker.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(sticker.getDrawable());
    }
}
