/*
 * Base LinearLayout for form elements: the two-argument constructor has the subclass read its
 * styled attributes in initAttrs, and initLabel later shows or hides a label found by id in the
 * inflated layout.
 */
package org.cyrazo.android.framework.view.element;

import android.content.Context;
import android.databinding.InverseBindingListener;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Random;

import org.cyrazo.android.framework.R;

/**
 * Base for labelled form elements. Subclasses inflate layout themselves, then call initLabel.
 */
public abstract class ElementView extends LinearLayout {
	public String fragmentTag;
	InverseBindingListener listener;
	public ViewGroup layout;
	String labelText;
	TextView labelTextView;
	public Integer layoutId;

	public ElementView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The subclass override runs before the subclass's own field initializers, so any field it
		// sets that has an initializer is overwritten.
		initAttrs(attrs);
	}

	public abstract void initAttrs(AttributeSet attrs);
	public ElementView(Context context) {
		super(context);
	}

	public String getLabelText() {
		return labelText;
	}

	public void setLabelText(String labelText) {
		labelTextView.setText(labelText);
		this.labelText = labelText;
	}

	public void initLabel() {
		labelTextView = (TextView) layout.findViewById(R.id.label);
		if (labelTextView != null) {
			Random rand = new Random();
			// Replaces R.id.label with a random id below 1,000,000,000, so a second initLabel on
			// the same layout finds no label.
			labelTextView.setId(rand.nextInt(1000000000));
			if (labelText != null) {
				labelTextView.setVisibility(View.VISIBLE);
				labelTextView.setText(labelText);
			}
			else {
				labelTextView.setVisibility(View.GONE);
			}
		}
	}

	public abstract void disable();
	public abstract void enable();
}
