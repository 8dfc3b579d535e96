/*
 * Shows a non-cancelable alert saying there is no internet connection, with three buttons: retry,
 * open the system settings, and close. The factory methods put an action string and an optional
 * fragment tag into the arguments bundle. onCreate reads them back into fields, and onCreateDialog
 * builds the alert from those fields. Retry picks its receiver at click time: the fragment found
 * under the tag when one was given, otherwise the hosting activity. It passes that receiver the
 * action and then dismisses. Close finishes the hosting activity rather than only the dialog.
 */
package org.cyrazo.android.framework.view.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;

import org.cyrazo.android.framework.R;

public class NetworkDialogFragment extends DialogFragment {

    /**
     * The retry button calls this with the action string given to newInstance, so the receiver can
     * tell which operation to repeat.
     */
    public interface OnNetworkRetryListener {
        void onNetworkRetry(String action);
    }

    /**
     * The retry click handler overwrites both fields just before using them, so the cast there
     * chooses the receiver, not anything stored here beforehand.
     */
    public NetworkDialogFragment.OnNetworkRetryListener onOnNetworkRetryListenerFragment;
    public NetworkDialogFragment.OnNetworkRetryListener onOnNetworkRetryListenerActivity;

    /**
     * These are filled from the arguments in onCreate, so they come back when the framework
     * recreates the fragment.
     */
    String action = null;
    String fragmentTag = null;

    /**
     * No "fragmentTag" key is stored here, so fragmentTag reads back as null and retry goes to the
     * hosting activity.
     */
    public static NetworkDialogFragment newInstance(String action) {

        NetworkDialogFragment ndf = new NetworkDialogFragment();

        Bundle arguments = new Bundle();
        arguments.putString("action", action);
        ndf.setArguments(arguments);

        return ndf;
    }

    /**
     * The tag is looked up in this dialog's fragment manager when retry is pressed, so the target
     * must already be added under exactly this tag.
     */
    public static NetworkDialogFragment newInstance(String action, String fragmentTag) {

        NetworkDialogFragment ndf = new NetworkDialogFragment();

        Bundle arguments = new Bundle();
        arguments.putString("action", action);
        arguments.putString("fragmentTag", fragmentTag);
        ndf.setArguments(arguments);

        return ndf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is set only by the newInstance methods; an instance made with the bare
        // constructor would fail here.
        action = getArguments().getString("action");
        // A missing key gives null, which selects the activity branch in the retry handler.
        fragmentTag = getArguments().getString("fragmentTag");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The themed wrapper applies AlertDialogStyle to the views the builder creates.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AlertDialogStyle));

        builder.setMessage(getString(R.string.main_no_internet));
        // Back presses and outside taps do not dismiss the dialog, so one of the three buttons
        // must be chosen.
        builder.setCancelable(false);

        builder.setNeutralButton(getString(R.string.retry), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (fragmentTag != null) {
                    Fragment f = getFragmentManager().findFragmentByTag(fragmentTag);

                    try {
                        // A target that does not implement the interface fails the cast, which is
                        // rethrown naming the target. When no fragment carries the tag, f is null,
                        // the cast succeeds, and the call below throws NullPointerException
                        // instead.
                        onOnNetworkRetryListenerFragment = (NetworkDialogFragment.OnNetworkRetryListener) f;
                        onOnNetworkRetryListenerFragment.onNetworkRetry(action);
                        // Dismissal happens only after the callback returns, so a throwing
                        // listener leaves the dialog showing.
                        dismiss();

                    } catch (ClassCastException e) {
                        throw new ClassCastException(f.toString() + " must implement onNetworkRetry");
                    }
                } else {

                    try {
                        // In the activity branch, the host must implement the interface or the
                        // rethrown ClassCastException names the activity.
                        onOnNetworkRetryListenerActivity = (NetworkDialogFragment.OnNetworkRetryListener) getActivity();
                        onOnNetworkRetryListenerActivity.onNetworkRetry(action);
                        dismiss();

                    } catch (ClassCastException e) {
                        throw new ClassCastException(getActivity().toString() + " must implement onNetworkRetry");
                    }
                }
            }
        });

        builder.setNegativeButton(getString(R.string.settings), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the device's main settings screen with the action as an extra, and passes
                // request code 10 for matching a returned result.
                Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);

                intent.putExtra("action", action);

                startActivityForResult(intent, 10);
            }
        });

        builder.setPositiveButton(getString(R.string.close), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Finishes the whole host activity, which takes the dialog down with it.
                getActivity().finish();
            }
        });

        return builder.create();
    }

}
