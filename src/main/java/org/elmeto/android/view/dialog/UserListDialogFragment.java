/*
 * Shows a non-cancelable list of JoomlaUser entries and hands the tapped one to the host activity,
 * tagged with the caller's dialog number. newInstance packs the number, title and list into the
 * arguments, and onCreate unpacks them. onAttach binds the activity as listener, and
 * onCreateDialog builds the list that ties these together.
 */
package org.elmeto.android.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import org.elmeto.android.R;
import org.elmeto.android.view.adapters.UserListDialogAdapter;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;

/**
 * Dialog showing a list of users to choose from;
 * the chosen user is passed to the host activity
 */
public class UserListDialogFragment extends DialogFragment {

    /**
     * Set in onAttach; the host activity must implement the interface, otherwise attaching throws.
     */
    public OnDialogUserSelectedListener onDialogUserSelectedListener;

    public interface OnDialogUserSelectedListener {
        public void onDialogUserSelected(int dialog, JoomlaUser u);
    }

    /**
     * Caller-chosen number echoed back with the selection, so one activity can tell several of
     * these dialogs apart.
     */
    int dialog;
    String title;
    ArrayList<JoomlaUser> items;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            onDialogUserSelectedListener = (OnDialogUserSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnArticleSelectedListener");
        }
    }

    public static UserListDialogFragment newInstance(int dialog, String title, ArrayList<JoomlaUser> items) {
        UserListDialogFragment f = new UserListDialogFragment();
        Bundle args = new Bundle();
        args.putInt("dialog", dialog);
        args.putString("title", title);
        // Arguments survive fragment recreation, so the state is read back from them in onCreate
        // instead of being set as fields here.
        args.putSerializable("items", items);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        dialog = getArguments().getInt("dialog");
        title = getArguments().getString("title");
        // Unchecked cast: the bundle holds whatever list newInstance put in it.
        items = (ArrayList<JoomlaUser>) getArguments().getSerializable("items");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
        if (title != null)
            b.setTitle(title);

        ListView lv = new ListView(getActivity());
        lv.setAdapter(new UserListDialogAdapter(getActivity(), R.layout.row_drawer_menu, items));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                // Reports first, then dismisses; position indexes items directly because the
                // adapter was given the same list.
                onDialogUserSelectedListener.onDialogUserSelected(dialog, items.get(position));

                dismiss();

            }
        });
        b.setView(lv);
        b.setCancelable(false);
        return b.create();
    }

}
