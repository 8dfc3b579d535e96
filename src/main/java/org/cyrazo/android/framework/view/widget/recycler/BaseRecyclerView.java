/*
 * Changes the layout animation parameters the RecyclerView gives each child. Under a
 * GridLayoutManager it builds grid parameters from the span count; otherwise it keeps the default
 * behaviour.
 */
package org.cyrazo.android.framework.view.widget.recycler;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

/**
 * The RecyclerView of the framework list fragments. The list fragments animate it with a
 * GridLayoutAnimationController, which needs grid positions for each child.
 */
public class BaseRecyclerView extends RecyclerView {

    public BaseRecyclerView(Context context) {
        super(context);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count) {
        // Linear lists keep the default parameters, which carry no row or column.
        if (!(getLayoutManager() instanceof GridLayoutManager)) {
            super.attachLayoutAnimationParameters(child, params, index, count);
            return;
        }
        GridLayoutAnimationController.AnimationParameters animationParams = new GridLayoutAnimationController.AnimationParameters();
        // The span count serves as the column count, so a layout change at run time is picked up
        // on the next pass.
        int columns = ((GridLayoutManager) getLayoutManager()).getSpanCount();
        animationParams.count = count;
        animationParams.index = index;
        animationParams.columnsCount = columns;
        // Rows are rounded up: 10 children in 3 columns give 4 rows, and child 7 sits at column 1,
        // row 2.
        animationParams.rowsCount = (count + columns - 1) / columns;
        animationParams.column = index % columns;
        animationParams.row = index / columns;
        params.layoutAnimationParameters = animationParams;
    }
}
