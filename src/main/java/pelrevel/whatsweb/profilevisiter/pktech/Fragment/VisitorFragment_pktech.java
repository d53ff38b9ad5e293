/*
 * Lists the device's contacts that have a WhatsApp raw contact, in random order, with a small
 * native ad area. onCreateView inflates the layout and sets up the RecyclerView. It then calls
 * getclist, which queries raw contacts whose account type is com.whatsapp and reads one phone row
 * for each. The finished list goes to a new ContectAdapter. Each onResume clears the shared
 * interstitial flag and, when ads are active, asks Constant to fill nativelay.
 */
package pelrevel.whatsweb.profilevisiter.pktech.Fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Collections;

import pelrevel.whatsweb.profilevisiter.pktech.R;
import pelrevel.whatsweb.profilevisiter.pktech.adapter.ContectAdapter;
import pelrevel.whatsweb.profilevisiter.pktech.ads.Constant;
import pelrevel.whatsweb.profilevisiter.pktech.ads.PKTech_Const;

public class VisitorFragment_pktech extends Fragment {

    private RecyclerView recyclerView;
    private ViewPager viewPager;

    /**
     * myWhatsappContacts is rebuilt from empty on every getclist call and gets one entry per raw
     * contact that has a phone row.
     */
    private ArrayList<ContactsInfo> contactsInfoList,myWhatsappContacts;
    private ContectAdapter adapter;

    private RelativeLayout nativelay;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_contect, container, false);

        recyclerView = view.findViewById(R.id.recyclerView);
        nativelay = view.findViewById(R.id.nativelay);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // This must run after recyclerView is found and given its layout manager, because getclist
        // ends by setting the adapter on it.
        getclist();

        return view;
    }

    /**
     * Every raw contact with a non-null CONTACT_ID leads to a second query on the phone table.
     * That first phone row's name and number become one ContactsInfo. getActivity() is
     * dereferenced, so this works only while the fragment is attached.
     */
    public void getclist() {

        ContentResolver cr = getActivity().getContentResolver();
        // Only _ID and CONTACT_ID are fetched, for raw contacts whose ACCOUNT_TYPE equals
        // com.whatsapp, ordered by primary display name.
        Cursor rawcontactcursor = cr.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{ContactsContract.RawContacts._ID, ContactsContract.RawContacts.CONTACT_ID}, ContactsContract.RawContacts.ACCOUNT_TYPE + "= ?", new String[]{"com.whatsapp"}, ContactsContract.Contacts.DISPLAY_NAME_PRIMARY + " ASC");
        myWhatsappContacts = new ArrayList<>();

        // A null cursor or zero rows skips the loop, but the adapter is still set below, so the
        // list shows empty rather than stale.
        if (rawcontactcursor != null && rawcontactcursor.getCount() > 0) {
            if (rawcontactcursor.moveToFirst()) {
                do {
                    String contactId = rawcontactcursor.getString(rawcontactcursor.getColumnIndex(ContactsContract.RawContacts.CONTACT_ID));

                    // Raw contacts without a CONTACT_ID are skipped, since the phone query needs
                    // it as its only argument.
                    if (contactId != null) {
                        Cursor phones = cr.query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME},
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                new String[]{contactId}, null);

                        if (phones != null) {
                            // Only the first phone row is read, so a contact's other numbers are
                            // not listed. A contact with several matching raw contacts is added
                            // once per raw contact. A contact without a phone row is left out.
                            if (!phones.moveToFirst()) { phones.close(); continue; }

                            phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));

                            String contactName = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                            String phn = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                            phones.close();

                            ContactsInfo c = new ContactsInfo();
                            c.setPhoneNumber(phn);
                            c.setDisplayName(contactName);
                            myWhatsappContacts.add(c);
                            // The whole list is reshuffled after every add, so the query's name
                            // order does not survive; with 5 contacts the list is shuffled 5
                            // times.
                            Collections.shuffle(myWhatsappContacts);
                        }
                    }
                } while (rawcontactcursor.moveToNext());
            }
        }
        // The outer cursor is closed here, after the loop; each phone cursor is closed inside it
        // as soon as its row is read.
        if (rawcontactcursor != null) rawcontactcursor.close();
        adapter = new ContectAdapter(getActivity(), myWhatsappContacts);
        recyclerView.setAdapter(adapter);
        Log.d("ORANGE", " WhatsApp contact size :  " + myWhatsappContacts.size());
    }

    @Override
    public void onResume() {
        super.onResume();
        // WhatsDirectFragment_pktech sets this shared flag to true just before it shows an
        // interstitial, so resuming here marks none as showing.
        PKTech_Const.isintertial_loaded=false;
        if (PKTech_Const.is_Ads_Active) {
            Constant.loadNativeAds_small(getActivity(), nativelay);
        }
    }
}
