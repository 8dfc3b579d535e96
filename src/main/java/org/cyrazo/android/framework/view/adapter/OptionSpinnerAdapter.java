/*
 * Lets ArrayAdapter inflate or reuse the platform spinner TextViews. It then overwrites their text
 * with each SelectOption's name, both for the closed spinner and for the dropdown list.
 */
package org.cyrazo.android.framework.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.cyrazo.android.framework.model.SelectOption;

/**
 * Spinner adapter showing the name of each option; item i is options.get(i).
 */
public class OptionSpinnerAdapter extends ArrayAdapter<SelectOption> {

    public OptionSpinnerAdapter(Context context, ArrayList<SelectOption> options) {
        super(context, android.R.layout.simple_spinner_item, options);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // ArrayAdapter filled the view with the item's toString(), which is replaced here by the
        // name.
        view.setText(getItem(position).getName());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(getItem(position).getName());
        return view;
    }
}
