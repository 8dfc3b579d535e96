/*
 * Asks the user for a line of text in an alert whose edit field starts with given content, and
 * hands the edited text back when OK is pressed. The factory methods store the title, initial
 * content, a caller-chosen tag and, optionally, a fragment tag in the arguments. onCreate copies
 * these into fields, and onCreateDialog builds the alert from those fields. On OK the receiver is
 * chosen at click time: the fragment registered under fragmentTag if one was given, otherwise the
 * hosting activity. The receiver gets the tag and the current text. Cancel only dismisses.
 */
package org.cyrazo.android.framework.view.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;

import org.cyrazo.android.framework.R;

public class TextInputDialogFragment extends DialogFragment {

    /**
     * Receives the tag given to newInstance along with the edited text, so one receiver can tell
     * several input dialogs apart.
     */
    public interface OnDialogSelectedListener {
        void onDialogPositiveSelected(String tag, String content);
    }

    /**
     * The OK handler reassigns this from the cast target on each click before calling it.
     */
    OnDialogSelectedListener source;

    private String title;
    private String content;
    /**
     * tag identifies the request to the listener, while fragmentTag names the fragment that
     * receives the result.
     */
    private String tag;
    private String fragmentTag;

    /**
     * The content is stored under the key "message" and read back into the content field in
     * onCreate.
     */
    public static TextInputDialogFragment newInstance(String tag, String title, String content, String fragmentTag) {
        TextInputDialogFragment cdf = new TextInputDialogFragment();

        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putString("message", content);
        arguments.putString("fragmentTag", fragmentTag);
        arguments.putString("tag", tag);
        cdf.setArguments(arguments); // save title and content

        return cdf;
    }

    /**
     * Without a "fragmentTag" key the tag reads back as null, so the result goes to the hosting
     * activity.
     */
    public static TextInputDialogFragment newInstance(String tag, String title, String content) {
        TextInputDialogFragment cdf = new TextInputDialogFragment();

        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putString("message", content);
        arguments.putString("tag", tag);
        cdf.setArguments(arguments); // save title and content

        return cdf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // retrieve kept fragment data
        title       = getArguments().getString("title");
        // Reads the "message" key, which is where both factory methods put the content.
        content     = getArguments().getString("message");
        fragmentTag = getArguments().getString("fragmentTag");
        tag         = getArguments().getString("tag");

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // create a builder for the dialog
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle);

        // set title
        builder.setTitle(title);

        LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The dialog_input layout must hold an EditText with id message; it is wrapped as the
        // dialog's custom view.
        RelativeLayout layout = (RelativeLayout)inflater.inflate(R.layout.dialog_input, null);

        final EditText message = (EditText)layout.findViewById(R.id.message);
        // Null content leaves the field empty, because TextView shows null as an empty string.
        message.setText(content);
        builder.setView(layout);


        // set positive button
        builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // A non-null fragmentTag sends the result to the fragment with that tag in this
                // dialog's fragment manager; otherwise it goes to the activity.
                if (fragmentTag != null) {
                    Fragment f = getFragmentManager().findFragmentByTag(fragmentTag);

                    try {
                        // If no fragment has the tag, f is null, the cast succeeds, and the call
                        // below throws NullPointerException rather than the rethrown
                        // ClassCastException.
                        source = (OnDialogSelectedListener) f;
                        // The text is read when OK is pressed, so it includes the user's edits.
                        // Dismissal follows only after the callback returns.
                        source.onDialogPositiveSelected(tag, message.getText().toString());
                        dismiss();
                    } catch (ClassCastException e) {
                        throw new ClassCastException(f.toString() + " must implement OnDialogSelectedListener");
                    }
                } else {

                    try {
                        // The host activity must implement the interface, or the cast fails and is
                        // rethrown naming the activity.
                        source = (OnDialogSelectedListener) getActivity();
                        source.onDialogPositiveSelected(tag, message.getText().toString());
                        dismiss();
                    } catch (ClassCastException e) {
                        throw new ClassCastException(getActivity().toString() + " must implement OnDialogSelectedListener");
                    }
                }
            }
        });

        // set cancel button
        builder.setNegativeButton(getActivity().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Cancel only closes the dialog; no listener is told.
                getDialog().dismiss();
            }
        });

        return builder.create();
    }
}
