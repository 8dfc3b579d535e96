package org.cyrazo.android.framework.util.actionmessage;

import android.view.View;

/**
 * This interface applies on messages not blocking the ui
 */
public interface DurationMessageHandler {

    /**
     * Adds an action labelled action; listener receives its click.
     */
    void setAction(String action, View.OnClickListener listener);

    void show();

    interface Action {
        String PENE = "dd";
    }
}
