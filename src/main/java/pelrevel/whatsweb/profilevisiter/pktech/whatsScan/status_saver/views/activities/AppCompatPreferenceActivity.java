/*
 * Gives a framework PreferenceActivity an AppCompat action bar by routing its lifecycle calls
 * through an AppCompatDelegate. The delegate is created lazily on first use and then reused, so
 * every forwarded call reaches the same instance.
 */
package pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.views.activities;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;

/**
 * A PreferenceActivity that gets its action bar through an AppCompatDelegate.
 */
public abstract class AppCompatPreferenceActivity extends PreferenceActivity {

    private AppCompatDelegate mDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // installViewFactory must run before super.onCreate, because the inflater factory has to
        // be set before the first view is inflated.
        getDelegate().installViewFactory();
        getDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Called after super so the delegate finishes its setup once the framework's own
        // post-create work is done.
        getDelegate().onPostCreate(savedInstanceState);
    }

    public ActionBar getSupportActionBar() {
        return getDelegate().getSupportActionBar();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        getDelegate().onPostResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getDelegate().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getDelegate().onDestroy();
    }

    private AppCompatDelegate getDelegate() {
        if (mDelegate == null) {
            // Passing null means no AppCompatCallback receives action-mode events.
            mDelegate = AppCompatDelegate.create(this, null);
        }
        return mDelegate;
    }
}
