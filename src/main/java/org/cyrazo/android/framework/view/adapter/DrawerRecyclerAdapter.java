/*
 * Builds the drawer rows from items, with the header view wrapped in a FrameLayout holder whose
 * contents BaseRecyclerAdapter.attach swaps in at bind time. Adapter positions map to list indexes
 * through getRealPosition, which subtracts one when a header exists. Click handling goes through
 * isItemClick. onBindViewHolder disables rows that are not DrawerMenuItems, so the clickable rows
 * and the enabled rows agree.
 */
package org.cyrazo.android.framework.view.adapter;

import android.content.Context;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.cyrazo.android.framework.R;
import org.cyrazo.android.framework.model.drawer.DrawerItem;
import org.cyrazo.android.framework.model.drawer.DrawerMenuItem;

/**
 * Drawer menu: an optional header view (row 0) followed by one row_drawer_menu row (icon and
 * title) per DrawerItem. Only DrawerMenuItem rows are clickable.
 */
public class DrawerRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private Context context;
    private ArrayList<DrawerItem> items;
    private ViewGroup header;

    static class ItemHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        ItemHolder(View v) {
            super(v);
            // Views are looked up once per holder rather than on every bind.
            icon = (ImageView) v.findViewById(R.id.icon);
            title = (TextView) v.findViewById(R.id.title);
        }
    }

    public DrawerRecyclerAdapter(Context context, RecyclerView recyclerView, ArrayList<DrawerItem> items, ViewGroup header) {
        this.context = context;
        this.items = items;
        this.header = header;
    }

    @Override
    public int getItemCount() {
        return items.size() + (header != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the header, and only when one was given.
        return (header != null && position == 0) ? TYPE_HEADER : TYPE_ITEM;
    }

    /**
     * Index in the item list of the row at the adapter position.
     */
    public int getRealPosition(int position) {
        return position - (header != null ? 1 : 0);
    }

    /**
     * True only for rows of DrawerMenuItems, never for the header or plain DrawerItems.
     */
    public boolean isItemClick(int position) {
        int index = getRealPosition(position);
        // Example with a header and 3 items: position 0 fails the type test, position 3 maps to
        // index 2 and passes, and position 4 maps to index 3, which is not below size. The
        // position >= 0 test rejects negative positions such as RecyclerView.NO_POSITION.
        return position >= 0 && getItemViewType(position) == TYPE_ITEM && index < items.size()
                && items.get(index) instanceof DrawerMenuItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            FrameLayout frame = new FrameLayout(context);
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the frame.
            return new RecyclerView.ViewHolder(frame) {};
        }
        View v = LayoutInflater.from(context).inflate(R.layout.row_drawer_menu, parent, false);
        return new ItemHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_HEADER) {
            // The single header view is moved into whichever frame is binding it.
            BaseRecyclerAdapter.attach((ViewGroup) holder.itemView, header);
            return;
        }

        DrawerItem item = items.get(getRealPosition(position));
        ItemHolder row = (ItemHolder) holder;
        row.title.setText(item.getTitle());
        // Icon 0 means no icon. The else branch resets recycled rows, and GONE also frees the
        // icon's space.
        if (item.getIcon() != 0) {
            row.icon.setImageDrawable(AppCompatResources.getDrawable(context, item.getIcon()));
            row.icon.setVisibility(View.VISIBLE);
        } else {
            row.icon.setImageDrawable(null);
            row.icon.setVisibility(View.GONE);
        }
        row.itemView.setEnabled(item instanceof DrawerMenuItem);
    }
}
