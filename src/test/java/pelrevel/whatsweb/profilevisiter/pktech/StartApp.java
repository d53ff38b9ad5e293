/*
 * Runnable program and Robolectric test in one: main runs the launch test through JUnitCore,
 * prints every failure's trace and exits with 0 on success or 1 otherwise. The test starts a
 * PromoServer and points the app's HOST_URL at it. It then starts the app through
 * StartTest.startFromLauncher, prints how many promoted apps were loaded, measures and lays out
 * the main window at 1080×1920 pixels, prints its view tree and renders it with native graphics to
 * a PNG. The server is stopped whether or not the launch succeeds.
 */
package pelrevel.whatsweb.profilevisiter.pktech;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import pelrevel.whatsweb.profilevisiter.pktech.activty.MainActivity_pktech;
import pelrevel.whatsweb.profilevisiter.pktech.ads.Ads_SplashActivity;
import pelrevel.whatsweb.profilevisiter.pktech.ads.PKTech_Const;
import promo.PromoServer;

/**
 * The start command (README): with the promo stand-in serving and HOST_URL pointed at it, starts
 * the app from its launcher, prints the main screen's view tree and writes it to
 * target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        // Runs this class's test through JUnit and returns the run result.
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        // The server's own base URL is what the app is pointed at.
        PromoServer promo = PromoServer.start(0, PromoServer.DATA);
        // Static field set before the app starts, so the launch reads the server's address.
        PKTech_Const.HOST_URL = promo.baseUrl();
        try {
            MainActivity_pktech main = StartTest.startFromLauncher();
            // The static list of promoted apps is filled during the launch; its size is printed as
            // a progress check.
            System.out.println("promoted apps loaded: " + Ads_SplashActivity.arrAdData.size());
            View screen = main.getWindow().getDecorView();
            // Measures and lays out the window at exactly 1080×1920 pixels; without this the views
            // would have zero size when printed and drawn.
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 1080, 1920);
            print(screen, "");
            // The bitmap has the same size as the layout, so the whole window is drawn into it.
            Bitmap png = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(png));
            // The path is relative to the working directory, and writing fails if its target
            // folder does not exist.
            try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
                // PNG is lossless, so the quality value of 100 has no effect on the file.
                png.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("main screen written to target/main-screen.png");
        } finally {
            // Stopping in finally frees the server even when the launch or the drawing throws.
            promo.stop();
        }
    }

    /**
     * Depth-first print of the view tree, two spaces more indent per level, each line as the class
     * name, then "#id" and the quoted text where present.
     */
    private static void print(View view, String indent) {
        String id = "";
        // Views without an id skip the name lookup.
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException generated) {
                // an id made at run time has no name
            }
        }
        // TextView subclasses such as buttons and edit texts print their text too.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
