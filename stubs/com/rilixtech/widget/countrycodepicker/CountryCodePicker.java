// Stand-in for the com.rilixtech CountryCodePicker library, which no registry here serves.
package com.rilixtech.widget.countrycodepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * A list of the countries libphonenumber knows, by name with their calling code. It starts on the
 * device's country.
 */
public class CountryCodePicker extends Spinner {
    private final List<String> regions = new ArrayList<>();

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        TreeMap<String, String> byName = new TreeMap<>();
        for (String region : util.getSupportedRegions()) {
            byName.put(new Locale("", region).getDisplayCountry() + " (+" + util.getCountryCodeForRegion(region) + ")", region);
        }
        regions.addAll(byName.values());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, new ArrayList<>(byName.keySet()));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
        int device = regions.indexOf(context.getResources().getConfiguration().locale.getCountry());
        if (device >= 0) {
            setSelection(device);
        }
    }

    /** The calling code of the picked country as digits, e.g. "91" for India. */
    public String getSelectedCountryCode() {
        return String.valueOf(PhoneNumberUtil.getInstance().getCountryCodeForRegion(regions.get(getSelectedItemPosition())));
    }
}
