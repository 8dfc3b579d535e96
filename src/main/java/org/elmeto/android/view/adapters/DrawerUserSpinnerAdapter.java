/*
 * Adapts a list of JoomlaUser for a spinner, showing each user's name and cleaned site URL both in
 * the closed view and in the drop-down rows. Positions index userList directly and double as item
 * ids.
 */
package org.elmeto.android.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.elmeto.android.R;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;

/**
 * class for custom object in drawer
 */
public class DrawerUserSpinnerAdapter extends BaseAdapter {

    private Context context;
    private List<JoomlaUser> userList;

    /**
     * Keeps the list by reference; its size and order decide count, items and ids.
     */
    public DrawerUserSpinnerAdapter(Context context, int textViewResourceId, List<JoomlaUser> userList) {
        this.context = context;
        this.userList = userList;
    }

    @Override
    public int getCount() {
        return userList.size();
    }

    @Override
    public Object getItem(int i) {
        return userList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on each call rather than reusing the given view; the R.id.user
        // view gets the user name and the R.id.site view gets the cleaned URL.
        JoomlaUser currentUser = userList.get(position);
        View rowView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_joomla_drawer_user, null);
        TextView site = (TextView) rowView.findViewById(R.id.user);
        site.setText(currentUser.getJoomlaUser());
        TextView user = (TextView) rowView.findViewById(R.id.site);
        user.setText(currentUser.getCleanUrl());
        return rowView;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        // Same binding as getView, but with the drop-down row layout.
        JoomlaUser currentUser = userList.get(position);
        View rowView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_joomla_drawer_user_dropdown, null);
        TextView site = (TextView) rowView.findViewById(R.id.user);
        site.setText(currentUser.getJoomlaUser());
        TextView user = (TextView) rowView.findViewById(R.id.site);
        user.setText(currentUser.getCleanUrl());
        return rowView;
    }
}
