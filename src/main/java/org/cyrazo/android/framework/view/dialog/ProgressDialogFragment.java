package org.cyrazo.android.framework.view.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.cyrazo.android.framework.R;

/**
 * Indeterminate progress with a title and a text, shown while a remote call runs. The user cannot
 * cancel it; the activity dismisses it when the call has finished.
 */
public class ProgressDialogFragment extends DialogFragment {

    private String title;
    private String content;

    public static ProgressDialogFragment newInstance(String title, String content) {
        ProgressDialogFragment pdf = new ProgressDialogFragment();

        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putString("content", content);
        pdf.setArguments(arguments);

        return pdf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        title   = getArguments().getString("title");
        content = getArguments().getString("content");
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle);
        builder.setTitle(title);

        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding / 2, padding, padding / 2);

        ProgressBar progress = new ProgressBar(getActivity());
        progress.setIndeterminate(true);
        layout.addView(progress);

        TextView text = new TextView(getActivity());
        text.setText(content);
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);

        builder.setView(layout);

        return builder.create();
    }

    /**
     * The activity dismisses it from a posted message, which may arrive after its state was
     * saved.
     */
    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }
}
