/*
 * Shows a YouTube content item as a thumbnail image that is sized to the screen and aligned by the
 * item's align value. The constructor inflates the video row and finds the preview ImageView. It
 * then calls loadContent, which starts a Picasso load of the thumbnail and calls render to set the
 * thumbnail's size and alignment. setAlign changes only the model, so render must run again before
 * the change shows.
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
import org.cyrazo.android.framework.cms.model.content.ContentYoutube;
import org.cyrazo.android.framework.util.Util;

public class ContentYoutubeView extends ContentView {
	public ImageView videoThumb;
	RelativeLayout itemLayoutContent;

	@SuppressLint("InflateParams")
	public ContentYoutubeView(Context context, ContentYoutube content) {
		super(context, content);

		// Inflate layout item content
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		itemLayoutContent = (RelativeLayout) layoutInflater.inflate(
				R.layout.row_wysiwyg_content_video, null);
		videoThumb = (ImageView) itemLayoutContent
				.findViewById(R.id.embedvideopreview);

        // Render content
		loadContent();

		addView(itemLayoutContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	public void setAlign(String align) {
		content.setAlign(align);
	}

	public void render() {
		int[] imageSize;

		// The fill-width flag chooses which Util sizing helper turns the item's width and height
		// into a two-element array, read as width then height for the layout params.
		if (((ContentYoutube) content).getFillWidth()) {
			imageSize = Util.Image.getImageSizeFillScreen(getContext(), ((ContentYoutube) content).getWidth(), ((ContentYoutube) content).getHeight());
		}
		else {
			imageSize = Util.Image.getImageSizeByScreen(getContext(), ((ContentYoutube) content).getWidth(), ((ContentYoutube) content).getHeight());
		}
		RelativeLayout.LayoutParams rlp = null;

		rlp = new RelativeLayout.LayoutParams(
				imageSize[0], imageSize[1]);

		// Any value other than left, center or right adds no rule, so the thumbnail stays at
		// RelativeLayout's default top-left position.
		if (content.getAlign().equals("left"))
			rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		else if (content.getAlign().equals("center"))
			rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		else if (content.getAlign().equals("right"))
			rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		videoThumb.setLayoutParams(rlp);
	}

	public void loadContent() {
		// fit() waits until the ImageView has a measured size, then centerCrop scales the image to
		// cover it and crops the overflow, so the size set by render decides the visible crop.
		Picasso.with(videoThumb.getContext())
				.load(((ContentYoutube) content).getThumbUrl()).fit()
				.centerCrop().into(videoThumb);

		render();
	}

	/**
	 * The thumbnail takes no external listeners, so the object passed in is ignored.
	 */
	@Override
	public void initializeListeners(Object context) {
		
	}
	
}
