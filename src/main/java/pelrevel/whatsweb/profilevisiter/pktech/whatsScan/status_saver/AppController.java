/*
 * Application subclass whose onCreate runs once per process before any activity. It turns on
 * AppCompat vector drawables from resources, replaces the MONOSPACE typeface with the bundled
 * NotoSansBold font, and installs the app-wide Picasso instance.
 */
package pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import com.squareup.picasso.Picasso;

import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.others.FontsOverride;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.utils.CommonUtils;

public class AppController extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        FontsOverride.setDefaultFont(this, "MONOSPACE", "NotoSansBold.ttf");
        // Picasso allows its singleton to be set only once, before first use.
        Picasso.setSingletonInstance(new Picasso.Builder(this).build());
    }

    public void logCustomEvent(String category, String label, String action) {
        CommonUtils.logCustomEvent(category, label, action);
    }
}
