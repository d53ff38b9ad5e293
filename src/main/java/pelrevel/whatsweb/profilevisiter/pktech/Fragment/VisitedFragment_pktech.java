/*
 * Lists the device's contacts that have a WhatsApp raw contact, in shuffled order, with a small
 * native ad in nativelay. onCreateView sets up a vertical RecyclerView and calls getclist.
 * getclist queries raw contacts whose account type is the WhatsApp package, looks up each one's
 * phone row, and builds ContactsInfo entries with name and number for ContectAdapter. onResume
 * clears the shared interstitial flag and requests the native ad while ads are active.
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

import java.util.ArrayList;
import java.util.Collections;

import pelrevel.whatsweb.profilevisiter.pktech.R;
import pelrevel.whatsweb.profilevisiter.pktech.adapter.ContectAdapter;
import pelrevel.whatsweb.profilevisiter.pktech.ads.Constant;
import pelrevel.whatsweb.profilevisiter.pktech.ads.PKTech_Const;

public class VisitedFragment_pktech extends Fragment
{
    private RecyclerView recyclerView;
    private ArrayList<ContactsInfo> contactsInfoList;
    /**
     * Rebuilt from scratch by each getclist call and handed to the adapter it creates.
     */
    private ArrayList<ContactsInfo> myWhatsappContacts;

    private ContectAdapter adapter;
    private RelativeLayout nativelay;


    @Override
    public View onCreateView(LayoutInflater inflater_pktech, final ViewGroup container_pktech, final Bundle savedInstanceState_pktech)
    {
        final View fragmentView_pktech = inflater_pktech.inflate(R.layout.fragment_contect, container_pktech, false);
        recyclerView = fragmentView_pktech.findViewById(R.id.recyclerView);
        nativelay = fragmentView_pktech.findViewById(R.id.nativelay);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list is loaded once per view creation, on the calling thread.
        getclist();
        return fragmentView_pktech;
    }


    /**
     * Querying ContactsContract needs the contacts-read permission granted first; a null or empty
     * raw-contact cursor leaves the list empty, but the adapter is still set.
     */
    public void getclist(){

        ContentResolver cr = getActivity().getContentResolver();

        // Raw contacts that belong to WhatsApp accounts
        Cursor whatsAppCountCursor = cr.query(
                ContactsContract.RawContacts.CONTENT_URI,
                new String[]{ContactsContract.RawContacts._ID, ContactsContract.RawContacts.CONTACT_ID},
                ContactsContract.RawContacts.ACCOUNT_TYPE + "= ?",
                new String[]{"com.whatsapp"},
                ContactsContract.Data.DISPLAY_NAME + " ASC");

        myWhatsappContacts = new ArrayList<>();
        // Both getCount and moveToFirst guard the loop, so an empty result skips it entirely.
        if (whatsAppCountCursor != null && whatsAppCountCursor.getCount() > 0 && whatsAppCountCursor.moveToFirst()) {
            do {
                String whatsAppContactId = whatsAppCountCursor.getString(whatsAppCountCursor.getColumnIndex(ContactsContract.RawContacts.CONTACT_ID));
                // A null CONTACT_ID is skipped; a continue inside this do-while still reaches
                // moveToNext, so skipped rows do not stall the outer cursor.
                if (whatsAppContactId != null) {
                    // One phone query per raw contact, matched on its CONTACT_ID.
                    Cursor whatsAppContactCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.Data.DISPLAY_NAME }, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{whatsAppContactId}, null);
                    if (whatsAppContactCursor != null){
                        // Only the first phone row is read, so a contact with several numbers
                        // yields one entry. A contact with several WhatsApp raw contacts appears
                        // once per raw contact. A contact without a phone row is left out.
                        if (!whatsAppContactCursor.moveToFirst()) { whatsAppContactCursor.close(); continue; }
                        String id = whatsAppContactCursor.getString(whatsAppContactCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                        String name = whatsAppContactCursor.getString(whatsAppContactCursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
                        String number = whatsAppContactCursor.getString(whatsAppContactCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        whatsAppContactCursor.close();
                        ContactsInfo contact = new ContactsInfo();

                        contact.setPhoneNumber(number);
                        contact.setDisplayName(name);

                        myWhatsappContacts.add(contact);
                        // The list is reshuffled after each add, so the final order is random and
                        // the query's name order is lost.
                        Collections.shuffle(myWhatsappContacts);

                    }
                }
            } while (whatsAppCountCursor.moveToNext());
        }
        // The outer cursor is closed after the loop; each inner cursor is closed as soon as its
        // first row is read or found missing.
        if (whatsAppCountCursor != null) whatsAppCountCursor.close();
        adapter = new ContectAdapter(getActivity(), myWhatsappContacts);
        recyclerView.setAdapter(adapter);
        Log.d("ORANGE", " WhatsApp contact size :  " + myWhatsappContacts.size());

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the shared loaded flag on every resume, then requests the small native ad only
        // while ads are active.
        PKTech_Const.isintertial_loaded=false;
        if (PKTech_Const.is_Ads_Active) {
            Constant.loadNativeAds_small(getActivity(), nativelay);
        }
    }
}
