/*
 * Builds a titled dialog whose content is a vertical layout holding a message TextView above a
 * ListView of options. newInstance stores the settings in the arguments, onCreate reads them back,
 * and onCreateDialog builds the views from the fields. Rows come from
 * ListDialogFragment.optionAdapter, so both dialogs draw options alike. Each click casts the host
 * activity to the listener interface and reports the dialog id with the row position.
 */
package org.cyrazo.android.framework.view.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.cyrazo.android.framework.R;
import org.cyrazo.android.framework.model.OptionItem;

/**
 * A message above a list of options. A click reports the dialog id and the position to the host
 * activity, which dismisses the dialog.
 */
public class MessageListDialogFragment extends DialogFragment {

    /**
     * Separate from ListDialogFragment.OnItemSelectedListener, so an activity that shows both
     * kinds of dialog receives their clicks through different methods.
     */
    public interface OnContentDialogItemSelectedListener {
        void onContentItemSelected(int dialogId, int position);
    }

    /**
     * Assigned from the activity on each click and used at once.
     */
    OnContentDialogItemSelectedListener source;

    private int id;
    private String title;
    private String message;
    private ArrayList<OptionItem> items;

    public static MessageListDialogFragment newInstance(int id, String title, String message,
                                                        ArrayList<OptionItem> items) {
        MessageListDialogFragment mldf = new MessageListDialogFragment();

        Bundle arguments = new Bundle();
        arguments.putInt("id", id);
        arguments.putString("title", title);
        arguments.putString("message", message);
        arguments.putSerializable("items", items);
        mldf.setArguments(arguments);

        return mldf;
    }

    /**
     * The unchecked cast matches what newInstance stored under "items".
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        id      = getArguments().getInt("id");
        title   = getArguments().getString("title");
        message = getArguments().getString("message");
        items   = (ArrayList<OptionItem>) getArguments().getSerializable("items");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle);
        builder.setTitle(title);

        // 24 dp in pixels. The message gets that much on its sides and half of it above and below:
        // at a density of 3.0 that is 72 px and 36 px.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView text = new TextView(getActivity());
        text.setText(message);
        text.setPadding(padding, padding / 2, padding, padding / 2);
        layout.addView(text);

        ListView list = new ListView(getActivity());
        list.setAdapter(ListDialogFragment.optionAdapter(getActivity(), items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                // The cast happens on each click, so a host activity without the interface fails
                // only when a row is clicked, and the message names the activity.
                try {
                    source = (OnContentDialogItemSelectedListener) getActivity();
                } catch (ClassCastException e) {
                    throw new ClassCastException(getActivity().toString() + " must implement OnContentDialogItemSelectedListener");
                }
                // The position counts rows of the ListView only; the message is a separate view,
                // so position 0 is the first option.
                source.onContentItemSelected(id, position);
            }
        });
        layout.addView(list);

        builder.setView(layout);

        return builder.create();
    }
}
