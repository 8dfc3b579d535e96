/*
 * Keeps an ordered list of tab tags for a screen, finds their fragments through the activity's
 * support FragmentManager, and tells callers which tags to show or hide when a given tag is
 * selected. Subclasses supply the show list, the back action, the animations and the alternative
 * drawer icon and listener. The base class derives the hide list as every registered tag missing
 * from the show list. Per-tab drawer icons and click listeners live in two maps that subclasses
 * fill, and lookups return null for tabs with no entry.
 */
package org.cyrazo.android.framework.view.navigation.layouts;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.cyrazo.android.framework.R;
import org.cyrazo.android.framework.activity.BaseFragmentActivity;
import org.cyrazo.android.framework.util.actionmessage.ActionMessageContainer;
import org.cyrazo.android.framework.view.fragment.BaseFragment;

public abstract class BaseLayout implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Ordered registry of tab tags; setTags replaces it and makes its first entry the selected
     * tab.
     */
    ArrayList<String> tags = new ArrayList<String>();
    BaseAnimation animation;
    /**
     * Sentinel back action returned by getDoubleBack; it is static, so every layout instance
     * shares the one value.
     */
    static String DOUBLEBACK = "doubleclick";

    /**
     * Transient, so neither this nor the activity is written out when the layout is serialized.
     */
    transient FragmentManager fm;
    transient BaseFragmentActivity activity;

    /**
     * Starts empty; setTags sets it to the first tag when the list is non-empty, and setTab
     * overwrites it.
     */
    String selectedTab = "";

    /*
     * Default drawer icons and click listeners per tab.
     * */

    HashMap<String, Integer> defaultDrawerIcons = new HashMap<String, Integer>();
    HashMap<String, View.OnClickListener> defaultDrawerClickListener = new HashMap<String, View.OnClickListener>();

    /**
     * The activity must be non-null, because its fragment manager is fetched here right away.
     */
    public BaseLayout (BaseFragmentActivity activity) {
        this.activity = activity;
        fm = activity.getSupportFragmentManager();
    }

    /**
     * Base mapping is the identity, so the drawer position is the tab tag itself unless a subclass
     * overrides it.
     */
    public String getDrawerPosition(String tab) {
        return tab;
    }

    public abstract String getTabForTitle(String title);

    /**
     * Returns null when no fragment carries the tag; a fragment of another type fails the cast
     * with ClassCastException.
     */
    public BaseFragment getFragmentByTag(String tag) {
        return (BaseFragment) fm.findFragmentByTag(tag);
    }

    /*
    * Returns the action message view id of the fragment if it provides one,
    * otherwise the root id.
    * */
    public Integer getDurationMessageView(String tag) {
        BaseFragment f = getFragmentByTag(tag);
        int rootId = R.id.root;
        // Falls back to R.id.root when no fragment has the tag or the fragment is not an
        // ActionMessageContainer.
        if (f != null && f instanceof ActionMessageContainer) {
            rootId = ((ActionMessageContainer)f).getActionMessageView();
        }
        return rootId;
    }

    /**
     * Stores the given list itself; an empty list leaves selectedTab at its previous value.
     */
    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
        if (!this.tags.isEmpty()) selectedTab = this.tags.get(0);
    }
    public boolean tagExists(String tag) {
        for (int i = 0; i < tags.size(); i++) {
            String current = tags.get(i);
            if (current.equals(tag)) return true;
        }
        return false;
    }

    /**
     * True only when every registered tag has a fragment in the manager; an empty tag list yields
     * true.
     */
    public boolean check() {
        for (int i = 0; i < tags.size(); i++) {
            String tag = tags.get(i);
            if (fm.findFragmentByTag(tag) == null) {
                return false;
            }
        }
        return true;
    }

    public abstract ArrayList<String> getShowList(String tag);

    /**
     * Keeps the order of tags: with tags [A, B, C] and a show list [A, C], the result is [B]; tags
     * in the show list that are not registered are ignored.
     */
    public ArrayList<String> getHideList(String tag) {

        ArrayList<String> show = getShowList(tag);
        ArrayList<String> hide = new ArrayList<>();

        for (int i = 0; i < tags.size(); i++) {
            if (!show.contains(tags.get(i))) {
                hide.add(tags.get(i));
            }
        }
        return hide;
    }

    public abstract String getBackAction(String tag);

    public ArrayList<String> getAll() {
        return tags;
    }

    //Returns first tag by default
    public String getDefaultTab() {
        // Throws IndexOutOfBoundsException when no tags are registered.
        return getAll().get(0);
    }

    public abstract void init(String tag);

    public abstract ArrayList<ObjectAnimator> getAnimation(String tag, BaseFragmentActivity activity);

    public void setAnimation(BaseAnimation anim) {this.animation = anim;}

    public void setTab(String tab) {
        selectedTab = tab;
    }

    public String getTab() {return selectedTab;}


    public abstract View.OnClickListener getAlternativeDrawerClickListener();
    /**
     * Null when no default icon is registered for the tab.
     */
    public Integer getDrawerIconForTab(String tab) {
        Integer i = null;

        if (defaultDrawerIcons.containsKey(tab)) {
            i = defaultDrawerIcons.get(tab);
        }
        return i;
    }

    public View.OnClickListener getDrawerClickListenerForTab(String tab) {
        View.OnClickListener i = null;

        if (defaultDrawerClickListener.containsKey(tab)) {
            i = defaultDrawerClickListener.get(tab);
        }
        return i;
    }

    public abstract Integer getAlternativeDrawerIcon();

    public String getDoubleBack() {
        return DOUBLEBACK;
    }

    /**
     * Strategy for positioning frames: init places the views for a tag without animating, and
     * execute moves from the previous tag to the new one.
     */
    public interface BaseAnimation {
        void init(String tag);
        ArrayList execute(String tag, String lastTag);
        void setActivity(Activity activity);
    }
}
