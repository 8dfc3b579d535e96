/*
 * Shows an image content item as a sized, aligned thumbnail, with a second row used while
 * dragging. loadContent builds that row from two equal halves: a preview of the same image, and a
 * drop area with a dotted background and an add icon. It then loads the image file into both
 * thumbnails and calls render to size and align the main one. showDragContent and hideDragContent
 * switch between the main thumbnail and the drag row, and setDragActive and setDragDisabled
 * restyle the drop area. The constructor runs loadContent before the inflated layout is added to
 * this view.
 */
package org.cyrazo.android.framework.cms.view.content;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.content.ContentImage;
import org.cyrazo.android.framework.util.Util;

public class ContentImageView extends ContentView {
    public ImageView imageThumb;
    RelativeLayout itemLayoutContent;

    // Drag
    public LinearLayout dragContainer;
    /**
     * The right half of the drag row; it is the region isDragAreaTarget tests against.
     */
    public RelativeLayout dragAreaContainer;

    public ImageView dragImageThumb;
    public RelativeLayout dragArea;
    public ImageView dragAddIcon;

    public ContentImageView(Context context, ContentImage content) {
        super(context, content);

        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        itemLayoutContent = (RelativeLayout) layoutInflater.inflate(
                R.layout.row_wysiwyg_content_image, null);
        imageThumb = (ImageView) itemLayoutContent.findViewById(R.id.image);
        dragContainer = (LinearLayout) itemLayoutContent
                .findViewById(R.id.dragContent);

        loadContent();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(itemLayoutContent, params);
    }

    /**
     * The hit rectangle is in the drag row's coordinates, because dragAreaContainer is a direct
     * child of dragContainer, so x and y must be in that space.
     */
    public boolean isDragAreaTarget(int x, int y) {
        Rect r = new Rect();
        dragAreaContainer.getHitRect(r);
        return r.contains(x, y);
    }

    public void setDragActive() {
        dragArea.setBackgroundColor(ContextCompat.getColor(getContext(),
                R.color.background_separator));
        dragAddIcon.setImageDrawable(AppCompatResources.getDrawable(getContext(),
                R.drawable.ic_add_action));
    }

    public void setDragDisabled() {
        dragArea.setBackgroundDrawable(ContextCompat.getDrawable(getContext(),
                R.drawable.bkg_image_drag_separator_dot));
        dragAddIcon.setImageDrawable(AppCompatResources.getDrawable(getContext(),
                R.drawable.ic_add_separator));
    }

    public void clearDrag() {

    }

    /**
     * Resets the drop area to its dotted, disabled look first, so the next drag starts from the
     * idle style.
     */
    public void hideDragContent() {
        setDragDisabled();
        if (dragContainer.getVisibility() == View.VISIBLE) {
            dragContainer.setVisibility(View.GONE);
        }
        if (imageThumb.getVisibility() == View.GONE || imageThumb.getVisibility() ==  View.INVISIBLE) {
            imageThumb.setVisibility(View.VISIBLE);
        }
    }

