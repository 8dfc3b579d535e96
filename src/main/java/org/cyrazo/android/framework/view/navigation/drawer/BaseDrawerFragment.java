/*
 * Drawer menu fragment that lists DrawerItems in a single-column vertical RecyclerView; subclasses
 * react to clicks by overriding the empty callbacks. onCreateView inflates the layout and prepares
 * the list. updateMenuItems(items, header) must run after that, because it builds the adapter and
 * replaces the touch listener that routes item clicks to this fragment.
 */
package org.cyrazo.android.framework.view.navigation.drawer;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.cyrazo.android.framework.R;
import org.cyrazo.android.framework.model.drawer.DrawerItem;
import org.cyrazo.android.framework.view.adapter.DrawerRecyclerAdapter;
import org.cyrazo.android.framework.view.fragment.BaseFragment;
import org.cyrazo.android.framework.view.widget.recycler.RecyclerItemClickListener;

public class BaseDrawerFragment extends BaseFragment implements RecyclerItemClickListener.OnItemClickListener
{
	public ArrayList<DrawerItem> menuList;
    public DrawerRecyclerAdapter adapter;
	RecyclerItemClickListener itemTouchListener;
    public RecyclerView menuListView;
	public ViewGroup header;
	/**
	 * Subclasses may replace this before onCreateView; null falls back to the default.
	 */
	protected Integer layoutId = R.layout.fragment_drawer_menu;

	protected HashMap<String, Object> parameters;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		if(layoutId == null)
			layoutId = R.layout.fragment_drawer_menu;
		
		// The layout root must be a LinearLayout and must contain a RecyclerView with the id
		// menu_list.
		layout = (LinearLayout) inflater.inflate(layoutId, container, false);

		menuListView = (RecyclerView) layout.findViewById(R.id.menu_list);

        // A span count of 1 makes the grid behave like a vertical list.
        GridLayoutManager recyclerViewLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerViewLayoutManager.setOrientation(GridLayoutManager.VERTICAL);

        menuListView.setLayoutManager(recyclerViewLayoutManager);
		
		return layout;
	}
	
public void updateMenuItems(ArrayList<DrawerItem> items, ViewGroup header) {
	this.menuList = items;
	this.header = header;
	adapter = new DrawerRecyclerAdapter(getActivity(), menuListView, menuList, header);
    menuListView.setAdapter(adapter);
    // Removes the previous listener first, so each click is dispatched once and not once per
    // update.
    if(itemTouchListener != null)
    	menuListView.removeOnItemTouchListener(itemTouchListener);
    itemTouchListener = new RecyclerItemClickListener(getActivity(), menuListView, this);
    menuListView.addOnItemTouchListener(itemTouchListener);
}

public void updateMenuItems()
{
	// Does nothing before the first full update; it rebuilds the adapter from the same list and
	// header and keeps the existing touch listener.
	if(menuList == null) return;

	adapter = new DrawerRecyclerAdapter(getActivity(), menuListView, menuList, header);

	menuListView.setAdapter(adapter);
}
	
	@SuppressWarnings("unchecked")
	@Override
	public void setParameters(Object ...objects)
	{
		// Only the first argument is used, expected as a HashMap<String, Object>; null keeps the
		// earlier parameters, and an empty call throws ArrayIndexOutOfBoundsException.
		if(objects[0] != null)
			parameters = (HashMap<String, Object>) objects[0];
	}

	@Override
	public void onItemClick(RecyclerView recyclerView, View view, int position) {

	}

	@Override
	public void onItemLongClick(RecyclerView recyclerView, View view, int position) {

	}

	@Override
	public void onItemSecondaryClick(RecyclerView recyclerView, View view, int position) {

	}

	/**
	 * Called by DrawerManager when the drawer finishes closing.
	 */
	public void onAnimationCloseFinished(View drawerView)
	{
		
	}
}
