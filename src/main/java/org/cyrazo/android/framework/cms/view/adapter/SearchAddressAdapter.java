/*
 * Supplies address suggestions for a text field by geocoding the typed text. The filter looks up
 * at most five matches off the main thread and, on publish, replaces the adapter's contents with
 * them. getView shows each match as its address lines joined by commas. When a suggestion is
 * picked, the field receives only its first address line.
 */
package org.cyrazo.android.framework.cms.view.adapter;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.cyrazo.android.framework.R;

public class SearchAddressAdapter extends ArrayAdapter<Address> implements Filterable {

    private LayoutInflater mInflater;
    private Geocoder mGeocoder;

    public SearchAddressAdapter(Context context) {
        // No row layout is given to the base class; getView inflates its own.
        super(context, -1);
        mInflater = LayoutInflater.from(context);
        mGeocoder = new Geocoder(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv;
        // A recycled row is reused as is, and only its text is replaced.
        if (convertView != null) {
            tv = (TextView) convertView;
        }
        else {
            tv = (TextView) mInflater.inflate(R.layout.row_toolbar_spinner_dropdown, parent, false);
        }

        tv.setText(createFormattedAddressFromAddress(getItem(position)));
        return tv;
    }

    /**
     * One builder is shared across calls and emptied at the start of each, which avoids a new
     * allocation for every row.
     */
    private StringBuilder mSb = new StringBuilder();
    private String createFormattedAddressFromAddress(Address address) {
        mSb.setLength(0);

        // getMaxAddressLineIndex() is the index of the last line, so it is included
        int maxAddressLineIndex = address.getMaxAddressLineIndex();
        // Lines are joined with ", " between them, e.g. "1 Main St" and "Springfield" give "1 Main
        // St, Springfield"; with no lines the index is -1 and the result is empty.
        for (int i = 0; i <= maxAddressLineIndex; i++) {
            mSb.append(address.getAddressLine(i));
            if (i != maxAddressLineIndex) {
                mSb.append(", ");
            }
        }

        return mSb.toString();
    }

    // looks up addresses matching the typed text through the geocoder
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<Address> addresses = null;

                // Both a null constraint and a geocoder IOException end in an empty list rather
                // than null, so publishResults can always iterate the values.
                if (constraint != null) {
                    try {
                        addresses = mGeocoder.getFromLocationName((String)constraint, 5);
                        //TODO: include search bias to current Location
                    }
                    catch (IOException e) {
                        Log.e("GEOCODER", e.getMessage() + e.getStackTrace());
                    }
                }

                if (addresses == null) {
                    addresses = new ArrayList<Address>();
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = addresses;
                filterResults.count = addresses.size();

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence contraint, FilterResults results) {
                // Old suggestions are cleared before the new ones are added, so the list holds
                // only the latest lookup.
                clear();

                for (Address address : (List<Address>) results.values) {
                    add(address);
                }

                // An empty result invalidates the data set instead of reporting a change.
                if (results.count > 0) {
                    notifyDataSetChanged();
                }
                else {
                    notifyDataSetInvalidated();
                }
            }

            public CharSequence convertResultToString(Object resultValue) {
                return resultValue == null ? "" : ((Address)resultValue).getAddressLine(0);
            }
        };

        return filter;
    }
}
