/*
 * Binds a list of ContactsInfo to rows inflated from contect_row. RecyclerView asks for a holder,
 * which looks up the two text views once, and then binds each position by reading that contact's
 * name and number into them.
 */
package pelrevel.whatsweb.profilevisiter.pktech.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pelrevel.whatsweb.profilevisiter.pktech.Fragment.ContactsInfo;
import pelrevel.whatsweb.profilevisiter.pktech.R;

/**
 * One row per contact, with its name and number.
 */
public class ContectAdapter extends RecyclerView.Adapter<ContectAdapter.ViewHolder> {
    private Context context;
    /**
     * Held as passed, not copied, so the caller's later changes show once the caller notifies the
     * adapter.
     */
    private ArrayList<ContactsInfo> contactsInfoList;

    public ContectAdapter(Context context, ArrayList<ContactsInfo> contactsInfoList) {
        this.context = context;
        this.contactsInfoList = contactsInfoList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // gives the row its layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.contect_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A holder is reused for many positions, so both texts are set on every bind, overwriting
        // the previous contact's values.
        ContactsInfo contactsInfo = contactsInfoList.get(position);
        holder.displayName.setText(contactsInfo.getDisplayName());
        holder.phoneNumber.setText(contactsInfo.getPhoneNumber());
    }

    @Override
    public int getItemCount() {
        return contactsInfoList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView displayName, phoneNumber;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            displayName = itemView.findViewById(R.id.displayName);
            phoneNumber = itemView.findViewById(R.id.phoneNumber);
        }
    }
}
