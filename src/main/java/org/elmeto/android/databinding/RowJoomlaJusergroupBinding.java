/*
 * Binds one user-group row to a JGroup and writes its getTitleLeveled value into the titleLevel
 * text view. A caller gets the binding from inflate or bind and sets the group through setGroup or
 * setVariable. The scheduled pass in executeBindings then reads the stored group and writes the
 * text. Dirty bits in mDirtyFlags, guarded by the instance lock, link the setter to that pass.
 */
package org.elmeto.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.elmeto.android.R;

public class RowJoomlaJusergroupBinding extends android.databinding.ViewDataBinding {
	
	private static final android.databinding.ViewDataBinding.IncludedLayouts
			sIncludes = null;
	
	/**
	 * Only item_list__wrap_text_single_line is found by id here, into slot 2; the root and
	 * titleLevel are found by their binding tags.
	 */
	private static final android.util.SparseIntArray
			sViewsWithIds = new android.util.SparseIntArray();	
	
	public final android.widget.LinearLayout itemListWrapTextSingleLine;

	private final android.widget.LinearLayout mboundView0;
	
	public final android.widget.TextView titleLevel;
	/**
	 * Bit 0x1 marks a new group and 0x2 a full invalidation. -1 keeps all bits set until the
	 * constructor narrows it to 0x2.
	 */
	private long mDirtyFlags = -1L;
	
	static {
		sViewsWithIds.put(R.id.item_list__wrap_text_single_line, 2);
	}
	public RowJoomlaJusergroupBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// Three slots: the root at 0, titleLevel at 1 and the wrapper at 2.
		final Object[] bindings = mapBindings(
				bindingComponent, root,3,
				sIncludes, sViewsWithIds);
		this.itemListWrapTextSingleLine = (android.widget.LinearLayout)bindings[2];
		this.mboundView0 = (android.widget.LinearLayout)bindings[0];
		this.mboundView0.setTag(null);
		this.titleLevel = (android.widget.TextView)bindings[1];
		// After lookup, the binding tag on titleLevel is replaced with "titleLeveled" and the
		// root's tag is cleared.
		this.titleLevel.setTag("titleLeveled");
		setRootTag(root);
		// Runs an initial pass so the text is set, to null, even if no group ever arrives.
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
			// Pending means any bit is still set, such as the constructor's 0x2 before the first
			// pass.
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		// Only id 34 is taken. Other ids return false and change nothing, and a value that is not
		// a JGroup fails the cast.
		if (34 == variableId) {
			setGroup((org.cyrazo.android.framework.cms.model.cms.joomla.JGroup) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}
	
	@Nullable
	private org.cyrazo.android.framework.cms.model.cms.joomla.JGroup mGroup;
	public void setGroup(@Nullable org.cyrazo.android.framework.cms.model.cms.joomla.JGroup Group) {
		this.mGroup = Group;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		}
		// The setter notifies listeners and schedules a pass; it does not touch the view itself.
		notifyPropertyChanged(34);
		super.requestRebind();
	}
	@Nullable
	public org.cyrazo.android.framework.cms.model.cms.joomla.JGroup getGroup() {
		return mGroup;
	}
	
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// With zero observed fields given to the super constructor, no field change can reach
		// here.
		return false;
	}
	
	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			// Snapshotting and clearing under the lock lets a concurrent setGroup mark the row
			// again and get its own pass.
			mDirtyFlags = 0;
		}
		java.lang.String GroupTitleLeveled = null;
		org.cyrazo.android.framework.cms.model.cms.joomla.JGroup Group = mGroup;		
		// Both setGroup (0x1) and invalidateAll (0x2) pass the 0x3 mask, so every pass with any
		// bit set rewrites the text; a null group writes null.
		if ((dirtyFlags & 0x3L) != 0) {			if (Group != null) {
				GroupTitleLeveled = Group.getTitleLeveled();
			}
		}
		// batch finished
		if ((dirtyFlags & 0x3L) != 0) {			android.databinding.adapters.TextViewBindingAdapter.setText(this.titleLevel, GroupTitleLeveled);
		}
	}

	@NonNull
	public static RowJoomlaJusergroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static RowJoomlaJusergroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
		return (RowJoomlaJusergroupBinding)android.databinding.DataBindingUtil.<RowJoomlaJusergroupBinding>inflate(inflater, R.layout.row_joomla_jusergroup, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static RowJoomlaJusergroupBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static RowJoomlaJusergroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
		// Inflates with a null parent and no attach, so the root is unattached when bind checks
		// it.
		return bind(inflater.inflate(R.layout.row_joomla_jusergroup, null, false), bindingComponent);
	}
	@NonNull
	public static RowJoomlaJusergroupBinding bind(@NonNull View view) {
		return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static RowJoomlaJusergroupBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
		// A view not inflated from row_joomla_jusergroup lacks this root tag, and bind throws
		// RuntimeException for it.
		if (!"layout/row_joomla_jusergroup_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new RowJoomlaJusergroupBinding(bindingComponent, view);
	}
}
