/*
 * Robolectric tests that serve the contacts authority from an in-memory SQLite provider, fill it
 * with raw contacts and phone rows, then open the visitor screen of the main activity and read
 * every tab's list back as "name number" strings. The rows come from the pager pages held by the
 * child fragment manager of the fragment in the main container. Each test expects three identical
 * lists: contacts with a "com.whatsapp" raw contact and a phone row appear, and Google-account
 * contacts and phoneless WhatsApp contacts do not.
 */
package pelrevel.whatsweb.profilevisiter.pktech;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.RawContacts;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import pelrevel.whatsweb.profilevisiter.pktech.activty.MainActivity_pktech;

/** The three profile-visitor tabs list the contacts that have a WhatsApp raw contact. */
@RunWith(RobolectricTestRunner.class)
public class ProfileVisitorTest {

    /** A contacts provider holding raw contacts and phone rows, queried with plain SQL. */
    public static class Contacts extends ContentProvider {
        /**
         * In-memory database behind the provider, made in onCreate; each URI's last path segment
         * names the table it reads or writes.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, and setUp registers a new provider for
            // every test, so each test starts with empty tables.
            db = SQLiteDatabase.create(null);
            // Table names match the last segments of RawContacts.CONTENT_URI ("raw_contacts") and
            // Phone.CONTENT_URI ("phones"), and column names match the ContactsContract constants
            // the test writes, such as Phone.NUMBER, which is "data1".
            db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, contact_id TEXT, account_type TEXT, display_name TEXT)");
            db.execSQL("CREATE TABLE phones (contact_id TEXT, data1 TEXT, display_name TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The caller's selection, arguments and sort order go straight to SQLite, so any
            // column the app names must exist in these tables or the query throws.
            return db.query(uri.getLastPathSegment(), projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the URI; a failed insert gives -1, so the URI ends in
            // "/-1".
            return Uri.withAppendedPath(uri, String.valueOf(db.insert(uri.getLastPathSegment(), null, values)));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Delete and update change nothing and report zero rows; these tests only insert and
         * query.
         */
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Application of the current test, set in setUp before any contact is added.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Permission checks for storage and contacts pass, so the app's contact queries reach the
        // provider.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS);
        // Resolver calls to any contacts URI now reach the Contacts class above.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    /**
     * Writes one raw contact and one phone row that share the contact id; the id is stored as
     * text, as the tables declare.
     */
    private void addContact(String id, String name, String number, String accountType) {
        ContentResolver cr = app.getContentResolver();
        ContentValues raw = new ContentValues();
        raw.put(RawContacts.CONTACT_ID, id);
        raw.put(RawContacts.ACCOUNT_TYPE, accountType);
        raw.put(RawContacts.DISPLAY_NAME_PRIMARY, name);
        cr.insert(RawContacts.CONTENT_URI, raw);
        ContentValues phone = new ContentValues();
        phone.put(Phone.CONTACT_ID, id);
        phone.put(Phone.NUMBER, number);
        phone.put(Phone.DISPLAY_NAME, name);
        cr.insert(Phone.CONTENT_URI, phone);
    }

    /** Each tab's rows as "name number", sorted (two tabs shuffle). */
    private List<List<String>> tabRows() {
        // Builds the main activity through create, start, resume and visible.
        AppCompatActivity activity = Robolectric.buildActivity(MainActivity_pktech.class).setup().get();
        activity.findViewById(R.id.nav_visitor).performClick();
        // Runs the work the click posted, such as the fragment transaction that shows the visitor
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // The pager pages live in the child fragment manager of the fragment in main_container,
        // not in the activity's own manager.
        FragmentManager pages = activity.getSupportFragmentManager().findFragmentById(R.id.main_container).getChildFragmentManager();
        List<List<String>> all = new ArrayList<>();
        for (int t = 0; t < tabs.getTabCount(); t++) {
            // Selecting the tab and idling lets the pager create and lay out that page before its
            // list is read.
            tabs.getTabAt(t).select();
            shadowOf(Looper.getMainLooper()).idle();
            // "android:switcher:<pager id>:<position>" is the tag a FragmentPagerAdapter gives the
            // page at position t.
            RecyclerView list = pages.findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + t).getView().findViewById(R.id.recyclerView);
            List<String> rows = new ArrayList<>();
            // Reads only the laid-out child rows of the recycler, which holds the few rows these
            // tests add.
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                rows.add(((TextView) row.findViewById(R.id.displayName)).getText() + " " + ((TextView) row.findViewById(R.id.phoneNumber)).getText());
            }
            // Sorting on the whole string puts "Asha …" before "Ravi …", matching the expected
            // lists.
            Collections.sort(rows);
            all.add(rows);
        }
        return all;
    }

    @Test
    public void everyTabListsTheWhatsAppContacts() {
        // Contacts 1 and 3 are WhatsApp accounts and contact 2 is a Google account, so only Asha
        // and Ravi are expected, in sorted order.
        addContact("1", "Ravi", "+91 91234 56780", "com.whatsapp");
        addContact("2", "Mina", "+91 99999 00000", "com.google");
        addContact("3", "Asha", "+91 98765 43210", "com.whatsapp");
        List<String> expected = Arrays.asList("Asha +91 98765 43210", "Ravi +91 91234 56780");
        assertEquals(Arrays.asList(expected, expected, expected), tabRows());
    }

    @Test
    public void withoutWhatsAppContactsThatHaveAPhoneEveryTabIsEmpty() {
        // Mina has a phone row but a Google account, so she is excluded.
        addContact("2", "Mina", "+91 99999 00000", "com.google");
        ContentValues noPhone = new ContentValues();
        // Contact 4 has a WhatsApp raw contact but no phone row and no name, so it is also
        // excluded and every tab is empty.
        noPhone.put(RawContacts.CONTACT_ID, "4");
        noPhone.put(RawContacts.ACCOUNT_TYPE, "com.whatsapp");
        app.getContentResolver().insert(RawContacts.CONTENT_URI, noPhone);
        List<String> none = Collections.emptyList();
        assertEquals(Arrays.asList(none, none, none), tabRows());
    }
}
