/*
 * Abstract base for the settings panels. Subclasses inflate root, register their sections with
 * addSettingView, call init, and implement loadContent. Unless Util.Env.isDoubleLandscape reports
 * true, init builds one tab per registered section, moves every section except the first
 * off-screen, and switches sections with a slide animation when a tab is chosen. The names, tags
 * and views lists run in parallel by registration order, and currentTab indexes into them.
 */
package org.cyrazo.android.framework.cms.view.settings;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import org.cyrazo.android.framework.R;
import org.cyrazo.android.framework.cms.view.content.ContentView;
import org.cyrazo.android.framework.util.Util;

public abstract class SettingsView extends RelativeLayout {

    TabLayout tabIndicator;

    ViewDataBinding mBinding;

    ViewGroup root;

    /**
     * names, tags and views share an index for each section, and addSettingView appends to all
     * three together.
     */
    ArrayList<String> names = new ArrayList<>();
    ArrayList<String> tags = new ArrayList<>();
    public ArrayList<ViewGroup> views = new ArrayList<>();

    /**
     * Starts at 0, so the first registered section is the one left visible by init.
     */
    int currentTab = 0;

    public void addSettingView(String name, String tag, ViewGroup vg){
        names.add(name);
        tags.add(tag);
        views.add(vg);
    }

    public SettingsView(Context context) {
        super(context);
    }

    public SettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(){
        if(!Util.Env.isDoubleLandscape(getContext())) {
            tabIndicator = (TabLayout) root.findViewById(R.id.tabPageIndicator);
            // The tag's position gives the matching display name. The tab also stores the section
            // tag, so the listener can map a selected tab back to its section index.
            for (String name : tags) {
                int i = tags.indexOf(name);
                TabLayout.Tab newTab = tabIndicator.newTab();
                newTab.setText(names.get(i));
                newTab.setTag(tags.get(i));
                tabIndicator.addTab(newTab);
            }
            Log.e("width", getWidth() + " " + tabIndicator.getWidth());
            for (int k = 1; k < views.size(); k++) {
                // A translation of 10000 px moves every section except the first out of view while
                // keeping it in the layout.
                views.get(k).setTranslationX(10000);
            }
            tabIndicator.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int newTab = tags.indexOf(tab.getTag());
                    animate(newTab);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    // Reselecting the current tab also runs animate.
                    int newTab = tags.indexOf(tab.getTag());
                    animate(newTab);
                }
            });
        }
    }

    /**
     * Chooses the slide direction: with three sections, going from 0 to 2 slides backward
     * (wrapping), 2 to 0 slides forward, 1 to 0 slides backward and 0 to 1 slides forward. It then
     * slides the old section out and the new one in by the old section's width over 200 ms.
     */
    public void animate(int newTab){
        // slide in from the left when going back, or wrapping from the first tab to the last
        boolean backward = currentTab == 0 && newTab == names.size()-1 ? true : (currentTab == names.size()-1 && newTab == 0) ? false : currentTab > newTab;
        ViewGroup old = views.get(currentTab);
        ViewGroup current = views.get(newTab);
        for(int i=0; i < views.size();i++){
            // Parks every section except the outgoing one off-screen, including the incoming one,
            // before the incoming one is placed beside the old.
            if(i != currentTab){
                views.get(i).setTranslationX(10000);
            }
        }
        if(backward){
            // Backward with a width of 400: the new section moves from -400 to 0 while the old one
            // moves from 0 to 400. The forward branch mirrors these signs.
            current.setTranslationX(-old.getWidth());
            ObjectAnimator mover1 = ObjectAnimator.ofFloat(old, "translationX", 0, old.getWidth());
            mover1.setInterpolator(new AccelerateDecelerateInterpolator());

            ObjectAnimator mover2 = ObjectAnimator.ofFloat(current, "translationX", -old.getWidth(), 0);
            mover2.setInterpolator(new AccelerateDecelerateInterpolator());

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(mover1, mover2);
            animatorSet.setDuration(200);
            animatorSet.start();
        }else {
            current.setTranslationX(old.getWidth());
            ObjectAnimator mover1 = ObjectAnimator.ofFloat(old, "translationX", 0, -old.getWidth());
            mover1.setInterpolator(new AccelerateDecelerateInterpolator());

            ObjectAnimator mover2 = ObjectAnimator.ofFloat(current, "translationX", old.getWidth(), 0);
            mover2.setInterpolator(new AccelerateDecelerateInterpolator());

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(mover1, mover2);
            animatorSet.setDuration(200);
            animatorSet.start();
        }
        // Recorded after the animation starts, so the next call slides this section out.
        currentTab = newTab;
    }

    public abstract void loadContent(ContentView cv);
}
