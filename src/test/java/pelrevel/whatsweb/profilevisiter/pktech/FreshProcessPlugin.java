package pelrevel.whatsweb.profilevisiter.pktech;

import android.os.Looper;

import com.squareup.picasso.Picasso;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each test starts the app as a new process does. Robolectric keeps a sandbox's classes from one
 * test to the next, so the Picasso instance that the last test's AppController set is dropped before
 * the next AppController.onCreate sets its own.
 */
public class FreshProcessPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        // before a sandbox's first test there is no main looper, and no Picasso yet to drop
        if (Looper.getMainLooper() != null) {
            ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        }
    }
}
