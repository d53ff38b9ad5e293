/*
 * Robolectric tests of the QR section with native graphics, reached from the main activity's
 * nav_qr item and a three-tab bar. Tab 1 encodes typed text into an image shown on screen and
 * saved as a PNG under external storage. Tab 0 receives a synthetic camera frame holding a QR code
 * and shows the decoded text. Tab 2 lists past codes newest first, also after a new activity
 * start. ZXing decodes the generated images so content is checked, not just presence.
 */
package pelrevel.whatsweb.profilevisiter.pktech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

import me.dm7.barcodescanner.zxing.ZXingScannerView;
import pelrevel.whatsweb.profilevisiter.pktech.activty.MainActivity_pktech;
import pelrevel.whatsweb.profilevisiter.pktech.ntb.NavigationTabBar;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.data.constant.Constants;

/**
 * Native graphics mode gives bitmaps real pixels, which the ZXing decoding below needs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeTest {

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a back camera mounted upright, so frames need no turning
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
    }

    private static void idle() {
        // a little time passes so that frames (layout) run too
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    /**
     * Each call builds a new main activity, so it acts as a fresh start of the app; the bar must
     * hold exactly three tabs before one is clicked.
     */
    private static Activity openQrTab(int tab) {
        Activity activity = Robolectric.buildActivity(MainActivity_pktech.class).setup().get();
        activity.findViewById(R.id.nav_qr).performClick();
        idle();
        assertEquals(3, ((NavigationTabBar) activity.findViewById(R.id.navigation)).getChildCount());
        clickTab(activity, tab);
        return activity;
    }

    /**
     * Checks both that the pager moved to the tab and that the bar marks that tab selected.
     */
    private static void clickTab(Activity activity, int tab) {
        NavigationTabBar bar = activity.findViewById(R.id.navigation);
        bar.getChildAt(tab).performClick();
        idle();
        assertEquals(tab, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(bar.getChildAt(tab).isSelected());
    }

    /**
     * The ints are ARGB pixels; they are turned into luminance, thresholded by HybridBinarizer and
     * decoded, and a missing code throws and fails the test.
     */
    private static String decode(int[] pixels, int w, int h) throws Exception {
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    /**
     * Types the text on the generate tab and presses generate, returning the activity so the image
     * and toasts can be checked.
     */
    private static Activity generate(String text) {
        Activity activity = openQrTab(1);
        ((EditText) activity.findViewById(R.id.edt_qr_text)).setText(text);
        activity.findViewById(R.id.btn_generate).performClick();
        idle();
        return activity;
    }

    /**
     * Opens the scan tab, waits for its camera, builds one preview frame holding a QR code of the
     * text and checks the shown result.
     */
    private static void scan(String text) throws Exception {
        Activity activity = openQrTab(0);
        ZXingScannerView scanner = activity.findViewById(R.id.scanner_view);
        // the camera opens on a background thread, then the preview is laid out on the main one
        Object wrapper = null;
        // Polls up to 100 times at 20 ms, about two seconds, until the scanner's background thread
        // has set its camera wrapper.
        for (int i = 0; i < 100 && wrapper == null; i++) {
            Thread.sleep(20);
            idle();
            wrapper = ReflectionHelpers.getField(scanner, "mCameraWrapper");
        }
        idle();
        Camera camera = ReflectionHelpers.getField(wrapper, "mCamera");
        // The preview size gives the frame dimensions the scanner expects for the byte array it is
        // handed.
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height;
        // the scanner decodes only the part of the frame under its viewfinder: the code goes there
        Rect finder = scanner.getFramingRectInPreview(w, h);
        // The side of the square code is the smaller finder dimension, so the whole code fits
        // under the viewfinder.
        int s = Math.min(finder.width(), finder.height());
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, s, s);
        // An NV21 frame is w×h luma bytes followed by w×h/2 interleaved chroma bytes, for example
        // 640×480 gives 307200 + 153600 = 460800; 128 leaves the chroma neutral, and the luma is
        // written below.
        byte[] nv21 = new byte[w * h * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int qx = x - finder.left, qy = y - finder.top;
                // A pixel is dark only inside the s×s square whose top-left corner is the finder's
                // corner and where the QR matrix is set; every other pixel is white.
                boolean dark = qx >= 0 && qy >= 0 && qx < s && qy < s && qr.get(qx, qy);
                // 255 becomes -1 as a Java byte, but its bit pattern 0xFF is read as
                // full-brightness luma.
                nv21[y * w + x] = (byte) (dark ? 0 : 255);
            }
        }
        // the preview surface never comes up under Robolectric: the frame goes straight to the scanner
        scanner.onPreviewFrame(nv21, camera);
        idle();
        // The decoded text must appear unchanged in the scan result view.
        assertEquals(text, ((TextView) activity.findViewById(R.id.txt_scan_result)).getText().toString());
    }

    /**
     * Copies the bitmap's pixels row by row into an int array of width × height, then decodes
     * them.
     */
    private static String decode(Bitmap image) throws Exception {
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return decode(pixels, image.getWidth(), image.getHeight());
    }

    @Test
    public void generateShowsAndSavesQr() throws Exception {
        // Empty text only shows a toast; the file count asserted later as 1 after the first real
        // text confirms nothing was saved for it.
        generate("");
        assertEquals("Enter some text first", ShadowToast.getTextOfLatestToast());

        File dir = new File(Environment.getExternalStorageDirectory(), Constants.SAVE_TO);
        // The second text is outside ASCII, so both the shown image and the saved file must keep
        // non-Latin characters through encoding.
        String[] texts = {"https://example.org/a", "नमस्ते दोस्त"};
        for (int n = 1; n <= texts.length; n++) {
            Activity activity = generate(texts[n - 1]);
            Bitmap qr = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.img_qr)).getDrawable()).getBitmap();
            assertEquals(texts[n - 1], decode(qr));
            File[] saved = null;
            // Saving may finish after the click returns, so the folder is polled for up to about
            // two seconds until it holds at least n files.
            for (int i = 0; i < 100 && (saved == null || saved.length < n); i++) {
                Thread.sleep(20);
                idle();
                saved = dir.listFiles();
            }
            // Exactly n files: one after the first text, two after the second.
            assertEquals(n, saved.length);
            // the names carry the time: the newest sorts last
            Arrays.sort(saved);
            assertTrue(saved[n - 1].getName().endsWith(".png"));
            assertEquals(texts[n - 1], decode(BitmapFactory.decodeStream(new FileInputStream(saved[n - 1]))));
        }
    }

    @Test
    public void historyListsNewestFirstAcrossRestart() throws Exception {
        // The scan and the generation each run in their own new activity, so the history must be
        // shared through storage.
        scan("hello 42");
        Activity activity = generate("https://example.org/a");
        clickTab(activity, 2);
        assertHistory(activity, "https://example.org/a", "hello 42");
        // a new start of the app reads the history back from storage
        assertHistory(openQrTab(2), "https://example.org/a", "hello 42");
    }

    /**
     * Item i of the history adapter must equal the i-th expected code, and the counts must match.
     */
    private static void assertHistory(Activity activity, String... codes) {
        ListView list = activity.findViewById(R.id.list_history);
        assertEquals(codes.length, list.getAdapter().getCount());
        for (int i = 0; i < codes.length; i++) assertEquals(codes[i], list.getAdapter().getItem(i));
    }
}