    public void showDragContent() {
        if (dragContainer.getVisibility() == View.GONE) {
            dragContainer.setVisibility(View.VISIBLE);
        }

        if (imageThumb.getVisibility() == View.VISIBLE) {
            // INVISIBLE rather than GONE keeps the thumbnail's space in the layout while the drag
            // row is shown over it.
            imageThumb.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initializeListeners(Object listener) {

    }

    /**
     * Only updates the model; the thumbnail moves on the next render.
     */
    public void setAlign(String align) {
        content.setAlign(align);
    }

    /**
     * The model's fill-width flag picks which helper scales the stored width and height to the
     * screen; index 0 is used as width and 1 as height.
     */
    public void render() {
        int[] dimensions;
        if (((ContentImage) content).getFillWidth()) {
            dimensions = Util.Image
                    .getImageSizeFillScreen(getContext(),
                            ((ContentImage) content).getWidth(),
                            ((ContentImage) content).getHeight());
        } else {
            dimensions = Util.Image
                    .getImageSizeByScreen(getContext(),
                            ((ContentImage) content).getWidth(),
                            ((ContentImage) content).getHeight());
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                dimensions[0], dimensions[1]);
        // set alignment
        if (content.getAlign().equals("left")) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else if (content.getAlign().equals("center")) {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (content.getAlign().equals("right")) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        imageThumb.setLayoutParams(params);
    }

    public void loadContent() {
        // Each half of the drag row is as tall as it is wide when the row spans the display, e.g.
        // 1080 / 2 = 540 px.
        float screenWidth = Util.Env.getDisplayWidth(getContext()) / 2.0f;
        if (Util.Env
                .isDoubleLandscape(getContext())) {
            // In double landscape the media column's width is taken off first, e.g. (1920 - 600) /
            // 2 = 660 px.
            screenWidth = (Util.Env
                    .getDisplayWidth(getContext()) - getContext().getResources()
                    .getDimension(R.dimen.media__column_width)) / 2.0f;
        }

        // drag image container
        dragContainer.removeAllViews();

        RelativeLayout dragLayout = new RelativeLayout(getContext());
        // Zero width with weight 0.5 splits the row evenly between preview and drop area.
        LinearLayout.LayoutParams dragContainerParams = new LinearLayout.LayoutParams(
                0, (int) screenWidth, 0.5f);
        dragLayout.setLayoutParams(dragContainerParams);
        dragContainer.addView(dragLayout);

        dragImageThumb = new ImageView(getContext());
        dragImageThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        dragImageThumb.setAdjustViewBounds(true);
        dragLayout.addView(dragImageThumb);
        RelativeLayout.LayoutParams dragImageThumbParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        dragImageThumbParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        dragImageThumbParams.addRule(RelativeLayout.CENTER_VERTICAL);
        dragImageThumb.setLayoutParams(dragImageThumbParams);

        // drag placeholder
        dragAreaContainer = new RelativeLayout(getContext());
        LinearLayout.LayoutParams dragAreaParams = new LinearLayout.LayoutParams(
                0,(int) screenWidth, 0.5f);
        dragAreaContainer.setLayoutParams(dragAreaParams);
        dragContainer.addView(dragAreaContainer);

        // draw seperator with dash img
        dragArea = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams dragAreaLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        int marginDragArea = (int) getContext().getResources().getDimension(R.dimen.margin_layout);
        dragAreaLayoutParams.setMargins(marginDragArea, marginDragArea, marginDragArea, marginDragArea);
        dragArea.setLayoutParams(dragAreaLayoutParams);
        dragArea.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bkg_image_drag_separator_dot));
        dragAreaContainer.addView(dragArea);

        int size = (int) getContext().getResources().getDimension(R.dimen.tile_56);
        RelativeLayout.LayoutParams dragAddIconParams = new RelativeLayout.LayoutParams(size, size);
        dragAddIconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        dragAddIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        dragAddIcon = new ImageView(getContext());
        dragAddIcon.setLayoutParams(dragAddIconParams);
        dragAddIcon.setImageDrawable(AppCompatResources.getDrawable(getContext(),
                R.drawable.ic_add_separator));
        dragArea.addView(dragAddIcon);

        // load image
        if (((ContentImage) content).getFilename() != null) {
            String entityPath = getContext().getFilesDir().getAbsolutePath()
                    + "/tmp/" + ((ContentImage) content).getFilename();
            File entityFile = new File(entityPath);
            if (entityFile.exists()) {

                // NO_CACHE makes Picasso read the file from disk instead of its memory cache, so a
                // changed file under the same name shows its new content.
                Picasso.with(getContext()).load(entityFile).memoryPolicy(MemoryPolicy.NO_CACHE).fit().centerCrop()
                        .into(imageThumb);
                Picasso.with(getContext()).load(entityFile).memoryPolicy(MemoryPolicy.NO_CACHE).fit().centerCrop()
                        .into(dragImageThumb);


            }
        }
        // render runs here before the async loads finish; fit() in the loads waits for the
        // laid-out size.
        render();
    }

    public ContentImage getCurrentItem() {
        return (ContentImage) content;
    }

}
