/*
 * Builds a titled list dialog whose settings travel through the fragment arguments. newInstance
 * packs the id, title, items and optional tag into a Bundle, and onCreate reads them back into
 * fields. onCreateDialog then wraps a ListView fed by optionAdapter in an AlertDialog. The click
 * handler looks up its receiver when each click happens, either the tagged fragment or the
 * activity, and does not keep one from attach.
 */
package org.cyrazo.android.framework.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.cyrazo.android.framework.R;
import org.cyrazo.android.framework.model.OptionItem;

/**
 * A list of options, each shown with its icon and name. A click reports the dialog id and the
 * position to the fragment named by fragmentTag, or to the host activity when no fragmentTag was
 * given. The dialog stays open; the listener dismisses it.
 */
public class ListDialogFragment extends DialogFragment {

    /**
     * The receiver of a selection: dialogId lets one receiver tell several dialogs apart, and
     * position is the index into the items list.
     */
    public interface OnItemSelectedListener {
        void onDialogItemSelected(int dialogId, int position);
    }

    /**
     * Assigned on each click from fragmentTag or the activity, then called at once; nothing reads
     * it between clicks.
     */
    OnItemSelectedListener source;

    private int id;
    private String title;
    private ArrayList<OptionItem> items;
    private String fragmentTag;

    /**
     * Same as the four-argument form with a null fragmentTag.
     */
    public static ListDialogFragment newInstance(int id, String title, ArrayList<OptionItem> items) {
        return newInstance(id, title, items, null);
    }

    public static ListDialogFragment newInstance(int id, String title, ArrayList<OptionItem> items,
                                                 String fragmentTag) {
        ListDialogFragment ldf = new ListDialogFragment();

        Bundle arguments = new Bundle();
        arguments.putInt("id", id);
        arguments.putString("title", title);
        // The items travel as a Serializable list and come back in onCreate through a cast.
        arguments.putSerializable("items", items);
        // A null tag is stored as it is; onItemClick reads null as "report to the activity".
        arguments.putString("fragmentTag", fragmentTag);
        ldf.setArguments(arguments);

        return ldf;
    }

    /**
     * The cast is unchecked because getSerializable returns a plain Serializable; it matches what
     * newInstance put under "items".
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        id          = getArguments().getInt("id");
        title       = getArguments().getString("title");
        items       = (ArrayList<OptionItem>) getArguments().getSerializable("items");
        fragmentTag = getArguments().getString("fragmentTag");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle);
        builder.setTitle(title);

        ListView list = new ListView(getActivity());
        list.setAdapter(optionAdapter(getActivity(), items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {

                // Example: with fragmentTag "list", the fragment manager is asked for the fragment
                // tagged "list", and that fragment receives onDialogItemSelected(id, position);
                // with a null tag the activity receives it.
                if (fragmentTag != null) {
                    Fragment f = getFragmentManager().findFragmentByTag(fragmentTag);

                    try {
                        // A receiver that does not implement the interface fails this cast, and
                        // the rethrown exception names that receiver.
                        source = (OnItemSelectedListener) f;
                    } catch (ClassCastException e) {
                        throw new ClassCastException(f.toString() + " must implement OnItemSelectedListener");
                    }
                } else {

                    try {
                        source = (OnItemSelectedListener) getActivity();
                    } catch (ClassCastException e) {
                        throw new ClassCastException(getActivity().toString() + " must implement OnItemSelectedListener");
                    }
                }
                // The position counts rows in the order of items as passed to newInstance, so the
                // receiver can index its own source list the same way.
                source.onDialogItemSelected(id, position);
            }
        });
        builder.setView(list);

        return builder.create();
    }

    /**
     * Rows of the platform's dialog item layout, with the icon left of the name. Also used by
     * MessageListDialogFragment.
     */
    static ArrayAdapter<OptionItem> optionAdapter(final Context context, List<OptionItem> items) {
        // Converts 32 dp to pixels for the icon size: at a density of 2.0 that is 64 px, and the
        // padding set below is half of it, 32 px.
        final int iconSize = (int) (32 * context.getResources().getDisplayMetrics().density);

        return new ArrayAdapter<OptionItem>(context, android.R.layout.select_dialog_item, items) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base adapter inflates select_dialog_item, whose root is a TextView, which
                // makes this cast work; reuse of convertView is left to the superclass.
                TextView text = (TextView) super.getView(position, convertView, parent);
                OptionItem item = getItem(position);
                text.setText(item.getName());
                Drawable icon = null;
                // An icon id of 0 means no icon, so icon stays null, which also clears any
                // drawable a recycled row still carried.
                if (item.getIcon() != 0) {
                    icon = ContextCompat.getDrawable(context, item.getIcon());
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // here to fix the icon at iconSize square.
                    icon.setBounds(0, 0, iconSize, iconSize);
                }
                text.setCompoundDrawables(icon, null, null, null);
                text.setCompoundDrawablePadding(iconSize / 2);
                return text;
            }
        };
    }
}
