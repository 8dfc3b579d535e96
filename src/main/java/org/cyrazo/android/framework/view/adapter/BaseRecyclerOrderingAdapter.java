/*
 * Binds each list entry to a data binding row of rowLayoutId, setting the params entries and the
 * item through brVariableId, with adapter position equal to list index. Drags start from the touch
 * listener that onCreateViewHolder puts on a row's handle: it hands the holder to dragListener,
 * and the item touch helper behind that listener then reports moves, inserts and swipes back
 * through the ItemTouchHelperAdapter methods. Each of those methods changes the shared list first
 * and notifies afterwards. This way getItemCount and later binds already see the new contents when
 * the RecyclerView queries them.
 */
package org.cyrazo.android.framework.view.adapter;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.cyrazo.android.framework.R;
import org.cyrazo.android.framework.view.util.ItemTouchHelperAdapter;
import org.cyrazo.android.framework.view.util.OnStartDragListener;

/**
 * Adapter of BaseOrderListFragment. Rows are bound like in BaseRecyclerAdapter; items are moved,
 * added and removed in the list itself (kept, not copied), so it always holds the current order.
 * Touching a row's drag handle (R.id.drag_handle_view) starts a drag.
 */
public class BaseRecyclerOrderingAdapter extends RecyclerView.Adapter<BaseRecyclerBinding> implements ItemTouchHelperAdapter {

    protected Context context;
    protected int rowLayoutId;
    protected ArrayList list;
    protected int brVariableId;
    protected HashMap<Integer, Object> params;
    protected OnStartDragListener dragListener;

    public BaseRecyclerOrderingAdapter(Context context, int rowLayoutId, ArrayList list, int brVariableId,
                                       HashMap<Integer, Object> params, OnStartDragListener dragListener) {
        this.context = context;
        this.rowLayoutId = rowLayoutId;
        this.list = list;
        this.brVariableId = brVariableId;
        this.params = params;
        this.dragListener = dragListener;
    }

    /**
     * Resource 0 clears the image.
     */
    @BindingAdapter("imageResource")
    public static void setImageResource(ImageView view, int resId) {
        if (resId == 0) {
            view.setImageDrawable(null);
        } else {
            view.setImageResource(resId);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public BaseRecyclerBinding onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), rowLayoutId, parent, false);
        final BaseRecyclerBinding holder = new BaseRecyclerBinding(binding);

        // The handle is looked up once per holder. Rows whose layout has no R.id.drag_handle_view
        // can't start a drag by touch.
        View handle = holder.itemView.findViewById(R.id.drag_handle_view);
        if (handle != null) {
            handle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the first touch of a gesture starts the drag. Returning false leaves
                    // the event unconsumed, so the handle and its parents still get it.
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        // The holder is captured when it is created. When the holder is recycled
                        // for another position, the drag follows whatever item it shows at that
                        // time.
                        dragListener.onStartDrag(holder);
                    }
                    return false;
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerBinding holder, int position) {
        // There is no header or footer here, so position is used directly as the list index.
        holder.bind(brVariableId, list.get(position), params);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Remove, then insert at toPosition in the shortened list. Example: [A,B,C,D] moved 0→2
        // becomes [B,C,D] and then [B,C,A,D], so A lands at index 2, as notifyItemMoved(0, 2)
        // reports.
        list.add(toPosition, list.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onItemAdded(int firstPosition, Object item) {
        // firstPosition may equal list.size() to append. A larger or negative index makes
        // ArrayList throw before anything is notified.
        list.add(firstPosition, item);
        notifyItemInserted(firstPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        list.remove(position);
        notifyItemRemoved(position);
    }
}
