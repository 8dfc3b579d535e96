/*
 * Watches every touch the RecyclerView sees and feeds it to a GestureDetector. A confirmed tap is
 * handled in onInterceptTouchEvent, which finds the row under the finger and checks whether the
 * touch fell on the secondary action view. A long press is handled inside the detector's own
 * callback. Both paths look the row up from the event coordinates and skip rows without an adapter
 * position.
 */
package org.cyrazo.android.framework.view.widget.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import org.cyrazo.android.framework.R;

/**
 * Reports taps and long presses on the rows of a RecyclerView with their adapter position. A tap
 * inside the row's R.id.list_secondary_action view is reported as a secondary click. Touches are
 * never consumed, so views inside the rows keep their own click handling.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View view, int position);

        void onItemLongClick(RecyclerView recyclerView, View view, int position);

        void onItemSecondaryClick(RecyclerView recyclerView, View view, int position);
    }

    private final RecyclerView recyclerView;
    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, RecyclerView recyclerView, OnItemClickListener listener) {
        this.recyclerView = recyclerView;
        this.listener = listener;
        // Returning true from onSingleTapUp makes the detector's onTouchEvent report the tap,
        // which onInterceptTouchEvent uses as its trigger.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The long press arrives from the detector rather than through the return value,
                // so the row is looked up again from the event coordinates.
                View child = RecyclerItemClickListener.this.recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && RecyclerItemClickListener.this.listener != null) {
                    int position = RecyclerItemClickListener.this.recyclerView.getChildAdapterPosition(child);
                    // NO_POSITION marks a row that is being removed or not yet bound; such rows
                    // are ignored.
                    if (position != RecyclerView.NO_POSITION) {
                        RecyclerItemClickListener.this.listener.onItemLongClick(RecyclerItemClickListener.this.recyclerView, child, position);
                    }
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        // The detector is fed before the listener check, so it sees every event of the gesture
        // either way.
        if (gestureDetector.onTouchEvent(e) && listener != null) {
            View child = view.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                int position = view.getChildAdapterPosition(child);
                if (position != RecyclerView.NO_POSITION) {
                    View secondary = child.findViewById(R.id.list_secondary_action);
                    // A hidden secondary view never catches a tap; the row's main click applies
                    // there.
                    if (secondary != null && secondary.getVisibility() == View.VISIBLE && isInside(view, secondary, e)) {
                        listener.onItemSecondaryClick(view, child, position);
                    } else {
                        listener.onItemClick(view, child, position);
                    }
                }
            }
        }
        // Always false, so RecyclerView keeps passing the touch to its children and can still
        // scroll.
        return false;
    }

    private static boolean isInside(RecyclerView recyclerView, View v, MotionEvent e) {
        Rect bounds = new Rect();
        // getDrawingRect gives the bounds in the view's own coordinates; the offset maps them into
        // the RecyclerView's, the same space as the event's x and y.
        v.getDrawingRect(bounds);
        recyclerView.offsetDescendantRectToMyCoords(v, bounds);
        return bounds.contains((int) e.getX(), (int) e.getY());
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
