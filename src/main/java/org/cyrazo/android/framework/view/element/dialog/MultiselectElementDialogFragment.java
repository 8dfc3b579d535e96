/*
 * A multiple-choice dialog whose ticks are written back to a view when it closes. newInstance
 * stores the dialog option, tag, optional view id, title, item labels and checked flags in the
 * arguments, and onCreate restores them. onCreateDialog builds the list from them, and each tap
 * updates the checked array. onDismiss runs however the dialog is closed; it finds the
 * MultiSelectElement with viewId in the activity and hands it the dialog option and that array.
 */
package org.cyrazo.android.framework.view.element.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;

import org.cyrazo.android.framework.R;
import org.cyrazo.android.framework.view.element.MultiSelectElement;

public class MultiselectElementDialogFragment extends DialogFragment {

    public String title;
    public int viewId;
    public int dialog;
    public ArrayList<String> elements;
    /**
     * Parallel to elements: checked[i] is the state of elements.get(i), so both must have the same
     * length.
     */
    public boolean[] checked;
    public String fragmentTag;
    public OnDismissMultiSelectListener onDismissMultiSelectListener;

    public static MultiselectElementDialogFragment newInstance(int dialog, String tag, String title, ArrayList<String> elements, boolean[] checked) {
        // Passes -1 as the view id, for callers that have no target view.
        return MultiselectElementDialogFragment.newInstance(dialog, tag, -1, title, elements, checked);
    }

    public static MultiselectElementDialogFragment newInstance(int dialog, String tag, int viewId, String title, ArrayList<String> elements, boolean[] checked) {
        MultiselectElementDialogFragment frag = new MultiselectElementDialogFragment();
        Bundle args = new Bundle();
        args.putInt("dialog", dialog);
        args.putString("title", title);
        args.putString("tag", tag);
        args.putInt("viewId", viewId);
        args.putSerializable("elements", elements);
        args.putSerializable("checked", checked);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.fragmentTag = getArguments().getString("tag");
        // This is -1 when the shorter newInstance overload was used.
        this.viewId = getArguments().getInt("viewId");
        this.dialog = getArguments().getInt("dialog");
        this.title = getArguments().getString("title");
        this.elements = (ArrayList<String>) getArguments().getSerializable("elements");
        this.checked = (boolean[]) getArguments().getSerializable("checked");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle);
        alertDialog.setTitle(title);

        DialogInterface.OnMultiChoiceClickListener listener = new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                AlertDialog alert = (AlertDialog) dialog;
                // Keeps the list row and the checked array in step, so the array holds the ticks
                // the user sees when onDismiss reads it.
                alert.getListView().setItemChecked(which, isChecked);
                checked[which] = isChecked;
            }
        };
        alertDialog.setMultiChoiceItems(this.elements.toArray(new String[elements.size()]), this.checked, listener);

        alertDialog.setPositiveButton(getActivity().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissing is enough here, because the result is delivered from onDismiss rather
                // than from this button.
                getDialog().dismiss();
            }
        });

        return alertDialog.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // With no activity attached there is no view to report to, so the result is dropped.
        if (getActivity() == null) {
            return;
        }
        // The view found under viewId must be a MultiSelectElement or the cast fails. If no view
        // is found, the callback is skipped.
        MultiSelectElement element = (MultiSelectElement) getActivity().findViewById(viewId);
        if (element != null) {
            element.dialogCallback(this.dialog, this.checked);
        }
    }

    public interface OnDismissMultiSelectListener {
        void onDismissMultiSelect(int dialogOption, boolean[] checked);
    }
}
