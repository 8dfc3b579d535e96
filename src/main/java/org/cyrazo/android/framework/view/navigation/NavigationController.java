/*
 * Coordinates tabbed navigation for a BaseFragmentActivity. A BaseLayout defines the tags, back
 * actions and drawer positions, and a DrawerManager supplies toolbar navigation icons and click
 * listeners. Only the layout and the init flag are serialized. The activity, the fragment manager,
 * the drawer manager and the fragment cache are transient, so attachActivity must run before
 * setLayout, selectTab or any drawer method. Fragments are looked up by tag and cached. selectTab
 * first styles the toolbar of the drawer-position fragment, then every other tab's toolbar, and
 * then switches the tab.
 */
package org.cyrazo.android.framework.view.navigation;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.cyrazo.android.framework.activity.BaseFragmentActivity;
import org.cyrazo.android.framework.view.fragment.BaseFragment;
import org.cyrazo.android.framework.view.navigation.drawer.BaseDrawerFragment;
import org.cyrazo.android.framework.view.navigation.drawer.DrawerManager;
import org.cyrazo.android.framework.view.navigation.layouts.BaseLayout;

public class NavigationController implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * Returned by backPressed when the layout asks to go back two steps.
	 */
	public static String DOUBLEBACK = "doubleback";

	BaseLayout layout = null;
	/**
	 * Cache of fragments already found by tag; attachActivity resets it.
	 */
	transient Map<String,BaseFragment> fragmentMap = new HashMap<>();
	boolean init = true;
	transient BaseFragmentActivity activity;
	transient FragmentManager fragmentManager;
	private transient DrawerManager drawerManager;

	public NavigationController()
	{
		super();
		// initializeLayout does nothing here; an override in a subclass runs from both
		// constructors.
		initializeLayout();
	}

	public NavigationController(FragmentManager fragmentManager)
	{
		this.fragmentManager = fragmentManager;
		initializeLayout();
	}

	public void initializeLayout()
	{

	}
	
	public void attachActivity(Activity a)
	{
		activity = (BaseFragmentActivity)a;
		// Resets the cache so that lookups go to the new activity's fragment manager.
		fragmentMap = new HashMap<>();
		fragmentManager = activity.getSupportFragmentManager();
		drawerManager = new DrawerManager(activity);
	}

	public BaseLayout getLayout() {
		return layout;
	}

	public BaseFragment getFragmentByTag(String tag)
	{
		// Cached tags return without asking the fragment manager; misses are not cached, so a
		// fragment added later is still found.
		if(fragmentMap.containsKey(tag))
			return fragmentMap.get(tag);

		BaseFragment f = (BaseFragment) fragmentManager.findFragmentByTag(tag);

		if(f == null)
			return null;
		
		fragmentMap.put(tag, f);

		return f;
	}

	public String getDefaultTab()
	{
		return layout.getDefaultTab();
	}
	
	public void selectTab(String tag)
	{
		// An unknown tag only logs a stack trace and leaves the current tab unchanged.
		if (layout != null && !layout.tagExists(tag))
		{
			new Exception("Tag doesn't exists: " + tag).printStackTrace();
			return;
		}
				
		layout.getAnimation(tag, activity);
		String drawerPosition = layout.getDrawerPosition(tag);
		
		// The drawer-position fragment is handled first; every other tab then gets its icon and
		// listener relative to that position.
		manageToolbarOnTabWithDrawer(drawerPosition);
		manageToolbarOnTabWithoutDrawer(drawerPosition);

		layout.setTab(tag);
	}	
	
	public void manageToolbarOnTabWithDrawer(String pos)
	{
		// Manage Drawer Icons and OnClick Listener
		BaseFragment fragDrawer = getFragmentByTag(pos);
				
		// Set the OnClick on the Drawer
		if(fragDrawer != null && fragDrawer.getToolbarView() != null)
		{
			// Because selected equals tab here, this yields the default icon when the drawer is
			// active and the alternative icon when it is disabled.
			Integer drawerIcon = drawerManager.getIcon(pos, pos);
			if(drawerIcon != null)
			{
				fragDrawer.getToolbarView().setNavigationIcon(drawerIcon);
			}
			View.OnClickListener drawerClick = drawerManager.getClickListener(pos, pos);
			// The listener is set even when it is null, which clears any earlier one.
			getFragmentByTag(pos).getToolbarView().setNavigationOnClickListener(drawerClick);
		}
	}
	
	public void manageToolbarOnTabWithoutDrawer(String pos)
	{		
		for (int i = 0; i < getAllTags().size(); i++) 
		{
			String tag = getAllTags().get(i);
			
			if(tag.equals(pos)) continue;
			
			BaseFragment fragOther = getFragmentByTag(tag);
			
			if(fragOther == null) continue;
			
			Toolbar toolbarOther = fragOther.getToolbarView();
			
			if(toolbarOther == null) continue;
			
			// For a non-selected tag, the icon comes only from that tag's registered override; a
			// null icon or listener leaves the toolbar's current one in place.
			Integer icon = drawerManager.getIcon(pos, tag);
			View.OnClickListener click = drawerManager.getClickListener(pos, tag);
			
			if(icon != null)
				toolbarOther.setNavigationIcon(icon);
			if(click != null)
				toolbarOther.setNavigationOnClickListener(click);
		}
	}
	
	public void setLayout(BaseLayout layout)
	{
		this.layout = layout;
		
		// Needs drawerManager, so attachActivity must come first. Each tab's layout-defined icon
		// and listener are registered; null values are skipped.
		ArrayList<String> list = this.layout.getAll();
		
		for (String tag : list)
		{
			Integer icon = this.layout.getDrawerIconForTab(tag);
			View.OnClickListener click = this.layout.getDrawerClickListenerForTab(tag);
			drawerManager.setDrawerIconAndClicklistener(tag, icon, click);
		}
	}

	public String backPressed(String l)
	{
		// If the layout maps l to its double-back marker, DOUBLEBACK is returned instead; any
		// other value is passed through as a tag.
		String roll = layout.getBackAction(l);

		// It's a Action go Back 2 Times
		if (roll.equals(layout.getDoubleBack()))
			return DOUBLEBACK;

		return roll;
	}

	public ArrayList<String> getAllTags()
	{
		return layout.getAll();
	}

	public HashMap<String, String> getToolbarTitles()
	{
		HashMap<String, String> titles = new HashMap<	String, String>();
		
		// Covers only fragments already cached in fragmentMap, keyed by each fragment's own tag.
		for (BaseFragment frag : fragmentMap.values())
		{
			titles.put(frag.getTag(), frag.getToolbarTitle());
		}

		return titles;
	}

	public void setToolbarTitles(HashMap<String, String> titles)
	{
		for (String t : titles.keySet())
		{
			// Each key must name a fragment that exists; a missing one makes frag null.
			BaseFragment frag = getFragmentByTag(t);
			frag.setToolbarTitle(titles.get(t));
			frag.updateToolbarTitle();
		}
	}

	public void setToolbarTitle(String tag, String title)
	{
		BaseFragment f = getFragmentByTag(tag);
		f.setToolbarTitle(title);

		// Refreshes the titles of all tabs, not only the one that changed.
		updateTitles();
	}

	public void updateTitles()
	{
		ArrayList<String> all = getAllTags();

		for (int i = 0; i < all.size(); i++)
		{
			BaseFragment frag = getFragmentByTag(all.get(i));

			if (frag != null)
				frag.updateToolbarTitle();
		}
	}

	public boolean isInit()
	{
		// Recomputed on every call: true only when a layout is set and its check passes.
		if(layout == null)
			init = false;
		else if(!layout.check())
			init = false;
		else
			init = true;

		return init;
	}

	public void init(String tag)
	{
		layout.init(tag);
	}
	
	public void setAnimation(BaseLayout.BaseAnimation animation) 
	{
		layout.setAnimation(animation);		
	}
	
	public Integer getDurationMessageView(String tag)
	{
		return layout.getDurationMessageView(tag);
	}

	/**
	 * Forwards to the drawer toggle; the activity calls these from its own lifecycle callbacks.
	 */
	public void onActivityPostCreate()
	{
		drawerManager.onActivityPostCreate();
	}

	public void onActivityConfigurationChanged(Configuration newConfig)
	{
		drawerManager.onActivityConfigurationChanged(newConfig);
	}

	public void attachDrawerMenu()
	{
		drawerManager.attachDrawerMenu();
	}

	public boolean onDrawerOptionsItemSelected(MenuItem item)
	{
		return drawerManager.onDrawerOptionsItemSelected(item);
	}
	
	public void closeDrawer()
	{
		drawerManager.closeDrawer();
	}

	public void disableDrawer()
	{
		drawerManager.disableDrawer();
	}

	public void disableDrawer(int icon)
	{
		drawerManager.disableDrawer(icon);
	}

	public void disableDrawer(int icon, View.OnClickListener click)
	{
		drawerManager.disableDrawer(icon, click);
	}

	public BaseDrawerFragment getDrawer()
	{
		return drawerManager.getDrawer();
	}

	public void setDrawerIconAndClicklistener(String tag, Integer icon, View.OnClickListener click)
	{
		drawerManager.setDrawerIconAndClicklistener(tag, icon, click);
	}

	public void setDrawerClicklistener(String tag, View.OnClickListener click)
	{
		// A null icon means only the listener is stored.
		setDrawerIconAndClicklistener(tag, null,click);
	}
}
