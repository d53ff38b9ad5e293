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

import pelrevel.whatsweb.profilevisiter.pktech.R;
import pelrevel.whatsweb.profilevisiter.pktech.adapter.ContectAdapter;
import pelrevel.whatsweb.profilevisiter.pktech.ads.Constant;
import pelrevel.whatsweb.profilevisiter.pktech.ads.PKTech_Const;

/**
 * Tab page listing the contacts that have a raw contact under the "com.whatsapp" account type,
 * each with one phone number and display name.
 */
public class ContectFragment_pktech extends Fragment {

    private RecyclerView recyclerView;
    private ArrayList<ContactsInfo> contactsInfoList;
    private ContectAdapter adapter;
    private RelativeLayout nativelay;

    private ArrayList<ContactsInfo> myWhatsappContacts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_contect, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        nativelay = view.findViewById(R.id.nativelay);

        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        getclist();

        return view;
    }
    /**
     * Runs synchronously from onCreateView and makes one phone query per matching raw contact, so
     * the list is complete before the view is returned. The adapter is always set, even with an
     * empty list when the cursor is null or has no rows. A contact without a phone row is left out.
     */
    public void getclist()
	{
		ContentResolver contentResolver = getActivity().getContentResolver();

		// Find all raw contacts that belong to the WhatsApp account.
		Cursor contactsCursor = contentResolver.query(
				ContactsContract.RawContacts.CONTENT_URI,
				new String[]{ContactsContract.RawContacts._ID,
						ContactsContract.RawContacts.CONTACT_ID},
				ContactsContract.RawContacts.ACCOUNT_TYPE + "= ?",
				new String[]{"com.whatsapp"},
				ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY + " ASC");

		myWhatsappContacts = new ArrayList<>();

		// If cursor has contacts then go thru them.
		if((contactsCursor != null ? contactsCursor.getCount() : 0) > 0) {//check contact count
			if (contactsCursor.moveToFirst()) {//check first item of cursor
				do {
					//contact_id is very important key for fetching phonenumber information.
					String id = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.RawContacts.CONTACT_ID));//get contact id
					if (id != null) {//check contact id null and fetch contact's phone number
						// The lookup is by the aggregate CONTACT_ID, not the raw contact _ID. A
						// contact with several numbers contributes only its first returned row.
						// Two matching raw contacts of one contact add it twice.
						Cursor phoneCur = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
								new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
										ContactsContract.CommonDataKinds.Phone.NUMBER,
										ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME},
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
								new String[]{id}, null);
						if (phoneCur != null) {
							if (!phoneCur.moveToFirst()) { phoneCur.close(); continue; }

							String contactNumberId = phoneCur.getString(phoneCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
							String displayname = phoneCur.getString(phoneCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
							String contactNumber = phoneCur.getString(phoneCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							phoneCur.close();

							ContactsInfo contactsInfo = new ContactsInfo();
							contactsInfo.setPhoneNumber(contactNumber);
							contactsInfo.setDisplayName(displayname);

							myWhatsappContacts.add(contactsInfo);

						}

					}

				} while (contactsCursor.moveToNext());
			}
		}
		if (contactsCursor != null) contactsCursor.close();

		adapter = new ContectAdapter(getActivity(), myWhatsappContacts);
		recyclerView.setAdapter(adapter);

		Log.d("ORANGE", " WhatsApp contact size :  " + myWhatsappContacts.size());

	}

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to this page means no interstitial is showing, so the shared flag is cleared
        // before the small native ad is requested.
        PKTech_Const.isintertial_loaded = false;
        if (PKTech_Const.is_Ads_Active) {
            Constant.loadNativeAds_small(getActivity(), nativelay);
        }
    }
}
