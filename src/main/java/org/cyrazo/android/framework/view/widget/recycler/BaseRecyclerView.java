package org.cyrazo.android.framework.view.widget.recycler;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

/**
 * The RecyclerView of the framework list fragments. With a GridLayoutManager it gives its rows the
 * grid animation parameters that BaseListFragment's GridLayoutAnimationController reads.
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
        if (getAdapter() == null || !(getLayoutManager() instanceof GridLayoutManager)) {
            super.attachLayoutAnimationParameters(child, params, index, count);
            return;
        }
        GridLayoutAnimationController.AnimationParameters animation = new GridLayoutAnimationController.AnimationParameters();
        int columns = ((GridLayoutManager) getLayoutManager()).getSpanCount();
        animation.count = count;
        animation.index = index;
        animation.columnsCount = columns;
        animation.rowsCount = (count + columns - 1) / columns;
        animation.column = index % columns;
        animation.row = index / columns;
        params.layoutAnimationParameters = animation;
    }
}
