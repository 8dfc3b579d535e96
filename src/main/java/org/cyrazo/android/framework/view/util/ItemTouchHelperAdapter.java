package org.cyrazo.android.framework.view.util;

/**
 * Callbacks for moving, adding and dismissing list items by adapter position; onItemMove returns a
 * boolean.
 */
public interface ItemTouchHelperAdapter {

    /**
     * Move item.
     * @param fromPosition the from position
     * @param toPosition the to position
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * On item add.
     *
     * @param firstPosition the first position
     * @param item the item
     */
    void onItemAdded(int firstPosition, Object item);

    /**
     * On item dismiss.
     *
     * @param position the position
     */
    void onItemDismiss(int position);

}
