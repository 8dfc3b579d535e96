/*
 * newInstance packs the five values into the arguments Bundle, and onCreate copies them into
 * fields, which onCreateDialog then formats into an AlertDialog. Arguments are restored when the
 * fragment is recreated, so the dialog survives that. Creating the fragment without newInstance
 * leaves getArguments() null, and onCreate then fails.
 */
package org.cyrazo.android.framework.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import org.cyrazo.android.framework.R;

/**
 * Shows the error of a failed call: the message, the error code with its type (1 client side,
 * 2 server side) and the details. Only an OK button, which closes it.
 */
public class DebugDialogFragment extends DialogFragment {

    private int errorType;
    private String title;
    private String errorCode;
    private String errorMessage;
    private String errorDetail;

    public static DebugDialogFragment newInstance(int errorType, String title, String errorCode,
                                                  String errorMessage, String errorDetail) {
        DebugDialogFragment ddf = new DebugDialogFragment();

        Bundle arguments = new Bundle();
        arguments.putInt("errorType", errorType);
        arguments.putString("title", title);
        arguments.putString("errorCode", errorCode);
        arguments.putString("errorMessage", errorMessage);
        arguments.putString("errorDetail", errorDetail);
        ddf.setArguments(arguments);

        return ddf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        errorType    = getArguments().getInt("errorType");
        title        = getArguments().getString("title");
        errorCode    = getArguments().getString("errorCode");
        errorMessage = getArguments().getString("errorMessage");
        errorDetail  = getArguments().getString("errorDetail");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The dialog is themed with the framework's AlertDialogStyle.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle);
        builder.setTitle(title);

        // Parts the failed call did not set are left out.
        StringBuilder text = new StringBuilder();
        if (errorMessage != null) {
            text.append(errorMessage).append("\n\n");
        }
        if (errorCode != null) {
            // Example: errorCode "404" with errorType 2 gives the line "404 (2)".
            text.append(errorCode).append(" (").append(errorType).append(")\n\n");
        }
        if (errorDetail != null) {
            text.append(errorDetail);
        }
        // trim drops the trailing blank lines when later parts are missing. With all three null
        // the message is empty.
        builder.setMessage(text.toString().trim());

        // No listener is needed: an AlertDialog button dismisses the dialog by itself.
        builder.setPositiveButton(getString(android.R.string.ok), null);

        return builder.create();
    }
}
