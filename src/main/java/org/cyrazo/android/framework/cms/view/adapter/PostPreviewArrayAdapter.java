/*
 * Turns a post's list of content blocks into preview views, with one view class per content type
 * code. The constructor maps each block to its starting index, and getItemId hands that index out
 * as the block's id. getView reuses a recycled view only when its tag equals the block at that
 * position. Otherwise it builds a new view and tags it with the block. Every built view blocks
 * focus for its children, so the list row takes focus rather than the embedded content.
 */
package org.cyrazo.android.framework.cms.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.List;

import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.model.content.ContentGallery;
import org.cyrazo.android.framework.cms.model.content.ContentImage;
import org.cyrazo.android.framework.cms.model.content.ContentMap;
import org.cyrazo.android.framework.cms.model.content.ContentReadmore;
import org.cyrazo.android.framework.cms.model.content.ContentYoutube;
import org.cyrazo.android.framework.cms.view.content.ContentGalleryView;
import org.cyrazo.android.framework.cms.view.content.ContentImageView;
import org.cyrazo.android.framework.cms.view.content.ContentMapView;
import org.cyrazo.android.framework.cms.view.content.ContentReadmoreView;
import org.cyrazo.android.framework.cms.view.content.ContentTextView;
import org.cyrazo.android.framework.cms.view.content.ContentYoutubeView;

/**
 * An array adapter used to inflate the right view depending on the Content type
 */
public class PostPreviewArrayAdapter extends ArrayAdapter<Content> {

final int INVALID_ID = -1;
/**
 * The map is keyed by content equality: if two blocks are equal, the later index overwrites the
 * earlier, and both positions report that id.
 */
HashMap<Content, Integer> mIdMap = new HashMap<Content, Integer>();

Activity activity = null;
/**
 * This is the same list passed to the base adapter; getView reads blocks from it directly by
 * position.
 */
List<Content> objects = null;

public PostPreviewArrayAdapter(Activity activity, int resource, List<Content> objects) {
        super(activity, resource, objects);
        this.activity = activity;
        this.objects = objects;

        for (int i = 0; i < objects.size(); ++i) {
        mIdMap.put(objects.get(i), i);
        }
        }

@Override
public long getItemId(int position) {
        // Positions outside the list, or items without an id built in the constructor, give INVALID_ID.
        if (position < 0 || position >= getCount()) {
        return INVALID_ID;
        }
        Content item = getItem(position);
        Integer id = mIdMap.get(item);
        return id == null ? INVALID_ID : id;
        }

@Override
public boolean hasStableIds() {
        // The ids are tied to each block rather than to its position, so a block keeps the same id
        // wherever it sits in the list.
        return true;
        }

@Override
public View getView(int position, View convertView, ViewGroup parent) {

        LinearLayout v = null;

        // recycle the view never rebuild a tag we already rendered
        if( convertView != null &&
            convertView.getTag() != null &&
            convertView.getTag().equals(objects.get(position))) {
                return convertView;
        }

        // build the view
        switch (objects.get(position).getType())
        {
                case 0: // text
                        v = new ContentTextView(activity, objects.get(position));
                        // The text block is also made non-clickable and non-focusable, and its
                        // editor is disabled, so the preview text cannot be edited or take
                        // touches.
                        v.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        v.setClickable(false);
                        v.setFocusable(false);
                        ((ContentTextView)v).htmlEditText.setEnabled(false);
                        break;
                // Types 1 to 5 cast the block to the matching content subclass, so getType must
                // agree with the object's actual class.
                case 1: // image
                        v = new ContentImageView(activity, (ContentImage)objects.get(position));
                        v.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        break;
                case 2: // gallery
                        v = new ContentGalleryView(activity, (ContentGallery) objects.get(position));
                        v.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        break;
                case 3: // youtube
                        v = new ContentYoutubeView(activity, (ContentYoutube) objects.get(position));
                        v.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        break;
                case 4: // map
                        v = new ContentMapView(activity, (ContentMap) objects.get(position));
                        v.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        break;
                case 5: // readmore
                        v = new ContentReadmoreView(activity, (ContentReadmore) objects.get(position));
                        v.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        break;
        }

        // give it a tag so we can optimize the loading
        v.setTag(objects.get(position));

        // return the view
        return v;
}

}
