package org.cyrazo.android.framework.view.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.HashMap;

import org.cyrazo.android.framework.view.widget.recycler.BaseRecyclerView;

/**
 * Adapter of BaseListFragment. Each item of the list (kept, not copied) is bound to a data binding
 * row through the variable brVariableId, plus every params entry (BR id to value). An optional
 * header comes first and an optional footer last; while a page is loading, a loader row follows
 * the items. View types: 0 header, 1 item, 2 footer, 3 loader.
 * Subclasses named by the BaseListFragment adapter attribute keep the public constructor.
 */
public class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int TYPE_HEADER = 0;
    static final int TYPE_ITEM = 1;
    static final int TYPE_FOOTER = 2;
    static final int TYPE_LOADER = 3;

    protected Context context;
    protected BaseRecyclerView recyclerView;
    protected Integer rowLayoutId;
    protected ArrayList list;
    protected Integer brVariableId;
    protected Boolean selectable;
    protected View header;
    protected View footer;
    protected HashMap<Integer, Object> params;

    public boolean isLoading = false;
    /**
     * Whether the loader row is part of the items.
     */
    boolean loaderShown = false;
    /**
     * Index in the list of the selected item, -1 for none.
     */
    int selected = -1;

    @SuppressWarnings("unchecked")
    public BaseRecyclerAdapter(Context context, BaseRecyclerView recyclerView, Integer rowLayoutId, ArrayList list, Integer brVariableId,
                               Boolean selectable, View header, View footer, HashMap params) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.rowLayoutId = rowLayoutId;
        this.list = list;
        this.brVariableId = brVariableId;
        this.selectable = selectable;
        this.header = header;
        this.footer = footer;
        this.params = params;
    }

    @Override
    public int getItemCount() {
        return (header != null ? 1 : 0) + list.size() + (loaderShown ? 1 : 0) + (footer != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (header != null && position == 0) {
            return TYPE_HEADER;
        }
        int index = getRealPosition(position) - list.size();
        if (index < 0) {
            return TYPE_ITEM;
        }
        if (loaderShown && index == 0) {
            return TYPE_LOADER;
        }
        return TYPE_FOOTER;
    }

    /**
     * Index in the list of the item at the adapter position.
     */
    public int getRealPosition(int position) {
        return position - (header != null ? 1 : 0);
    }

    /**
     * Only item rows take clicks; header, footer and loader do not.
     */
    public boolean isItemClick(int position) {
        return position >= 0 && position < getItemCount() && getItemViewType(position) == TYPE_ITEM;
    }

    /**
     * Selects the item at the adapter position.
     */
    public void select(int position) {
        setSelected(getRealPosition(position));
    }

    /**
     * Selects the item at the list index (-1 for none). The selection shows only on a selectable
     * list, as the activated state of the row.
     */
    public void setSelected(Integer index) {
        int old = selected;
        selected = index;
        if (selectable) {
            int offset = header != null ? 1 : 0;
            if (old >= 0 && old < list.size()) {
                notifyItemChanged(old + offset);
            }
            if (selected >= 0 && selected < list.size()) {
                notifyItemChanged(selected + offset);
            }
        }
    }

    /**
     * Marks a page as loading and appends the loader row. While the list is being laid out (the
     * scroll listener may run then) the row is inserted from a posted runnable.
     */
    public void showLoader() {
        isLoading = true;
        Runnable insertLoader = new Runnable() {
            @Override
            public void run() {
                if (isLoading && !loaderShown) {
                    loaderShown = true;
                    notifyItemInserted((header != null ? 1 : 0) + list.size());
                }
            }
        };
        if (recyclerView.isComputingLayout()) {
            recyclerView.post(insertLoader);
        } else {
            insertLoader.run();
        }
    }

    public void hideLoader() {
        isLoading = false;
        if (loaderShown) {
            loaderShown = false;
            notifyItemRemoved((header != null ? 1 : 0) + list.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), rowLayoutId, parent, false);
            return new BaseRecyclerBinding(binding);
        }

        FrameLayout frame = new FrameLayout(context);
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (viewType == TYPE_LOADER) {
            ProgressBar progress = new ProgressBar(context);
            progress.setIndeterminate(true);
            frame.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        return new BaseRecyclerBinding(frame);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_ITEM:
                int index = getRealPosition(position);
                ((BaseRecyclerBinding) holder).bind(brVariableId, list.get(index), params);
                holder.itemView.setActivated(selectable && index == selected);
                break;
            case TYPE_HEADER:
                attach((ViewGroup) holder.itemView, header);
                break;
            case TYPE_FOOTER:
                attach((ViewGroup) holder.itemView, footer);
                break;
        }
    }

    /**
     * The same header and footer views are handed to every new adapter, so they are moved out of
     * the row they were shown in before.
     */
    static void attach(ViewGroup frame, View view) {
        if (view.getParent() == frame) {
            return;
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        frame.removeAllViews();
        frame.addView(view);
    }
}
