/*
 * Drives an editor screen with four tabs (content, settings, media and media settings) whose
 * frames are placed and animated by the inner SimpleSlideDown. The constructor registers the tags
 * and, depending on whether Util.Env.isDoubleLandscape reports a double-landscape screen, installs
 * default drawer icons and back-pressing listeners. In double landscape, getShowList keeps CONTENT
 * visible beside the secondary pane, and getBackAction sends every secondary tab back to CONTENT
 * and CONTENT to the double-back sentinel. init must run before getAnimation, because it creates
 * the default animation when none is set and getAnimation dereferences that field. getAnimation
 * passes selectedTab as the previous tag, so the transition it builds depends on selectedTab still
 * holding the tab being left.
 */
package org.cyrazo.android.framework.view.navigation.layouts;

import android.animation.Animator;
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

public class LayoutContentEditor extends BaseLayout {
    public static final String CONTENT = "Content";
    public static final String MEDIA = "Media";
    public static final String SETTINGS = "Settings";
    public static final String MEDIA_SETTINGS = "MediaSettings";

    public LayoutContentEditor(final BaseFragmentActivity activity) {
        super(activity);
        // Order matters: CONTENT comes first, so it becomes the initial selected tab and the
        // result of getDefaultTab.
        ArrayList<String> tags = new ArrayList<String>();
        tags.add(CONTENT);
        tags.add(SETTINGS);
        tags.add(MEDIA);
        tags.add(MEDIA_SETTINGS);

        setTags(tags);

        // In double landscape both settings panes get a close icon and a back-press listener;
        // otherwise only SETTINGS gets a back arrow and MEDIA_SETTINGS has no default icon.
        if (Util.Env.isDoubleLandscape(activity)) {
            defaultDrawerIcons.put(SETTINGS, R.drawable.toolbar_close);
            defaultDrawerIcons.put(MEDIA_SETTINGS, R.drawable.toolbar_close);
            defaultDrawerClickListener.put(MEDIA_SETTINGS, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onBackPressed();
                }
            });
        } else {
            defaultDrawerIcons.put(SETTINGS, R.drawable.toolbar_arrow_back);
        }

        // Registered in both branches, so the SETTINGS drawer button always goes back through
        // onBackPressed.
        defaultDrawerClickListener.put(SETTINGS, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    /**
     * Every tag maps to the CONTENT drawer position.
     */
    @Override
    public String getDrawerPosition(String tag) {
        return CONTENT;
    }

    /**
     * The title is ignored; the answer is always CONTENT.
     */
    @Override
    public String getTabForTitle(String title) {
        return CONTENT;
    }



    /**
     * The literal "Content" equals CONTENT, so each secondary tab returns to the content tab.
     * CONTENT returns DOUBLEBACK, unknown tags return null, and a null tag throws
     * NullPointerException.
     */
    @Override
    public String getBackAction(String tag) {
        if (tag.equals(MEDIA)) {
            return "Content";
        } else if (tag.equals(SETTINGS)) {
            return "Content";
        } else if (tag.equals(MEDIA_SETTINGS)) {
            return "Content";
        } else if (tag.equals(CONTENT)) {
            return DOUBLEBACK;
        }
        return null;
    }

    @Override
    public ArrayList<ObjectAnimator> getAnimation(String tag, BaseFragmentActivity activity) {
        // selectedTab is the tab being left; if init has not run yet, animation is null and this
        // throws NullPointerException.
        return animation.execute(tag, selectedTab);
    }

    @Override
    public ArrayList<String> getShowList(String tag) {
        ArrayList<String> show = new ArrayList<>();


        // Example: in double landscape, MEDIA gives [CONTENT, MEDIA, MEDIA], while otherwise
        // SETTINGS gives just [SETTINGS] and getHideList then hides CONTENT, MEDIA and
        // MEDIA_SETTINGS. The duplicate entry does not change the hide list, which only checks
        // contains.
        if (Util.Env.isDoubleLandscape(activity)) {
            if (tag.equals(CONTENT) || tag.equals(MEDIA)) {
                show.add(CONTENT);
                show.add(MEDIA);
            } else if (tag.equals(SETTINGS)) {
                show.add(CONTENT);
                show.add(SETTINGS);
            } else if (tag.equals(MEDIA_SETTINGS)) {
                show.add(CONTENT);
                show.add(MEDIA_SETTINGS);
            }
        }
        show.add(tag);

        return show;
    }

    @Override
    public void init(String tag) {
        // Keeps an animation that was already set; either way the frames are then snapped to the
        // tag's end positions without animating.
        if (animation == null) {
            setAnimation(new SimpleSlideDown());
        }
        animation.init(tag);
    }

    /**
     * Null means no alternative drawer click listener.
     */
    @Override
    public View.OnClickListener getAlternativeDrawerClickListener() {
        return null;
    }

    /**
     * Null means no alternative drawer icon.
     */
    @Override
    public Integer getAlternativeDrawerIcon() {
        return null;
    }


    /**
     * Slides the media and settings frames in and out over the content.
     */
    public class SimpleSlideDown implements BaseLayout.BaseAnimation {

        /**
         * Nothing is stored; the class reads the enclosing layout's activity field instead.
         */
        @Override
        public void setActivity(Activity activity) {

        }

        /**
         * The layout under R.id.root must contain views tagged "MediaFrame", "SettingsFrame" and
         * "MediaSettingsFrame" plus R.id.alpha_frame, or a NullPointerException follows.
         */
        @Override
        public void init(String tag) {

            View root = activity.findViewById(R.id.root);

            final View mediaFrame = root.findViewWithTag("MediaFrame");

            final View settingsFrame = root.findViewWithTag("SettingsFrame");

            final View mediaSettingsFrame = root.findViewWithTag("MediaSettingsFrame");

            final View alphaFrame = root.findViewById(R.id.alpha_frame);

            // The display size serves as the off-screen offset: on a 1080x1920 display, media
            // panes are parked at translationY -1920 (above the screen) and settings panes at
            // translationX 1080 (right of the screen).
            final Point displaySize = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(displaySize);

            if (!Util.Env.isDoubleLandscape(activity)) {

                // Single pane: at most one frame sits at zero, and the alpha overlay is opaque and
                // visible only while a media pane is open.
                if (tag.equals(CONTENT)) {

                    mediaFrame.setTranslationY(-displaySize.y);
                    mediaSettingsFrame.setTranslationY(-displaySize.y);

                    settingsFrame.setTranslationX(displaySize.x);

                    alphaFrame.setAlpha(0f);
                    alphaFrame.setVisibility(View.GONE);
                } else if (tag.equals(MEDIA)) {

                    mediaFrame.setTranslationY(0);
                    mediaSettingsFrame.setTranslationY(-displaySize.y);
                    settingsFrame.setTranslationX(displaySize.x);

                    alphaFrame.setAlpha(1f);
                    alphaFrame.setVisibility(View.VISIBLE);
                } else if (tag.equals(SETTINGS)) {

                    mediaFrame.setTranslationY(-displaySize.y);
                    mediaSettingsFrame.setTranslationY(-displaySize.y);
                    settingsFrame.setTranslationX(0);

                    alphaFrame.setAlpha(0f);
                    alphaFrame.setVisibility(View.GONE);

                } else if (tag.equals(MEDIA_SETTINGS)) {

                    mediaFrame.setTranslationY(-displaySize.y);
                    mediaSettingsFrame.setTranslationY(0);
                    settingsFrame.setTranslationX(displaySize.x);

                    alphaFrame.setAlpha(1f);
                    alphaFrame.setVisibility(View.VISIBLE);

                }
            } else {
                // Double landscape: only the two settings panes move, horizontally; the media
                // frame and the overlay are left as they are, and CONTENT and MEDIA both park both
                // settings panes.
                if (tag.equals(CONTENT) || tag.equals(MEDIA)) {

                    settingsFrame.setTranslationX(displaySize.x);
                    mediaSettingsFrame.setTranslationX(displaySize.x);
                } else if (tag.equals(SETTINGS)) {

                    settingsFrame.setTranslationX(0);
                    mediaSettingsFrame.setTranslationX(displaySize.x);

                } else if (tag.equals(MEDIA_SETTINGS)) {

                    settingsFrame.setTranslationX(displaySize.x);
                    mediaSettingsFrame.setTranslationX(0);
                }
            }

        }

        /**
         * The second parameter is the tab being left. When it equals the new tag, the frames are
         * re-snapped through init and nothing animates; every path returns an empty list because
         * the animators are started here.
         */
        @Override
        public ArrayList execute(String tag, String tabStack) {

            if (tag.equals(tabStack)) {
                init(tag);
                return new ArrayList();
            }
            View root = activity.findViewById(R.id.root);

            root.findViewWithTag("ContentFrame");

            final View mediaFrame = root.findViewWithTag("MediaFrame");

            final View settingsFrame = root.findViewWithTag("SettingsFrame");

            final View mediaSettingsFrame = root.findViewWithTag("MediaSettingsFrame");

            final View alphaFrame = root.findViewById(R.id.alpha_frame);

            // async1 moves a frame, fade changes an alpha, and alphaFade is a separate overlay
            // fade that the landscape branch plays when it is set.
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator async1 = null;
            ObjectAnimator fade = null;
            ObjectAnimator alphaFade = null;

            if (!Util.Env.isDoubleLandscape(activity)) {

                switch (tag) {
                    case MEDIA:
                        alphaFrame.setVisibility(View.VISIBLE);

                        // Uses the frame's measured height rather than the display size: a frame
                        // 800 px tall slides from -800 to 0; before layout the height is 0, so
                        // nothing moves.
                        async1 = ObjectAnimator.ofFloat(mediaFrame, "translationY", -mediaFrame.getHeight(), 0);
                        fade = ObjectAnimator.ofFloat(alphaFrame, "alpha", 0f, 1f);
                        break;
                    case MEDIA_SETTINGS:
                        alphaFrame.setVisibility(View.VISIBLE);

                        async1 = ObjectAnimator.ofFloat(mediaSettingsFrame, "translationY", -mediaSettingsFrame.getHeight(), 0);
                        fade = ObjectAnimator.ofFloat(alphaFrame, "alpha", 0f, 1f);

                        break;
                    case SETTINGS:
                        // The settings pane slides in from its own width while fading itself in;
                        // the overlay is not touched.
                        async1 = ObjectAnimator.ofFloat(settingsFrame, "translationX", settingsFrame.getWidth(), 0);
                        fade = ObjectAnimator.ofFloat(settingsFrame, "alpha", 0f, 1f);

                        break;
                    case CONTENT:

                        // Reverses whichever pane is being left; for the media panes, the overlay
                        // is set GONE when its fade ends so it stops covering the content.
                        if (tabStack.equals(MEDIA)) {


                            async1 = ObjectAnimator.ofFloat(mediaFrame, "translationY", 0, -mediaFrame.getHeight());
                            fade = ObjectAnimator.ofFloat(alphaFrame, "alpha", 1f, 0f);

                            fade.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    alphaFrame.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });

                        } else if (tabStack.equals(SETTINGS)) {

                            async1 = ObjectAnimator.ofFloat(settingsFrame, "translationX", 0, settingsFrame.getWidth());
                            fade = ObjectAnimator.ofFloat(settingsFrame, "alpha", 1f, 0f);
                            alphaFade = ObjectAnimator.ofFloat(alphaFrame, "alpha", 1f, 0f);

                        } else if (tabStack.equals(MEDIA_SETTINGS)) {

                            async1 = ObjectAnimator.ofFloat(mediaSettingsFrame, "translationY", 0, -mediaSettingsFrame.getHeight());

                            fade = ObjectAnimator.ofFloat(alphaFrame, "alpha", 1f, 0f);

                            fade.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    alphaFrame.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });

                        }

                        break;
                }

                // No animator was built, for example CONTENT left from a tag none of the cases
                // handle, so there is nothing to play.
                if (async1 == null) {
                    return new ArrayList();
                }

                async1.setInterpolator(new AccelerateDecelerateInterpolator());

                // Both animators run together over 300 ms, with only the movement eased.
                set.playTogether(fade, async1);
                set.setDuration(300);
                set.start();

            /*
             * Landscape
             */
            } else {

                // There is no MEDIA case: in double landscape the media pane sits beside the
                // content, so entering it animates nothing.
                switch (tag) {
                    case CONTENT:

                        if (tabStack.equals(SETTINGS)) {

                            // The settings pane slides out by its width and fades, while the
                            // overlay fades and is set GONE when that fade ends.
                            async1 = ObjectAnimator.ofFloat(settingsFrame, "translationX", 0, settingsFrame.getWidth());
                            fade = ObjectAnimator.ofFloat(settingsFrame, "alpha", 1f, 0f);

                            alphaFade = ObjectAnimator.ofFloat(alphaFrame, "alpha", 1f, 0f);
                            alphaFade.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    alphaFrame.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });

                        } else if (tabStack.equals(MEDIA_SETTINGS)) {
                            async1 = ObjectAnimator.ofFloat(mediaSettingsFrame, "translationX", 0, mediaSettingsFrame.getWidth());
                            fade = ObjectAnimator.ofFloat(mediaSettingsFrame, "alpha", 1f, 0f);

                            alphaFade = ObjectAnimator.ofFloat(alphaFrame, "alpha", 1f, 0f);
                            alphaFade.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    alphaFrame.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                        }

                        break;
                    case SETTINGS:

                        // Slide settings in from the right unless coming from media settings
                        if (!tabStack.equals(MEDIA_SETTINGS)) {
                            // Parks the frame at its start offset first, so it does not show at
                            // its old position before the animation's first frame.
                            settingsFrame.setTranslationX(settingsFrame.getWidth());
                            async1 = ObjectAnimator.ofFloat(settingsFrame, "translationX", settingsFrame.getWidth(), 0);
                            fade = ObjectAnimator.ofFloat(settingsFrame, "alpha", 0f, 1f);
                        }

                        break;
                    case MEDIA_SETTINGS:

                        // Equal tags already returned early, so this branch runs whatever tab is
                        // being left.
                        if (!tabStack.equals(MEDIA_SETTINGS)) {
                            mediaSettingsFrame.setTranslationX(mediaSettingsFrame.getWidth());
                            async1 = ObjectAnimator.ofFloat(mediaSettingsFrame, "translationX", mediaSettingsFrame.getWidth(), 0);
                            fade = ObjectAnimator.ofFloat(mediaSettingsFrame, "alpha", 0f, 1f);

                            alphaFade = ObjectAnimator.ofFloat(alphaFrame, "alpha", 0f, 1f);
                            // The overlay is set VISIBLE only when its fade-in ends.
                            alphaFade.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {

                                    alphaFrame.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                        }

                        break;
                }
                if (async1 == null) {
                    return new ArrayList();
                }
                async1.setInterpolator(new AccelerateDecelerateInterpolator());

                // The third animator exists only for CONTENT when a settings pane is being left
                // and for MEDIA_SETTINGS.
                if (alphaFade != null) {
                    set.playTogether(fade, async1, alphaFade);
                } else {
                    set.playTogether(fade, async1);
                }
                // Landscape transitions last 500 ms, against 300 ms for a single pane.
                set.setDuration(500);
                set.start();
            }
            return new ArrayList();
        }
    }
}
