/*
 * Keeps a checked flag and feeds it into the view's drawable state. setChecked and toggle change
 * the flag and ask for the state to be rebuilt, and onCreateDrawableState adds state_checked while
 * the flag is set.
 */
package org.cyrazo.android.framework.view.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.widget.Checkable;

/**
 * Image button with a checked state (shown through state_checked in its drawables). Clicking does
 * not toggle it: the owner calls toggle or setChecked.
 */
public class ToggleCompat extends AppCompatImageButton implements Checkable {

    /**
     * The one extra state merged in while checked.
     */
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean checked = false;

    public ToggleCompat(Context context) {
        super(context);
    }

    public ToggleCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToggleCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean checked) {
        // Only a real change refreshes the drawable state, so repeated calls with the same value
        // do nothing.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        // Goes through setChecked, so it triggers the same refresh.
        setChecked(!checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved because mergeDrawableStates writes into this array in place
        // and needs room for state_checked.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
