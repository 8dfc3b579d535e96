/*
 * Shows a gallery content item as a grid of thumbnail cells that is built at runtime inside an
 * inflated layout, with an animated progress indicator. render(boolean) throws away and rebuilds
 * every row from the model's image entity list and column count. In drag mode it appends one extra
 * cell holding a drop area with an add icon, and stores that cell and its children in the public
 * drag fields. showDragContent and hideDragContent rebuild only when the drag state really
 * changes. setDragActive and setDragDisabled restyle the drop area, so they need a drag-mode
 * render to have run first, because dragArea and dragAddIcon are assigned only there.
 */
package org.cyrazo.android.framework.cms.view.content;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import java.io.File;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.content.ContentGallery;
import org.cyrazo.android.framework.util.Util;

public class ContentGalleryView extends ContentView {

    public RelativeLayout itemLayoutContent;
    public LinearLayout gallery;
    /**
     * Records whether the last render included the drop cell; showDragContent and hideDragContent
     * compare against it to skip rebuilds that would change nothing.
     */
    boolean isDrag = false;
    public RelativeLayout dragAreaContainer;
    public RelativeLayout dragArea;
    public ImageView dragAddIcon;
    ImageView progress;

    public ContentGalleryView(Context context, ContentGallery content) {
        super(context, content);

        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        itemLayoutContent = (RelativeLayout) layoutInflater.inflate(
                R.layout.row_wysiwyg_content_gallery, null);

        gallery = (LinearLayout) itemLayoutContent
                .findViewById(R.id.gallerycontainer);

        // The progress drawable must implement Animatable or the cast throws; it is started once
        // here, and afterwards only its visibility is toggled by showProgress and hideProgress.
        progress = (ImageView) itemLayoutContent.findViewById(R.id.progress);
        ((Animatable) progress.getDrawable()).start();

        addView(itemLayoutContent, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // The first build never contains the drop cell, because loadContent renders with drag off.
        loadContent();
    }

    public void showProgress() {
        progress.setVisibility(VISIBLE);
    }

    public void hideProgress() {
        progress.setVisibility(GONE);
    }

    /**
     * getHitRect reports the gallery container's bounds in its parent's coordinates, so x and y
     * must be given in that same space.
     */
    public boolean isDragAreaTarget(int x, int y) {
        Rect r = new Rect();
        gallery.getHitRect(r);
        return r.contains(x, y);
    }

    @Override
    public void initializeListeners(Object listener) {
    }

    public void loadContent() {
        render();
    }

    public void showDragContent() {
        if (!isDrag) {
            render(true);
        }
    }

    public void hideDragContent() {
        if (isDrag) {
            render(false);
        }
    }

    /**
     * dragArea and dragAddIcon stay null until render(true) has run, and after render(false) they
     * still point at the detached views of the previous drag grid.
     */
    public void setDragActive() {
        dragArea.setBackgroundColor(ContextCompat.getColor(getContext(),
                R.color.background_separator));
        dragAddIcon.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_add_action));
    }

    public void setDragDisabled() {
        dragArea.setBackgroundDrawable(ContextCompat.getDrawable(getContext(),
                R.drawable.bkg_image_drag_separator_dot));
        dragAddIcon.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_add_separator));
    }

    public void render() {
        render(false);
    }

    /**
     * Removes every row and builds numRows by numItemsCol cells, so the grid always reflects the
     * current entity list and flag; the flag is stored first so isDrag() matches what is drawn.
     */
    public void render(boolean isDrag) {
        this.isDrag = isDrag;
        int numItems = ((ContentGallery) content).imageEntities.size();
        int numItemsTotal = numItems;

        // one extra cell for the drop target while dragging
        if (isDrag) {
            numItemsTotal++;
        }

        int numItemsCol = ((ContentGallery) content).numCols;
        // Each cell gets an equal share of the row width, e.g. 3 columns give a weight of about
        // 0.333 per cell.
        float weight = 1f / numItemsCol;

        // The row height equals one column's share of the display width, so cells come out square
        // when the gallery spans the display, e.g. 1080 px / 3 columns = 360 px.
        float heightPerItem = Util.Env.getDisplayWidth(getContext())
                / (float) numItemsCol;

        /*
         * Num Rows Formula We know 1 cell grows into a square based on the
         * numItemCols, therefore we can make quick calculations of how high the
         * gallery view is in grid format by dividing numTiles by numItemsCols
         * and we round upwards.
         */
        if (Util.Env.isDoubleLandscape(getContext())) {
            // In double landscape, the media column's width is taken off before dividing, e.g.
            // (1920 - 600) / 3 = 440 px per row.
            heightPerItem = (Util.Env.getDisplayWidth(getContext())
                    - getContext().getResources().getDimension(
                    R.dimen.media__column_width))
                    / numItemsCol;
        }

        // Ceiling division: 7 images plus the drop cell is 8 cells; with 3 columns 8 / 3 = 2 rows,
        // and 2 * 3 = 6 < 8 adds a third row.
        int numRows = numItemsTotal / numItemsCol;
        if (numRows * numItemsCol < numItemsTotal) {
            numRows = numRows + 1;
        }

        /*
         * Render layout of grids
         */
        gallery.removeAllViews();
        int count = 0;
        for (int i = 0; i < numRows; i++) {
            LinearLayout row = new LinearLayout(getContext());
            LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, (int) heightPerItem);
            row.setLayoutParams(rowLayoutParams);
            row.setOrientation(LinearLayout.HORIZONTAL);

            // Every row gets all numItemsCol cells, even past the last item, so the widths stay
            // equal; the extra cells stay empty.
            for (int j = 0; j < numItemsCol; j++) {
                RelativeLayout layout = new RelativeLayout(getContext());
                layout.setLayoutParams(new LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.MATCH_PARENT, weight));
                row.addView(layout);

                // Add grid element to layout
                if (count < ((ContentGallery) content).imageEntities.size()) {
                    // Cells whose index is below the image count get a center-cropped thumbnail
                    // that fills the cell inside a fixed margin.
                    ImageView imageView = new ImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setAdjustViewBounds(true);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    int margin = (int)getContext().getResources().getDimension(R.dimen.media__gallery_thumb_margin);
                    layoutParams.setMargins(margin, margin, margin, margin);
                    imageView.setLayoutParams(layoutParams);
                    // A null entity still takes its cell but leaves the image blank.
                    if (((ContentGallery) content).imageEntities.get(count) != null) {
                        // Images are read from the tmp folder under the app's files directory by
                        // entity name; a missing file also leaves the cell blank.
                        String entityPath = getContext().getFilesDir()
                                .getAbsolutePath()
                                + "/tmp/"
                                + ((ContentGallery) content).imageEntities
                                .get(count).name;
                        File entityFile = new File(entityPath);
                        if (entityFile.exists()) {
                            Picasso.with(getContext())
                                    .load(entityFile)
                                    .fit()
                                    .centerCrop()
                                    .into(imageView);

                        }
                    }
                    layout.addView(imageView);
                } else if (count == ((ContentGallery) content).imageEntities
                        .size() && isDrag) {
                    // The drop cell goes only at the index just past the last image, and only in
                    // drag mode.
                    dragArea = new RelativeLayout(getContext());
                    RelativeLayout.LayoutParams dragAreaParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    int marginDragArea = (int)getContext().getResources().getDimension(R.dimen.margin_layout);
                    dragAreaParams.setMargins(marginDragArea, marginDragArea, marginDragArea, marginDragArea);
                    dragArea.setLayoutParams(dragAreaParams);

                    dragAddIcon = new ImageView(getContext());
                    dragAddIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    dragAddIcon.setAdjustViewBounds(true);
                    int size = (int)getContext().getResources().getDimension(R.dimen.tile_56);
                    RelativeLayout.LayoutParams dragAddIconParams = new RelativeLayout.LayoutParams(
                            size, size);
                    dragAddIconParams
                            .addRule(RelativeLayout.CENTER_HORIZONTAL);
                    dragAddIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    dragAddIcon.setLayoutParams(dragAddIconParams);
                    dragAddIcon.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_add_separator));
                    dragArea.addView(dragAddIcon);
                    layout.addView(dragArea);
                    // The whole cell, not just the inner area, is kept as the drop container.
                    dragAreaContainer = layout;
                }
                count++;
            }
            gallery.addView(row);
        }
    }

    public boolean isDrag() {
        return isDrag;
    }

    /**
     * Changes the flag without rebuilding, so the next showDragContent or hideDragContent decides
     * from this value rather than from what is drawn.
     */
    public void setDrag(boolean isDrag) {
        this.isDrag = isDrag;
    }

}
