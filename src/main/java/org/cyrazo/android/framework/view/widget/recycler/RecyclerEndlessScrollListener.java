package org.cyrazo.android.framework.view.widget.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore when the last visible row comes within VISIBLE_THRESHOLD rows of the end of a
 * list laid out by a LinearLayoutManager (or GridLayoutManager). It fires once per item count, so
 * it fires again only after rows were added or removed.
 */
public abstract class RecyclerEndlessScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 5;

    private int current_page = 1;
    private int firedItemCount = -1;

    public abstract void onLoadMore(int current_page);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItem = layoutManager.findFirstVisibleItemPosition() + recyclerView.getChildCount();

        if (totalItemCount > 0 && totalItemCount != firedItemCount && lastVisibleItem + VISIBLE_THRESHOLD >= totalItemCount) {
            firedItemCount = totalItemCount;
            current_page++;
            onLoadMore(current_page);
        }
    }
}
