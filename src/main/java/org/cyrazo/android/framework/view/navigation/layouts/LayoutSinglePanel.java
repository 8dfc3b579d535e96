/*
 * Describes a layout with one panel, tagged "Panel", which is listed for every request, titles
 * every screen and answers back with BaseLayout.DOUBLEBACK. It uses no animation: getAnimation
 * returns null and init does nothing.
 */
package org.cyrazo.android.framework.view.navigation.layouts;

import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;

import org.cyrazo.android.framework.activity.BaseFragmentActivity;

public class LayoutSinglePanel extends BaseLayout {

    public static String PANEL = "Panel";

	public LayoutSinglePanel(final BaseFragmentActivity activity) {
		super(activity);
		this.tags.add(PANEL);
		this.setTags(this.tags);
	}

	@Override
	public ArrayList<String> getShowList(String tag) {
		ArrayList<String> tabs = new ArrayList<String>();
		tabs.add(PANEL);
		return tabs;
	}

	@Override
	public String getBackAction(String currentTag) {
		return BaseLayout.DOUBLEBACK;
	}

	@Override
	public String getTabForTitle(String tag) {
		return PANEL;
	}

	@Override
	public View.OnClickListener getAlternativeDrawerClickListener() {
		return null;
	}

	@Override
	public Integer getAlternativeDrawerIcon() {
		return null;
	}

	@Override
	public ArrayList<ObjectAnimator> getAnimation(String tag, BaseFragmentActivity layout) {
		// Returns null rather than an empty list, so this layout supplies no animator list.
		return null;
	}

	@Override
	public String getDrawerPosition(String tag) {
		// Echoes the given tag, whereas both multi-panel layouts answer LEFT for every tag.
		return tag;
	}

	@Override
	public void init(String tag) {
	}
	
}
