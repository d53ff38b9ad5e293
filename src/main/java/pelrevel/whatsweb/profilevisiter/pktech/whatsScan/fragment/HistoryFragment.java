/*
 * addToHistory is a static entry point that other pages call: it reads the stored JSON array, puts
 * the new code at index 0 and writes the array back. While its view exists, the page registers as
 * a preference listener, so any write to this preferences file, including one from addToHistory,
 * rebuilds the list from storage.
 */
package pelrevel.whatsweb.profilevisiter.pktech.whatsScan.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

import pelrevel.whatsweb.profilevisiter.pktech.R;

/**
 * The codes scanned and generated, newest first. They are kept in SharedPreferences as a JSON
 * array; the list reloads whenever a code is added.
 */
public class HistoryFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private static final String PREFS = "qr_history";
    private static final String KEY_CODES = "codes";

    private SharedPreferences preferences;
    private ArrayAdapter<String> adapter;

    /**
     * Duplicates are kept, so the same code added twice appears twice.
     */
    public static void addToHistory(Context context, String code) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        ArrayList<String> codes = getCodes(preferences);
        codes.add(0, code);
        // apply writes to disk in the background but updates memory at once, and listeners are
        // notified on the main thread.
        preferences.edit().putString(KEY_CODES, new JSONArray(codes).toString()).apply();
    }

    private static ArrayList<String> getCodes(SharedPreferences preferences) {
        ArrayList<String> codes = new ArrayList<>();
        try {
            // With nothing stored, the default "[]" gives an empty list. A value that fails to
            // parse logs the error and keeps only the codes read before it, which is none when the
            // array itself is malformed.
            JSONArray array = new JSONArray(preferences.getString(KEY_CODES, "[]"));
            for (int i = 0; i < array.length(); i++) {
                codes.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return codes;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        ListView listHistory = view.findViewById(R.id.list_history);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listHistory.setAdapter(adapter);
        preferences = getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        preferences.registerOnSharedPreferenceChangeListener(this);
        loadHistory();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Paired with the register in onCreateView, so the adapter of a destroyed view is no
        // longer refreshed.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any key in this file triggers a full reload, because the key is not checked.
        loadHistory();
    }

    private void loadHistory() {
        adapter.clear();
        // ArrayAdapter notifies its list after clear and after addAll by default, so the ListView
        // redraws without a separate call.
        adapter.addAll(getCodes(preferences));
    }
}
