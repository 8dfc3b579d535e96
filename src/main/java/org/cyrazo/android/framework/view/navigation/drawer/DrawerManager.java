/*
 * Holds drawer state for one activity and decides which navigation icon and click listener each
 * tab's toolbar shows. The drawer is active by default. The disableDrawer variants switch to an
 * alternative icon and listener, and make attachDrawerMenu lock the drawer closed instead of
 * wiring the toggle. attachDrawerMenu needs the activity's views with the ids drawer_layout and
 * fragment_drawer_menu to be present. The post-create and configuration-change calls reach the
 * toggle only once it exists. getIcon and getClickListener weigh per-tab overrides against the
 * selected tab.
 */
package org.cyrazo.android.framework.view.navigation.drawer;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;

import org.cyrazo.android.framework.R;
import org.cyrazo.android.framework.activity.BaseFragmentActivity;

public class DrawerManager 
{
	private boolean drawerIsActive = true;
	/**
	 * The default icon shows on the selected tab while the drawer is active; the alternative icon
	 * shows when it is disabled.
	 */
	private Integer alternativeDrawerIcon = null, defaultDrawerIcon = R.drawable.toolbar_menu;		
	private View.OnClickListener alternativeDrawerClick = null;
	/**
	 * Per-tab overrides: icons apply to non-selected tabs, while listeners apply to any tab, even
	 * the selected one.
	 */
	private HashMap<String, Integer> tabIcons = new HashMap<String, Integer>();
	private HashMap<String, View.OnClickListener> tabOnClickListener = new HashMap<String, View.OnClickListener>();	
	
	private DrawerLayout mDrawerLayout;
	private BaseDrawerFragment drawerMenuFragment;
	private ActionBarDrawerToggle mDrawerToggle;
	private BaseFragmentActivity activity;

	public DrawerManager(BaseFragmentActivity a)
	{
		activity = a;
	}
	
	public void setDrawerMenuIcons(Integer drawerDefaultIcon, Integer drawerAlternativeIcon, View.OnClickListener click)
	{
		defaultDrawerIcon = drawerDefaultIcon;
		alternativeDrawerIcon = drawerAlternativeIcon;
		alternativeDrawerClick = click;
	}

	public boolean isDrawerActive()
	{
		return drawerIsActive;
	}
	
	public void disableDrawer()
	{
		drawerIsActive = false;
	}
	
	/**
	 * Disabling takes effect only if it happens before attachDrawerMenu.
	 */
	public void disableDrawer(int icon)
	{
		alternativeDrawerIcon = icon;
		disableDrawer();
	}
	
	public void disableDrawer(int icon, View.OnClickListener click)
	{
		alternativeDrawerIcon = icon;
		alternativeDrawerClick = click;
		disableDrawer();
	}
	
	/**
	 * Attach Drawer Menu, find the Drawer Menu Fragment in the layout
	 * (its id must be named "fragment_drawer_menu" in layout)
	 */
	public void attachDrawerMenu()
	{
		// When disabled, the drawer is locked closed and no toggle is made, so drawerMenuFragment
		// stays unset and getDrawer returns null.
		if (!drawerIsActive) 
		{
			mDrawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
			
			if(mDrawerLayout != null)
				mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

			return; // Do not init drawer menu and listener
		}

		mDrawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		drawerMenuFragment = (BaseDrawerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_drawer_menu);

		// Without the menu fragment no toggle is created, and the toggle-forwarding methods then
		// do nothing.
		if (drawerMenuFragment == null)
			return;
		
		if(drawerMenuFragment == null)
			new Exception("Please insert id in drawer layout").printStackTrace();

		// Listener for Drawer
		mDrawerToggle = new ActionBarDrawerToggle(activity, mDrawerLayout, R.string.COM_CONTENT_ID_LABEL, R.string.COM_CONTENT_ID_LABEL) 
		{
			public void onDrawerClosed(View view) 
			{
				// The fragment is told the drawer closed before the toggle updates its own state.
				drawerMenuFragment.onAnimationCloseFinished(view);
				super.onDrawerClosed(view);
			}

			public void onDrawerOpened(View drawerView) 
			{
                // Hide Keyboard
                View viewf = activity.getCurrentFocus();
                // Hides the soft keyboard of the focused view whenever the drawer opens.
                if (viewf != null)
                {
                    InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(viewf.getWindowToken(), 0);
                }

				super.onDrawerOpened(drawerView);
			}
		};

		// Registering the toggle as a listener keeps the toolbar icon in step with the drawer's
		// open and closed state.
		mDrawerLayout.addDrawerListener(mDrawerToggle);
	}

	public void onActivityPostCreate()
	{
		if(mDrawerToggle != null)
			mDrawerToggle.syncState();
	}

	public void onActivityConfigurationChanged(Configuration newConfig)
	{
		if(mDrawerToggle != null)
			mDrawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * Close Hamburger Menu
	 */
	public void closeDrawer()
	{
		// Only the drawer at the start edge is checked before all drawers are closed.
		if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START))
			mDrawerLayout.closeDrawers();
	}

	public boolean onDrawerOptionsItemSelected(MenuItem item)
	{
		// True only when the toggle consumed the item.
		if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item))
			return true;

		return false;
	}
    

    public BaseDrawerFragment getDrawer() {
		return drawerMenuFragment;
	}
    
    public Integer getIcon(String selected, String tab) 
    {   	
    	Integer returnVal = defaultDrawerIcon;

		 // Example: with selected "home" and tab "home", an active drawer gives the default icon
		 // and a disabled one gives the alternative icon, which may be null; with tab "news" the
		 // result is tabIcons' entry for "news" or null, whether or not the drawer is active.
		 if (isDrawerActive() && selected.equals(tab)) 
    	 {
 			returnVal = defaultDrawerIcon;
    	 }
    	 else if (!isDrawerActive() && selected.equals(tab))
    	 {
 			returnVal = alternativeDrawerIcon;
    	 }
     	 else 
    	 {
      		 returnVal = tabIcons.containsKey(tab) ? tabIcons.get(tab) : null;
     	 }

    	return returnVal;
	}

	public View.OnClickListener getClickListener(String selected, String tag)
	{
		DrawerManager manager = this;
		View.OnClickListener returnVal;
		
		// A per-tab listener wins over both the alternative listener and the drawer-opening one.
		if (tabOnClickListener.containsKey(tag))
		{
			returnVal = tabOnClickListener.get(tag);
		}
		else 
		{			
		    // The alternative listener is checked before the active state, so it applies to the
		    // selected tab even while the drawer is active.
		    if (alternativeDrawerClick != null && selected.equals(tag)) 
		    {
				returnVal = alternativeDrawerClick;    	
			} 
			else if (isDrawerActive() && selected.equals(tag)) 
		    {
		    	// A new listener is built on each call; it opens the left drawer, checking
		    	// mDrawerLayout at click time.
		    	returnVal = new View.OnClickListener()
				{
					@Override
					public void onClick(View v) {
						if (manager.mDrawerLayout != null) manager.mDrawerLayout.openDrawer(Gravity.LEFT);
					}
				};
			}
		    else 
		    {
				 returnVal = null;			
			}
		}		

		return returnVal;
	}

	public void setDrawerIconAndClicklistener(String tag, Integer drawerIcon, View.OnClickListener click)
	{
		// Null values never remove earlier entries; non-null values replace them.
		if(drawerIcon != null)
			tabIcons.put(tag, drawerIcon);
		
		if(click != null)
			tabOnClickListener.put(tag, click);
	}

}
