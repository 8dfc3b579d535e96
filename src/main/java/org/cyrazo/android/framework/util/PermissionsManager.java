/*
 * Checks and requests Android runtime permissions through one shared instance. Every getInstance
 * call stores the given activity in a static field, so the latest caller's activity is used for
 * all later checks, requests and dialogs. requestPermission stores its listener statically and
 * returns true at once if everything is granted. Otherwise it asks the system, first showing a
 * two-button rationale dialog when the platform says an explanation is due. The activity must then
 * forward its result callback to onRequestPermissionsResult, which reports to that listener.
 */
package org.cyrazo.android.framework.util;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import org.cyrazo.android.framework.R;

public class PermissionsManager {

    /**
     * Static state shared by all callers: getInstance replaces the activity and requestPermission
     * replaces the listener, so the most recent call of each wins.
     */
    static FragmentActivity activity;
    static PermissionListener listener;
    private static PermissionsManager instance;

    public static PermissionsManager getInstance(FragmentActivity fragment) {
        activity = fragment;
        // Created on the first call; later calls reuse it and only update the activity.
        if (instance == null)
            instance = new PermissionsManager();
        return instance;
    }

    public boolean hasPermissions(@NonNull String[] permissions) {
        boolean hasPermissions = true;
        // The loop keeps going after a denial, so the result is true only when every entry is
        // granted. An empty array yields true.
        for (int i = 0; i < permissions.length; i++) {
            if (ActivityCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED)
                hasPermissions = false;
        }
        return hasPermissions;
    }

    /**
     * Requests the given permissions, showing a rationale dialog first if needed.
     * Returns true only if all permissions are already granted.
     */
    public boolean requestPermission(final PermissionListener lis, final String[] permissions, final int requestCode, String message) {
        listener = lis;
        boolean hasPermissions = true;
        for (int i = 0; i < permissions.length; i++) {
            if (ActivityCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED)
                hasPermissions = false;
        }
        // When everything is already granted, no dialog or system request happens and the listener
        // is never called; the caller must act on the true return.
        if (hasPermissions)
            return true;

        boolean requestRationale = false;
        // One permission needing a rationale is enough. Example: asking for camera and location
        // when only camera was denied before sets this to true, and the dialog appears.
        for (int i = 0; i < permissions.length; i++) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]))
                requestRationale = true;
        }
        if (requestRationale) {

            AlertDialog.Builder firebase = new AlertDialog.Builder(activity, R.style.AlertDialogStyle);
            firebase.setTitle(activity.getString(R.string.permissions_dialog_title));
            firebase.setMessage(message);
            firebase.setPositiveButton(activity.getString(R.string.permissions_dialog_ok), null);
            firebase.setNegativeButton(activity.getString(android.R.string.cancel), null);
            final AlertDialog dialog = firebase.create();
            // Taps outside cannot close the dialog, but the back key still can, because cancelable
            // is left at its default.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    // Buttons are wired in onShow because getButton returns them only once the
                    // dialog exists. Positive sends the system request and then dismisses.
                    // Negative only dismisses, so neither listener method is called.
                    Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    b.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityCompat.requestPermissions(activity, permissions, requestCode);
                            dialog.dismiss();
                        }
                    });
                    Button b2 = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    b2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                }
            });

            dialog.show();
            // Both branches that reach the system return false; the real outcome arrives later
            // through onRequestPermissionsResult.
            return false;

        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
            return false;
        }
    }

    /**
     * The activity must forward its result callback here, after requestPermission has set a
     * listener. Grant state is re-read instead of using grantResults, so granted means all
     * permissions are granted now. An interrupted request, with empty arrays, counts as denied.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        if (grantResults.length > 0 && hasPermissions(permissions))
            listener.onPermissionsGranted(requestCode);
        else
            listener.onPermissionsDenied(requestCode);
    }

    /**
     * Both methods receive the requestCode given to requestPermission, so one listener can tell
     * several requests apart.
     */
    public interface PermissionListener {
        void onPermissionsGranted(int requestCode);

        void onPermissionsDenied(int requestCode);
    }
}
