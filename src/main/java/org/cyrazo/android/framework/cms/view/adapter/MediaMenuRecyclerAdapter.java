/*
 * Adapts a list of media items into a row of tinted icons, one of which is highlighted as the
 * selection. The adapter keeps the caller's list reference. add and remove change that list and
 * then send the matching insert or remove notice, so only that row is updated. setSelection stores
 * the chosen position and rebinds every row, which clears the old highlight and draws the new one.
 */
package org.cyrazo.android.framework.cms.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.content.res.AppCompatResources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.util.Util;

public class MediaMenuRecyclerAdapter extends android.support.v7.widget.RecyclerView.Adapter<MediaMenuRecyclerAdapter.ViewHolder> {

private ArrayList<BaseMedia> mediaItems = null;
private Context context = null;
// current selected position
int selection = 0;

public class ViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {

    RelativeLayout container;
    ImageView image;

    public ViewHolder(View v) {
        super(v);
        image = (ImageView) v.findViewById(R.id.image);

        // The cast requires the inflated row's root view to be a RelativeLayout.
        container = (RelativeLayout) v;
    }
}

    public MediaMenuRecyclerAdapter(Context c, ArrayList<BaseMedia> medias) {
        this.mediaItems = medias;
        this.context = c;
    }

    public void add(int position, BaseMedia item) {
        mediaItems.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(BaseMedia item) {
        // The item must be in the list: indexOf gives -1 otherwise, and remove(-1) throws.
        int position = mediaItems.indexOf(item);
        mediaItems.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BaseMedia item = mediaItems.get(position);
        // The bound item is stored as the row's tag, so code holding the view can recover it.
        holder.container.setTag(item);

        // The drawable is wrapped and mutated so that its tint applies to this copy alone and does
        // not recolor other uses of the same icon resource.
        Drawable icon = DrawableCompat.wrap(AppCompatResources.getDrawable(context, item.getIcon())).mutate();

        if(position == selection) {

            DrawableCompat.setTint(icon, ContextCompat.getColor(context, R.color.accent));
            holder.image.setImageDrawable(icon);
        }
        else
        {
            // Unselected rows use the primary color in double-landscape layout and the action
            // color otherwise.
            if(Util.Env.isDoubleLandscape(context)) {
                DrawableCompat.setTint(icon, ContextCompat.getColor(context, R.color.primary));
                holder.image.setImageDrawable(icon);
            }
            else {
                DrawableCompat.setTint(icon, ContextCompat.getColor(context, R.color.action));
                holder.image.setImageDrawable(icon);
            }
        }
    }

    public void setSelection(int position)
    {
        selection = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mediaItems.size();
    }

    @Override
    public MediaMenuRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_media_panel_menu_item, parent, false);
        return new ViewHolder(v);
    }
}
