/*
 * Declares two no-argument callbacks that a view holder implements: one for when it is selected
 * and one for when it is cleared.
 */
package org.cyrazo.android.framework.view.util;

public interface ItemTouchHelperViewHolder {

    /**
     * Item selected.
     */
    void onItemSelected();

    /**
     * Item clear.
     */
    void onItemClear();

}
