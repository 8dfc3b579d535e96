/*
 * Binds one menu-item row to a JMenuItem and to a map from access value to label. Title, alias and
 * id go into text views, a state drawable goes into an image view, and the item's access value is
 * looked up in the map to give the access text. setAccessMap and setMenuItem each set their own
 * dirty bit under the instance lock and schedule a rebind, and invalidateAll sets a third bit.
 * executeBindings takes and clears those bits and uses masks, so a new map refreshes only the
 * access text while a new item refreshes every view.
 */
package org.elmeto.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.elmeto.android.R;
import org.cyrazo.android.framework.cms.model.cms.joomla.JMenuItem;

public class RowJoomlaMenuItemsBinding extends android.databinding.ViewDataBinding {
	
	private static final android.databinding.ViewDataBinding.IncludedLayouts
			sIncludes = null;
	
	/**
	 * Slots 6 and 7 hold the secondary-action container and the three-line wrapper, found by view
	 * id because they have no binding expressions.
	 */
	private static final android.util.SparseIntArray
			sViewsWithIds = new android.util.SparseIntArray();	
	
	public final android.widget.TextView access;

	public final android.widget.TextView id;

	public final android.widget.LinearLayout itemListWrapTextThreeLine;

	public final android.widget.RelativeLayout listSecondaryAction;

	private final android.widget.LinearLayout mboundView0;

	private final android.widget.ImageView mboundView1;

	public final android.widget.TextView path;
	
	public final android.widget.TextView title;
	
	/**
	 * 0x1 marks a new access map, 0x2 a new menu item and 0x4 a full invalidation. -1 sets every
	 * bit until the constructor narrows it to 0x4.
	 */
	private long mDirtyFlags = -1L;
	
	static {
		sViewsWithIds.put(R.id.list_secondary_action, 6);
		sViewsWithIds.put(R.id.item_list__wrap_text_three_line, 7);
	}
	
	public RowJoomlaMenuItemsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// Eight slots: 0 root, 1 image, 2 title, 3 path, 4 id, 5 access, then 6 and 7 from
		// sViewsWithIds.
		final Object[] bindings = mapBindings(
				bindingComponent, root,8,
				sIncludes, sViewsWithIds);
		this.access = (android.widget.TextView)bindings[5];
		this.access.setTag("access");
		this.id = (android.widget.TextView)bindings[4];
		this.id.setTag("id");
		this.itemListWrapTextThreeLine = (android.widget.LinearLayout)bindings[7];
		this.listSecondaryAction = (android.widget.RelativeLayout)bindings[6];
		this.mboundView0 = (android.widget.LinearLayout)bindings[0];
		this.mboundView0.setTag(null);
		this.mboundView1 = (android.widget.ImageView)bindings[1];
		this.mboundView1.setTag(null);
		this.path = (android.widget.TextView)bindings[3];
		// Each bound view's lookup tag is replaced after mapping; the path view, which shows the
		// alias, gets "alias".
		this.path.setTag("alias");
		this.title = (android.widget.TextView)bindings[2];
		this.title.setTag("title");
		setRootTag(root);
		invalidateAll();
	}
	
	@Override
	public void invalidateAll() {
		synchronized(this) {
			// 0x4 lies inside both the 0x7 and 0x6 masks, so a full invalidation rewrites every
			// view.
			mDirtyFlags = 0x4L;
		}
		requestRebind();
	}
	
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		// Id 6 takes the map and id 53 the menu item; any other id returns false and stores
		// nothing.
		if (6 == variableId) {
			setAccessMap((java.util.HashMap<java.lang.Integer, java.lang.String>) variable);
		}
		else 		if (53 == variableId) {
			setMenuItem((org.cyrazo.android.framework.cms.model.cms.joomla.JMenuItem) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}
	
	@Nullable
	private java.util.HashMap<java.lang.Integer, java.lang.String> mAccessMap;

	public void setAccessMap(@Nullable java.util.HashMap<java.lang.Integer, java.lang.String> AccessMap) {
		// Changes made inside the map after this call are not tracked. The access text updates
		// only when a setter or invalidateAll schedules another pass.
		this.mAccessMap = AccessMap;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(6);
		super.requestRebind();
	}
	
	@Nullable
	public java.util.HashMap<java.lang.Integer, java.lang.String> getAccessMap() {
		return mAccessMap;
	}
	
	@Nullable
	private org.cyrazo.android.framework.cms.model.cms.joomla.JMenuItem mMenuItem;
	/**
	 * Set the current {@link JMenuItem}
	 *
	 * @see JMenuItem
	 */
	public void setMenuItem(@Nullable org.cyrazo.android.framework.cms.model.cms.joomla.JMenuItem MenuItem) {
		this.mMenuItem = MenuItem;
		synchronized(this) {
			// Marks 0x2, which both masks include, so the next pass rewrites all five views.
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(53);
		super.requestRebind();
	}
	/**
	 * Get the current {@link JMenuItem}
	 *
	 * @see JMenuItem
	 */
	@Nullable
	public org.cyrazo.android.framework.cms.model.cms.joomla.JMenuItem getMenuItem() {
		return mMenuItem;
	}
	
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Neither the map nor the item is watched for field changes, since the super constructor
		// was given zero fields.
		return false;
	}
	
	@Override
	protected void executeBindings() {
		int accessKeyValue = 0;
		java.lang.String MenuItemTitle = null;
		java.lang.String MenuItemStringId = null;
		java.lang.String menuItemAccessMapAccessAsString = null;
		java.lang.String MenuItemAlias = null;
		int MenuItemStateDrawable = 0;
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		java.util.HashMap<java.lang.Integer, java.lang.String> accessMap = mAccessMap;
		org.cyrazo.android.framework.cms.model.cms.joomla.JMenuItem menuItem = mMenuItem;		
		// The access text depends on both inputs, so mask 0x7 covers a new map, a new item and a
		// full invalidation. For example, after only setAccessMap the flags are 0x1, 0x1 & 0x7 =
		// 1, and the lookup runs with the current item.
		if ((dirtyFlags & 0x7L) != 0) {			java.lang.Integer MenuItemAccess = null;
			if (menuItem != null) {
				MenuItemAccess = menuItem.getAccess();
			}
			// look up the access level label; a missing access value maps to key 0
			accessKeyValue = android.databinding.ViewDataBinding.safeUnbox(MenuItemAccess);
			// With no map the access text stays null. With a map that has no entry for the key,
			// get also returns null.
			if (accessMap != null) {
				menuItemAccessMapAccessAsString = accessMap.get(accessKeyValue);
			}
		}
		java.lang.Integer MenuItemIdAsString = null;
		// Mask 0x6 skips the map-only case: flags 0x1 give 0x1 & 0x6 = 0, so title, alias, id and
		// drawable are neither read nor written.
		if ((dirtyFlags & 0x6L) != 0) {			if (menuItem != null) {
				MenuItemStateDrawable = menuItem.getStateDrawable();
				MenuItemAlias = menuItem.getAlias();
				MenuItemIdAsString = menuItem.getId();
				MenuItemTitle = menuItem.getTitle();
			}
		}
		if ((dirtyFlags & 0x6L) != 0) {
			// A null id leaves the id text null rather than the string "null".
			if (MenuItemIdAsString != null) {
				MenuItemStringId = MenuItemIdAsString.toString();
			}
		}
		// batch finished
		if ((dirtyFlags & 0x7L) != 0) {			android.databinding.adapters.TextViewBindingAdapter.setText(this.access, menuItemAccessMapAccessAsString);
		}
		// Uses the same 0x6 guard as the reads above, so these views are written only when their
		// values were just read. A cleared item writes null texts and resource id 0.
		if ((dirtyFlags & 0x6L) != 0) {			android.databinding.adapters.TextViewBindingAdapter.setText(this.id, MenuItemStringId);
			org.cyrazo.android.framework.view.adapter.BaseRecyclerOrderingAdapter.setImageResource(this.mboundView1, MenuItemStateDrawable);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.path, MenuItemAlias);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.title, MenuItemTitle);
		}
	}
	
	@NonNull
	public static RowJoomlaMenuItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static RowJoomlaMenuItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
		return (RowJoomlaMenuItemsBinding)android.databinding.DataBindingUtil.<RowJoomlaMenuItemsBinding>inflate(inflater, R.layout.row_joomla_menu_items, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static RowJoomlaMenuItemsBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static RowJoomlaMenuItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
		return bind(inflater.inflate(R.layout.row_joomla_menu_items, null, false), bindingComponent);
	}
	@NonNull
	public static RowJoomlaMenuItemsBinding bind(@NonNull View view) {
		return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static RowJoomlaMenuItemsBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
		// Only a root inflated from row_joomla_menu_items carries this tag; any other view throws
		// RuntimeException naming the tag it found.
		if (!"layout/row_joomla_menu_items_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new RowJoomlaMenuItemsBinding(bindingComponent, view);
	}
}
