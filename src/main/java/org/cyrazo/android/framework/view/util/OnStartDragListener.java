package org.cyrazo.android.framework.view.util;

import android.support.v7.widget.RecyclerView;

/**
 * Called to begin a drag for the given view holder.
 */
public interface OnStartDragListener {

    /**
     * Method invoked when a view starts being dragged and dropped
     * @param viewHolder the view holder
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);

}
