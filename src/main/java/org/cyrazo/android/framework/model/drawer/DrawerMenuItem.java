package org.cyrazo.android.framework.model.drawer;

import android.app.Activity;
import android.os.Bundle;

/**
 * A clickable drawer row that opens an activity, optionally with extras for its intent.
 */
public class DrawerMenuItem extends DrawerItem {

    private Class<? extends Activity> activity;
    private Bundle extras;

    public DrawerMenuItem(String title, int icon, Class<? extends Activity> activity, Bundle extras) {
        super(title, icon);
        this.activity = activity;
        this.extras = extras;
    }

    public Class<? extends Activity> getActivity() {
        return activity;
    }

    public boolean hasExtras() {
        return extras != null;
    }

    public Bundle getExtras() {
        return extras;
    }
}
