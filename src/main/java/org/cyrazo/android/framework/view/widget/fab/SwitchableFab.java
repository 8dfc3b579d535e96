package org.cyrazo.android.framework.view.widget.fab;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;

/**
 * Floating action button that can also serve as a drop target: it grows while something is
 * dragged over it (expandFab) and shrinks back afterwards (collapseFab).
 */
public class SwitchableFab extends FloatingActionButton {

    private static final float EXPANDED_SCALE = 1.3f;
    private static final int DURATION = 150;

    public SwitchableFab(Context context) {
        super(context);
    }

    public SwitchableFab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchableFab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void expandFab() {
        animate().scaleX(EXPANDED_SCALE).scaleY(EXPANDED_SCALE).setDuration(DURATION).start();
    }

    public void collapseFab() {
        animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
    }
}
