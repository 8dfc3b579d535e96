/*
 * Adapts a JoomlaUser list for the dialog's ListView, one inflated row per user showing the user
 * name and, where the row has one, the cleaned site URL.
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
 * adapter for the user list shown in a dialog
 */
public class UserListDialogAdapter extends BaseAdapter {

    private Context context;
    private List<JoomlaUser> userList;

    public UserListDialogAdapter(Context context, int textViewResourceId, List<JoomlaUser> userList) {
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
        // Item ids are list positions.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        JoomlaUser currentUser = userList.get(position);
        // A fresh row is inflated on every call; the passed view is not reused.
        View rowView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_user_spinner, null);
        TextView site = (TextView) rowView.findViewById(R.id.site);
        // The null check lets row layouts without an R.id.site view work, while R.id.user has no
        // such check and must be present.
        if (site != null)
            site.setText(currentUser.getCleanUrl());
        TextView user = (TextView) rowView.findViewById(R.id.user);
        user.setText(currentUser.getJoomlaUser());
        return rowView;
    }
}
