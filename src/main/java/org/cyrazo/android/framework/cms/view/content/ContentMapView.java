/*
 * Shows a map content item as a thumbnail that Picasso loads from the model's map URL,
 * center-cropped to the view's size. render computes that size from the model's width and height
 * and the fill-width flag, and places the image left, center or right. The constructor loads and
 * sizes the thumbnail before adding the inflated layout to this view.
 */
package org.cyrazo.android.framework.cms.view.content;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.content.ContentMap;
import org.cyrazo.android.framework.util.Util;

public class ContentMapView extends ContentView {
    public ImageView mapThumb;
    RelativeLayout itemLayoutContent;

    @SuppressLint("InflateParams")
    public ContentMapView(Context context, ContentMap content) {
        super(context, content);

        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        itemLayoutContent = (RelativeLayout) layoutInflater.inflate(
                R.layout.row_wysiwyg_content_map, null);
        mapThumb = (ImageView) itemLayoutContent.findViewById(R.id.mapThumb);

        loadContent();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(itemLayoutContent, params);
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
     * Index 0 of the helper result is the width and index 1 the height; an align value other than
     * left, center or right adds no placement rule.
     */
    public void render() {
        int[] dimensions;
        if (((ContentMap) content).getFillWidth()) {
            dimensions = Util.Image
                    .getImageSizeFillScreen(getContext(),
                            ((ContentMap) content).getWidth(),
                            ((ContentMap) content).getHeight());
        } else {
            dimensions = Util.Image
                    .getImageSizeByScreen(getContext(),
                            ((ContentMap) content).getWidth(),
                            ((ContentMap) content).getHeight());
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

        mapThumb.setLayoutParams(params);
    }

    public void loadContent() {
        // The load runs asynchronously and fit() waits for a measured size, so render below sets
        // that size before the image arrives.
        Picasso.with(mapThumb.getContext()).load(((ContentMap) content).getMapUrl()).fit().centerCrop().into(mapThumb);
        render();
    }

}
