/*
 * Acts as the click listener for media_adapter_pktech: taps and long presses come back as
 * positions, and this class turns them into selection changes on the adapter while it drives a
 * contextual action mode. The mode is held in a static field, so a second long press toggles a row
 * instead of starting another mode. onDestroyActionMode is the one place that clears the selection
 * and nulls the field, whether the mode ends through an action, through the count reaching zero,
 * or along with the page.
 */
package pelrevel.whatsweb.profilevisiter.pktech.whatsScan.deletemsg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import pelrevel.whatsweb.profilevisiter.pktech.R;

/**
 * Page listing the files of "WhatsApp Deleted/", newest first. A long press starts an action mode
 * titled with the selected count, with delete and share; ending it clears the selection.
 */
public class mediaFragment_pktech extends Fragment implements media_adapter_pktech.ClickAdapterListener {

    public static ActionMode actionMode;
    private media_adapter_pktech mAdapter;
    private ActionModeCallback actionModeCallback = new ActionModeCallback();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.media_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new media_adapter_pktech(getActivity(), new ArrayList<MediaClass_pktech>(), this);
        mAdapter.refress();
        recyclerView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The mode is static: end it with its page so the next page starts without one.
        if (actionMode != null) actionMode.finish();
        // Runs after the mode is finished, because finishing the mode calls clearSelections on
        // this adapter.
        mAdapter.releaseReceiver();
    }

    @Override
    public void onRowLongClicked(int position) {
        // Only the first long press opens the mode; later long presses while it is open just
        // toggle the row.
        if (actionMode == null) {
            actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(actionModeCallback);
        }
        toggleSelection(position);
    }

    @Override
    public void onRowClicked(int position) {
        // Outside selection mode, a plain tap does nothing here.
        if (actionMode != null) toggleSelection(position);
    }

    @Override
    public void onShareclick(int position) {
        mAdapter.share(position);
    }

    private void toggleSelection(int position) {
        mAdapter.toggleSelection(position);
        int count = mAdapter.getSelectedItemCount();
        // Deselecting the last row ends the mode; for example, long-press one row (title "1"), tap
        // it again, and the count drops to 0.
        if (count == 0) {
            actionMode.finish();
        } else {
            actionMode.setTitle(String.valueOf(count));
            actionMode.invalidate();
        }
    }

    private class ActionModeCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_deleted_action, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed, so the invalidate
            // after each toggle leaves the delete and share items as they are.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            List<Integer> selected = mAdapter.getSelectedItems();
            if (item.getItemId() == R.id.action_delete_media) {
                // Highest position first, so each removal leaves the lower positions in place.
                for (int i = selected.size() - 1; i >= 0; i--) {
                    mAdapter.removeData(selected.get(i));
                }
                // One full refresh after all removals, rather than one per row.
                mAdapter.notifyDataSetChanged();
                mode.finish();
                return true;
            } else if (item.getItemId() == R.id.action_share_media) {
                // Only the first entry of the selection is shared, whatever the count.
                onShareclick(selected.get(0));
                mode.finish();
                return true;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            mAdapter.clearSelections();
            // Clearing the field lets the next long press open a new mode.
            actionMode = null;
        }
    }
}
