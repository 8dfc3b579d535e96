/*
 * Manages a layout with the same two panel tags plus a "Search" panel. It decides which panels
 * show, where back leads and how the frames slide in each orientation. In double landscape the
 * left panel stays beside either the right panel or the search panel; otherwise one panel shows at
 * a time. init installs SimpleSlideRight when no animation is set and must run before
 * getAnimation. The animation finds the frames under R.id.root by tag plus "Frame" and moves the
 * right and search frames. The left frame only supplies its width.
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

public class LayoutSearchDoublePanel extends BaseLayout {

	/**
	 * The frame for this tag is found as "SearchFrame".
	 */
	public static String SEARCH = "Search";
    public static String LEFT = "Panel1";
    public static String RIGHT = "Panel2";
	
	public LayoutSearchDoublePanel(final BaseFragmentActivity activity) {
		super(activity);
		this.tags.add(LEFT);
		this.tags.add(RIGHT);
		this.tags.add(SEARCH);
		this.setTags(this.tags);
		if (!Util.Env.isDoubleLandscape(activity) ) {
			this.defaultDrawerIcons.put(LayoutSearchDoublePanel.RIGHT, R.drawable.toolbar_arrow_back);
			this.defaultDrawerClickListener.put(LayoutSearchDoublePanel.RIGHT, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onBackPressed();
                }
            });
		}
		// Registered in every orientation, so the search panel always shows a back arrow that
		// calls onBackPressed.
		defaultDrawerIcons.put(LayoutSearchDoublePanel.SEARCH, R.drawable.toolbar_arrow_back);
		defaultDrawerClickListener.put(LayoutSearchDoublePanel.SEARCH,
                new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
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
		// Outside double landscape, a tag that matches no branch keeps this value, so it yields an
		// empty string rather than null.
		String backTo = "";
		// In double landscape, search returns to LEFT. Any other tag, including RIGHT, returns
		// DOUBLEBACK, since getShowList shows left and right together there.
		if (Util.Env.isDoubleLandscape(activity) ) {
			if (currentTag.equals(SEARCH)) {
				backTo = LEFT;
			} else {				
				return BaseLayout.DOUBLEBACK;
			}
		} else {
			if (currentTag.equals(RIGHT)) {
				backTo = LEFT;
			} else if (currentTag.equals(SEARCH)) {
				backTo = LEFT;
			} else if (currentTag.equals(LEFT)) {
				return BaseLayout.DOUBLEBACK;
		}
		}
		return backTo;
	}

	@Override
	public ArrayList<ObjectAnimator> getAnimation(String tag, BaseFragmentActivity layout) {
		return this.animation.execute(tag, this.selectedTab);
	}

	@Override
	public ArrayList<String> getShowList(String tag) {
		ArrayList<String> tabs = new ArrayList<String>();
		// In double landscape, SEARCH shows search with the left panel, LEFT or RIGHT show both
		// panels, and an unknown tag gives an empty list. Otherwise only the asked tag is listed,
		// without checking it.
		if (Util.Env.isDoubleLandscape(activity) ) {
			if (tag.equals(SEARCH)) {
				tabs.add(SEARCH);
				tabs.add(LEFT);
			} else if (tag.equals(LEFT) || tag.equals(RIGHT)) {
				tabs.add(LEFT);
				tabs.add(RIGHT);
			}
		} else {
			tabs.add(tag);
		}

		return tabs;
	}

	@Override
	public String getTabForTitle(String tag) {
		// As in the two-panel layout, double landscape takes the title from the left panel.
		if (Util.Env.isDoubleLandscape(activity) ) {
			return LEFT;
		} else {
			return tag;
		}
	}

	@Override
	public String getDrawerPosition(String tag) {
		return LEFT;
	}

	@Override
	public void init(String tag) {
		// The default SimpleSlideRight is used only when no animation was set earlier.
		if (this.animation == null) {
			this.setAnimation(new SimpleSlideRight());
		}
		this.animation.init(tag);		
	}

    // The right and search panels slide in from the right and fade in
    public class SimpleSlideRight implements BaseAnimation {

        @Override
        public void setActivity(Activity activity) {
            // no implementation needed
        }

        @Override
        public void init(String tag) {
            // Snaps the frames to rest without animating. It is called from the layout's init and
            // when execute gets the already selected tab.
            final View root = activity.findViewById(R.id.root);
            final View left = root.findViewWithTag(LEFT+"Frame");
            final View right = root.findViewWithTag(RIGHT+"Frame");
            final View search = root.findViewWithTag(SEARCH+"Frame");

            Point windowSize = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(windowSize);
            // Unlike the two-panel init, this runs in both orientations. When both panels are
            // visible, the search frame is parked one window width to the right for LEFT and
            // RIGHT and sits at 0 for SEARCH, and the right frame is left untouched.
            if (Util.Env.isDoubleLandscape(activity)) {
                if (tag.equals(LEFT)) {
                    search.setTranslationX(windowSize.x);
                } else if (tag.equals(RIGHT)) {
                    search.setTranslationX(windowSize.x);
                } else if (tag.equals(SEARCH)) {
                    search.setTranslationX(0);
                }
            } else {
                // Worked case with a window width of 1080: LEFT parks right and search at 1080.
                // RIGHT brings right to 0 and parks search. SEARCH brings search to 0 and parks
                // right.
                if (tag.equals(LEFT)) {
                    right.setTranslationX(windowSize.x);
                    search.setTranslationX(windowSize.x);
                } else if (tag.equals(RIGHT)) {
                    right.setTranslationX(0);
                    search.setTranslationX(windowSize.x);
                } else if (tag.equals(SEARCH)) {
                    right.setTranslationX(windowSize.x);
                    search.setTranslationX(0);
                }
            }
        }

        @Override
        public ArrayList execute(String tag, String selectedTab) {
            // Unlike the two-panel animation, there is no early return for double landscape; that
            // case has its own branch below.
            if(tag.equals(selectedTab)) {
                init(tag);
                return new ArrayList<ObjectAnimator>();
            }

            final View root = activity.findViewById(R.id.root);
            final View left = root.findViewWithTag(LEFT+"Frame");
            final View right = root.findViewWithTag(RIGHT+"Frame");
            final View search = root.findViewWithTag(SEARCH+"Frame");
            AnimatorSet as = new AnimatorSet();
            // In double landscape only the search frame moves. Entering SEARCH slides it in from
            // its own width with a fade-in, and leaving SEARCH for any tag slides it back out with
            // a fade-out. Switching between LEFT and RIGHT leaves the set empty.
            if (Util.Env.isDoubleLandscape(activity)) {
                if (tag.equals(SEARCH)) {
                    ObjectAnimator tSlide = ObjectAnimator.ofFloat(search, "translationX", new float[]{search.getWidth(), 0f});
                    ObjectAnimator fadeIn = ObjectAnimator.ofFloat(search, "alpha", new float[]{0f, 1f});
                    tSlide.setInterpolator(new AccelerateDecelerateInterpolator());
                    as.playTogether(fadeIn, tSlide);
                } else if (selectedTab.equals(SEARCH)) {
                    ObjectAnimator tSlide = ObjectAnimator.ofFloat(search, "translationX", new float[]{0f, search.getWidth()});
                    ObjectAnimator fadeOut = ObjectAnimator.ofFloat(search, "alpha", new float[]{1f, 0f});
                    tSlide.setInterpolator(new AccelerateDecelerateInterpolator());
                    as.playTogether(fadeOut, tSlide);
                }
            } else {
                // Entering RIGHT from any tab slides the right frame in from left.getWidth() and
                // fades it in. The search frame is not moved in this branch.
                if (tag.equals(RIGHT)) {
                    ObjectAnimator translate = ObjectAnimator.ofFloat(right, "translationX", new float[]{left.getWidth(), 0f});
                    ObjectAnimator fadeIn = ObjectAnimator.ofFloat(right, "alpha", new float[]{0f, 1f});
                    translate.setInterpolator(new AccelerateDecelerateInterpolator());
                    as.playTogether(fadeIn, translate);
                } else if (selectedTab.equals(RIGHT) && tag.equals(LEFT)) {
                    ObjectAnimator translate = ObjectAnimator.ofFloat(right, "translationX", new float[]{0f, left.getWidth()});
                    translate.setInterpolator(new AccelerateDecelerateInterpolator());
                    search.setTranslationX(-left.getWidth());
                    right.setAlpha(1f);
                    ObjectAnimator fadeOut = ObjectAnimator.ofFloat(right, "alpha", new float[]{1f, 0f});
                    as.playTogether(fadeOut, translate);
                } else if (selectedTab.equals(SEARCH) && tag.equals(LEFT)) {
                    // From SEARCH back to LEFT the search frame slides out to left.getWidth() and
                    // fades. The right frame is placed at left.getWidth() with full alpha, the
                    // spot where the RIGHT slide starts.
                    ObjectAnimator tSlide = ObjectAnimator.ofFloat(search, "translationX", new float[]{0f, left.getWidth()});
                    tSlide.setInterpolator(new AccelerateDecelerateInterpolator());
                    right.setTranslationX(left.getWidth());
                    right.setAlpha(1f);
                    ObjectAnimator fadeOut = ObjectAnimator.ofFloat(search, "alpha", new float[]{1f, 0f});
                    as.playTogether(fadeOut, tSlide);
                } else if (tag.equals(SEARCH)) {
                    // Entering SEARCH with a left width of 1080: the frame is set to -1080, then
                    // the animator starts it at 1080 and moves it to 0 with a fade-in.
                    search.setTranslationX(-left.getWidth());
                    ObjectAnimator translate = ObjectAnimator.ofFloat(search, "translationX", new float[]{left.getWidth(), 0f});
                    ObjectAnimator fadeIn = ObjectAnimator.ofFloat(search, "alpha", new float[]{0f, 1f});
                    translate.setInterpolator(new AccelerateDecelerateInterpolator());
                    as.playTogether(fadeIn, translate);
                }
            }
            // Every motion here lasts 250 ms. The set is started in this method, and the returned
            // list is always empty.
            as.setDuration(250);
            as.start();
            return new ArrayList<ObjectAnimator>();
        }
    }
}
