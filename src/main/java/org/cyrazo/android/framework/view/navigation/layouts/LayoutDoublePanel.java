/*
 * Manages a two-panel screen whose panels use the tags "Panel1" and "Panel2". When
 * Util.Env.isDoubleLandscape reports true, both panels show at once and no slide runs. Otherwise
 * one panel shows at a time, back from the right panel leads to the left one, and the right
 * panel's drawer button acts as back. init must run before getAnimation, because init installs
 * SimpleSlideRight when no animation is set and getAnimation calls whatever the inherited
 * animation field holds. Each animation finds the panel frames under R.id.root by tag plus "Frame"
 * and moves them by translation and alpha.
 */
package org.cyrazo.android.framework.view.navigation.layouts;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.ArrayList;

import org.cyrazo.android.framework.R;
import org.cyrazo.android.framework.activity.BaseFragmentActivity;
import org.cyrazo.android.framework.util.Util;

public class LayoutDoublePanel extends BaseLayout {

    /**
     * These tag strings are also used to find the frames, as the tag plus "Frame".
     * LayoutSearchDoublePanel declares the same two values.
     */
    public static String LEFT = "Panel1";
    public static String RIGHT = "Panel2";

	public LayoutDoublePanel(final BaseFragmentActivity activity) {
		super(activity);
		this.tags.add(LEFT);
		this.tags.add(RIGHT);
		this.setTags(this.tags);
		// The back arrow for the right panel is registered only when the panels are not shown side
		// by side. The key LayoutSearchDoublePanel.RIGHT holds the same "Panel2" text as RIGHT
		// here.
		if (!Util.Env.isDoubleLandscape(activity) ) {
			this.defaultDrawerIcons.put(LayoutSearchDoublePanel.RIGHT, R.drawable.toolbar_arrow_back);
			this.defaultDrawerClickListener.put(LayoutSearchDoublePanel.RIGHT, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.onBackPressed();
				}
			});
		}

	}

	@Override
	public android.view.View.OnClickListener getAlternativeDrawerClickListener() {
		return null;
	}

	@Override
	public Integer getAlternativeDrawerIcon() {
		return null;
	}

	@Override
	public String getBackAction(String currentTag) {
		// Right goes back to left, and left returns BaseLayout.DOUBLEBACK. Any other tag gives
		// null. Unlike the search layout, this method does not check the orientation.
		if (currentTag.equals(RIGHT)) {
			return LEFT;
		} else if (currentTag.equals(LEFT)) {
			return BaseLayout.DOUBLEBACK;
		}
		return null;
	}

	@Override
	public ArrayList<ObjectAnimator> getAnimation(String tag, BaseFragmentActivity layout) {
		// Passes the target tag and the currently selected tab to the animation. Both animations
		// in this file start their own AnimatorSet and return an empty list.
		return this.animation.execute(tag, this.selectedTab);
	}

	@Override
	public ArrayList<String> getShowList(String tag) {
		ArrayList<String> tabs = new ArrayList<String>();
		// In double landscape both tags are listed whatever tag is asked for. Otherwise only the
		// asked tag is listed, and an unknown tag yields an empty list.
		if (Util.Env.isDoubleLandscape(activity) ) {
			tabs.add(LEFT);
			tabs.add(RIGHT);
		} else {
			if (tag.equals(LEFT)) {
				tabs.add(LEFT);
			}else if (tag.equals(RIGHT)) {
				tabs.add(RIGHT);
			}
		}

		return tabs;
	}

	@Override
	public String getTabForTitle(String tag) {
		// In double landscape both panels share one title, taken from the left panel.
		if (Util.Env.isDoubleLandscape(activity) ) {
			return LEFT;
		} else {
			return tag;
		}
	}

	@Override
	public String getDrawerPosition(String tag) {
		// The drawer sits on the left panel for every tag.
		return LEFT;
	}

	@Override
	public void init(String tag) {
		// SimpleSlideRight is installed only when no animation was set, so a BothSlideRight set
		// before init is kept.
		if (this.animation == null) {
			this.setAnimation(new SimpleSlideRight());
		}
		this.animation.init(tag);		
	}

	// The right panel slides in from the right and fades in over the left panel
	public class SimpleSlideRight implements BaseAnimation {

		/**
		 * Does nothing; the animation reads the enclosing layout's activity field instead.
		 */
		@Override
		public void setActivity(Activity activity) {

		}

		@Override
		public ArrayList execute(String tag, String selectedTab) {
			// Reselecting the current tab runs no animation and just snaps the frames to their
			// resting positions through init.
			if(tag.equals(selectedTab)) {
				init(tag);
				return new ArrayList<ObjectAnimator>();
			}
			// no animation when both panels are shown side by side
			if (Util.Env.isDoubleLandscape(activity)) {
				return new ArrayList<ObjectAnimator>();
			}

			final View root = activity.findViewById(R.id.root);
			final View left = root.findViewWithTag(LEFT+"Frame");
			final View right = root.findViewWithTag(RIGHT+"Frame");
			AnimatorSet as = new AnimatorSet();
			
			if(tag.equals(RIGHT)) {
				// Worked case: with a window width of 1080 and a left frame width of 1080, the
				// right frame is first placed off screen at x=1080. It is then animated from
				// left.getWidth() to 0 while its alpha goes from 0 to 1 over 250 ms.
				Point windowSize = new Point();
				activity.getWindowManager().getDefaultDisplay().getSize(windowSize);
				right.setTranslationY(0);
				right.setTranslationX(windowSize.x);
				ObjectAnimator translate = ObjectAnimator.ofFloat(right, "translationX", new float[] {left.getWidth(), 0f});
				ObjectAnimator fadeIn = ObjectAnimator.ofFloat(right, "alpha", new float[] {0f, 1f});
				translate.setInterpolator(new AccelerateDecelerateInterpolator());
				as.playTogether(fadeIn,translate);
			} else if (tag.equals(LEFT))	{
				// Going back slides the right frame from 0 out to left.getWidth() and fades it
				// from 1 to 0. The alpha is set to 1 up front, matching the fade's first value
				// before the set starts.
				ObjectAnimator translate = ObjectAnimator.ofFloat(right, "translationX", new float[] {0f, left.getWidth()});
				translate.setInterpolator(new AccelerateDecelerateInterpolator());
				right.setAlpha(1f);
				as.playTogether(ObjectAnimator.ofFloat(right, "alpha", new float[] {1f, 0f}),translate);
			}
			// Any tag other than LEFT or RIGHT leaves the set empty, so starting it moves nothing.
			as.setDuration(250);
			as.start();
			return new ArrayList<ObjectAnimator>();
		}

		@Override
		public void init(String tag) {
			// In double landscape the frames keep their layout positions.
			if (Util.Env.isDoubleLandscape(activity)) {
				return;
			}
			final View root = activity.findViewById(R.id.root);
			final View left = root.findViewWithTag(LEFT+"Frame");
			final View right = root.findViewWithTag(RIGHT+"Frame");

			Point windowSize = new Point();
			activity.getWindowManager().getDefaultDisplay().getSize(windowSize);
			// For LEFT the right frame is pushed down by the full window height. For RIGHT its
			// horizontal offset is reset to 0. The RIGHT branch of execute sets translationY back
			// to 0 before sliding, which undoes the LEFT setting.
			if (tag.equals(LEFT)) {
				right.setTranslationY(windowSize.y);
			} else if (tag.equals(RIGHT)) {
				right.setTranslationX(0);
			}
		}
	}

	// Both panels slide sideways together
	public class BothSlideRight implements BaseAnimation {

		@Override
		public void setActivity(Activity activity) {

		}

		@Override
		public ArrayList execute(String tag, String selectedTab) {
			// This has the same early exits as SimpleSlideRight: reselecting snaps the frames
			// through init, and double landscape animates nothing.
			if(tag.equals(selectedTab)) {
				init(tag);
				return new ArrayList<ObjectAnimator>();
			}
			// no animation when both panels are shown side by side
			if (Util.Env.isDoubleLandscape(activity)) {
				return new ArrayList<ObjectAnimator>();
			}

			final View root = activity.findViewById(R.id.root);
			final View transparentFrame = root.findViewWithTag(LEFT+"Frame");
			final View normalFrame = root.findViewWithTag(RIGHT+"Frame");
			AnimatorSet as = new AnimatorSet();
			
			// Both frames move together, with no fade. With a left frame width of 720, RIGHT
			// slides the right frame from 720 to 0 while the left frame goes from 0 to -720, so
			// the left panel is pushed out as the right one enters. LEFT plays the reverse.
			if(tag.equals(RIGHT)) {
				Point windowSize = new Point();
				activity.getWindowManager().getDefaultDisplay().getSize(windowSize);
				normalFrame.setTranslationY(0);
				normalFrame.setTranslationX(windowSize.x);
				ObjectAnimator translate1 = ObjectAnimator.ofFloat(normalFrame, "translationX", new float[] {transparentFrame.getWidth(), 0f});
				ObjectAnimator translate2 = ObjectAnimator.ofFloat(transparentFrame, "translationX", new float[] {0f, -transparentFrame.getWidth()});
				translate1.setInterpolator(new AccelerateDecelerateInterpolator());
				as.playTogether(translate2,translate1);
			} else if (tag.equals(LEFT))	{
				ObjectAnimator translate1 = ObjectAnimator.ofFloat(normalFrame, "translationX", new float[] {0f, transparentFrame.getWidth()});
				ObjectAnimator translate2 = ObjectAnimator.ofFloat(transparentFrame, "translationX", new float[] {-transparentFrame.getWidth(), 0f});
				translate1.setInterpolator(new AccelerateDecelerateInterpolator());
				translate2.setInterpolator(new AccelerateDecelerateInterpolator());
				as.playTogether(translate2,translate1);
			}
			as.setDuration(250);
			as.start();
			return new ArrayList<ObjectAnimator>();
		}

		@Override
		public void init(String tag) {
			// This matches SimpleSlideRight's init and never resets the left frame's translationX.
			if (Util.Env.isDoubleLandscape(activity)) {
				return;
			}
			final View root = activity.findViewById(R.id.root);
			final View left = root.findViewWithTag(LEFT+"Frame");
			final View right = root.findViewWithTag(RIGHT+"Frame");
			Point windowSize = new Point();
			activity.getWindowManager().getDefaultDisplay().getSize(windowSize);
			if (tag.equals(LEFT)) {
				right.setTranslationY(windowSize.y);
			} else if (tag.equals(RIGHT)) {
				right.setTranslationX(0);
			}
		}
	}
}
