/*
 * Adapts a support-library Snackbar to DurationMessageHandler. The constructor builds a
 * long-duration bar anchored to the view with the given id, and setAction and show pass straight
 * through to it.
 */
package org.cyrazo.android.framework.util.actionmessage;

import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackbarMessage implements DurationMessageHandler {
    private Snackbar snackbar;

    public SnackbarMessage(String text, int anchorViewId, Activity activity) {
        snackbar = Snackbar.make(activity.findViewById(anchorViewId), text, Snackbar.LENGTH_LONG);
    }

    @Override
    public void setAction(String action, View.OnClickListener listener) {
        snackbar.setAction(action, listener);
    }

    @Override
    public void show() {
        snackbar.show();
    }
}
