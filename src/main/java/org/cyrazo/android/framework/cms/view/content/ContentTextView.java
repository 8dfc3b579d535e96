/*
 * Wraps an HtmlEditText inside an inflated row layout so one text content item can be shown and
 * edited as styled HTML. The constructor hands the item to the superclass, inflates the row, finds
 * the edit text in it, renders the item's HTML into it and only then attaches the row. loadContent
 * needs htmlEditText to be set first. The remaining methods pass listeners, selection callbacks
 * and focus clearing through to that edit text.
 */
package org.cyrazo.android.framework.cms.view.content;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.Random;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.model.content.ContentText;
import org.cyrazo.android.framework.util.html.Html;
import org.cyrazo.android.framework.view.widget.HtmlEditText;

public class ContentTextView extends ContentView {
	/**
	 * Public so callers can reach the editor directly as well as through the forwarding setters
	 * below.
	 */
	public HtmlEditText htmlEditText;
	RelativeLayout itemLayoutContent;

	/**
	 * Casts the shared content field, so it throws ClassCastException if this view was built with
	 * content that is not a ContentText.
	 */
	public ContentText getCurrentItem() {
		return (ContentText) content;
	}

	public void setCurrentItem(ContentText contentText) {
		this.content = contentText;
	}

	@SuppressLint("InflateParams")
	public ContentTextView(Context context, Content currentItem) {
		super(context, currentItem);
        // The view takes the full parent width and only the height its text needs.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(getResources().getColor(R.color.white));

        // Inflate layout item content
		Random rand = new Random();
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		itemLayoutContent = (RelativeLayout) layoutInflater.inflate(
				R.layout.row_wysiwyg_content_text, null);
		htmlEditText = (HtmlEditText) itemLayoutContent
				.findViewById(R.id.textContent);
		// Replaces the layout's fixed textContent id with a random one in [0, 1000000000), so edit
		// texts inflated from the same layout for several items do not all carry one id.
		htmlEditText.setId(rand.nextInt(1000000000));

		loadContent();

		addView(itemLayoutContent);
	}

	/**
	 * Only one branch runs: an object that implements both interfaces gets registered only as the
	 * IME back listener.
	 */
	public void initializeListeners(Object object) {
		// Item Listeners
		if (object instanceof HtmlEditText.OnKeyPreImeListener) {
			setOnEditTextImeBackListener((HtmlEditText.OnKeyPreImeListener)object);
		}
		else if (object instanceof ActionMode.Callback) {
			setEditTextCustomSelectionActionModeCallback((ActionMode.Callback)object);
		}
	}

	public void loadContent() {
		// A null text leaves the edit text with whatever the inflated layout gave it.
		if (((ContentText) content).getText() != null) {
			String html = ((ContentText) content).getText();
			htmlEditText.setText(Html.fromHtml(html, null, null, getContext()));
		}
	}

	public void setOnEditTextImeBackListener(HtmlEditText.OnKeyPreImeListener context) {
		htmlEditText.setOnEditTextImeBackListener(context);
	}

	public void setOnEditTextFocusChangeListener(View.OnFocusChangeListener context) {
		htmlEditText.setOnFocusChangeListener(context);
	}

	public void setOnEditTextTouchListener(View.OnTouchListener context) {
		htmlEditText.setOnTouchListener(context);
	}

	public void setEditTextCustomSelectionActionModeCallback(
			ActionMode.Callback aCallback) {
		htmlEditText.setCustomSelectionActionModeCallback(aCallback);
	}

	public void clearFocus() {
		htmlEditText.clearFocus();
	}

}
