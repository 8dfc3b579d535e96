/*
 * Binds one user row view to a JUser. The name, user name and e-mail go into three text views, and
 * the drawable resource from getBlockDrawable goes into an image view. setJuser or setVariable
 * stores the user, sets a dirty bit under the instance lock and schedules a rebind.
 * executeBindings then takes and clears the bits and writes all four views in one pass. Any
 * change, whether a new user or invalidateAll, refreshes every view together, because only one
 * data bit exists.
 */
package org.elmeto.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.elmeto.android.R;
import org.cyrazo.android.framework.cms.model.cms.joomla.JUser;

public class RowJoomlaJuserBinding extends android.databinding.ViewDataBinding {
	
	private static final android.databinding.ViewDataBinding.IncludedLayouts
			sIncludes = null;
	
	/**
	 * Holds the two layout views that have no binding expressions, the secondary-action container
	 * in slot 5 and the three-line wrapper in slot 6, so mapBindings can place them by id.
	 */
	private static final android.util.SparseIntArray
			sViewsWithIds = new android.util.SparseIntArray();	
	
	@NonNull
	public final android.widget.TextView eMail;

	public final android.widget.LinearLayout itemListWrapTextThreeLine;

	public final android.widget.RelativeLayout listSecondaryAction;

	private final android.widget.LinearLayout mboundView0;

	private final android.widget.ImageView mboundView1;

	@NonNull
	public final android.widget.TextView name;
	
	public final android.widget.TextView username;
	
	/**
	 * 0x1 marks a new user and 0x2 a full invalidation. -1 keeps every bit set until the
	 * constructor's invalidateAll narrows it to 0x2.
	 */
	private long mDirtyFlags = -1L;
	
	static {
		sViewsWithIds.put(R.id.list_secondary_action, 5);
		sViewsWithIds.put(R.id.item_list__wrap_text_three_line, 6);
	}
	
	public RowJoomlaJuserBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// Seven slots: 0 root, 1 image, 2 username, 3 name, 4 eMail, then 5 and 6 from
		// sViewsWithIds.
		final Object[] bindings = mapBindings(
				bindingComponent, root,7,
				sIncludes, sViewsWithIds);
		this.eMail = (android.widget.TextView)bindings[4];
		this.eMail.setTag("eMail");
		this.itemListWrapTextThreeLine = (android.widget.LinearLayout)bindings[6];
		this.listSecondaryAction = (android.widget.RelativeLayout)bindings[5];
		this.mboundView0 = (android.widget.LinearLayout)bindings[0];
		// The lookup tags are replaced once the views are found. The root and the image get none,
		// and the text views get "eMail", "name" and "userName".
		this.mboundView0.setTag(null);
		this.mboundView1 = (android.widget.ImageView)bindings[1];
		this.mboundView1.setTag(null);
		this.name = (android.widget.TextView)bindings[3];
		this.name.setTag("name");
		this.username = (android.widget.TextView)bindings[2];
		this.username.setTag("userName");
		setRootTag(root);
		// Forces an initial pass so the views are written even if no user is ever set.
		invalidateAll();
	}
	
	@Override
	public void invalidateAll() {
		synchronized(this) {
			mDirtyFlags = 0x2L;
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
		// Only id 43 is handled. The value is cast to JUser, so an object of another type throws
		// ClassCastException, while null clears the row at the next pass.
		if (43 == variableId) {
			setJuser((org.cyrazo.android.framework.cms.model.cms.joomla.JUser) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}
	
	@Nullable
	private org.cyrazo.android.framework.cms.model.cms.joomla.JUser mJuser;
	/**
	 * Set the current {@link JUser} for the Binding
	 *
	 * @see JUser
	 */
	public void setJuser(@Nullable org.cyrazo.android.framework.cms.model.cms.joomla.JUser juser) {
		this.mJuser = juser;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		}
		// Listeners hear of the change at once, but the views change only when the scheduled pass
		// runs executeBindings.
		notifyPropertyChanged(43);
		super.requestRebind();
	}
	/**
	 * Get the current {@link JUser} for the Binding
	 *
	 * @see JUser
	 */
	@Nullable
	public org.cyrazo.android.framework.cms.model.cms.joomla.JUser getJuser() {
		return mJuser;
	}
	
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No fields are observed, since the super constructor was given zero, so this never asks
		// for a rebind.
		return false;
	}
	
	@Override
	protected void executeBindings() {
		// These are the values used when the user is null: 0 for the drawable and null for each
		// text. A cleared row therefore shows empty texts and passes resource id 0 to the image
		// setter.
		int juserBlockDrawable = 0;
		long dirtyFlags = 0;
		java.lang.String juserName = null;
		java.lang.String juserUserName = null;
		java.lang.String juserEmail = null;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			// Clearing under the lock means a setJuser call racing this pass leaves its bit set
			// and schedules another pass.
			mDirtyFlags = 0;
		}
		org.cyrazo.android.framework.cms.model.cms.joomla.JUser juser = mJuser;
		// Either bit in 0x3 triggers the reads. Flags 0x2 from invalidateAll give 0x2 & 0x3 = 0x2,
		// and flags 0x1 from setJuser give 0x1.
		if ((dirtyFlags & 0x3L) != 0) {			if (juser != null) {
				juserName = juser.getName();
				juserUserName = juser.getUserName();
				juserBlockDrawable = juser.getBlockDrawable();
				juserEmail = juser.getEmail();
			}
		}
		// batch finished
		if ((dirtyFlags & 0x3L) != 0) {			android.databinding.adapters.TextViewBindingAdapter.setText(this.eMail, juserEmail);
			// The image goes through the static setImageResource on BaseRecyclerOrderingAdapter,
			// so how resource id 0 is shown depends on that method.
			org.cyrazo.android.framework.view.adapter.BaseRecyclerOrderingAdapter.setImageResource(this.mboundView1, juserBlockDrawable);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.name, juserName);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.username, juserUserName);
		}
	}
	
	@NonNull
	public static RowJoomlaJuserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static RowJoomlaJuserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
		// DataBindingUtil.inflate builds the binding for this layout id, and the cast expects that
		// binding to be this class.
		return (RowJoomlaJuserBinding)android.databinding.DataBindingUtil.<RowJoomlaJuserBinding>inflate(inflater, R.layout.row_joomla_juser, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static RowJoomlaJuserBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static RowJoomlaJuserBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
		return bind(inflater.inflate(R.layout.row_joomla_juser, null, false), bindingComponent);
	}
	@NonNull
	public static RowJoomlaJuserBinding bind(@NonNull View view) {
		return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static RowJoomlaJuserBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
		// Rejects any view whose tag is not the one a row_joomla_juser root gets on inflation,
		// throwing RuntimeException that names the tag found.
		if (!"layout/row_joomla_juser_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new RowJoomlaJuserBinding(bindingComponent, view);
	}
}
