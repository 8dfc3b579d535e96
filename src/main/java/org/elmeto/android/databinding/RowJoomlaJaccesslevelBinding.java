/*
 * Binds one access-level row view to a JAccessLevel and shows its label in the titleLevel text
 * view. A caller gets an instance from inflate or bind, then hands it the model through
 * setAccesslevel or setVariable. That setter, like invalidateAll, sets a bit in mDirtyFlags under
 * the instance lock and asks for a rebind. executeBindings later takes and clears those bits and
 * only then writes the label, so a change made during a pass causes another pass.
 */
package org.elmeto.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.elmeto.android.R;

public class RowJoomlaJaccesslevelBinding extends android.databinding.ViewDataBinding {
	
	private static final android.databinding.ViewDataBinding.IncludedLayouts
			sIncludes = null;
	
	/**
	 * Maps the ids of layout views that have no binding expression to their slot in the bindings
	 * array; item_list__wrap_text_single_line goes to slot 2.
	 */
	private static final android.util.SparseIntArray
			sViewsWithIds = new android.util.SparseIntArray();	
	
	public final android.widget.LinearLayout itemListWrapTextSingleLine;

	private final android.widget.LinearLayout mboundView0;
	
	@NonNull
	public final android.widget.TextView titleLevel;
	
	/**
	 * Bit 0x1 marks a new access level and 0x2 a full invalidation. Starting at -1 keeps every bit
	 * set until the constructor's invalidateAll narrows it to 0x2.
	 */
	private long mDirtyFlags = -1L;
	
	static {
		sViewsWithIds.put(R.id.item_list__wrap_text_single_line, 2);
	}
	
	public RowJoomlaJaccesslevelBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// The array has three slots: 0 is the root layout, 1 is the titleLevel text view and 2 is
		// the id-only wrapper from sViewsWithIds.
		final Object[] bindings = mapBindings(
				bindingComponent, root,3,
				sIncludes, sViewsWithIds);
		this.itemListWrapTextSingleLine = (android.widget.LinearLayout)bindings[2];
		this.mboundView0 = (android.widget.LinearLayout)bindings[0];
		// mapBindings finds the bound views by their tags, so those tags are reset afterwards: the
		// root gets none and titleLevel gets "label".
		this.mboundView0.setTag(null);
		this.titleLevel = (android.widget.TextView)bindings[1];
		this.titleLevel.setTag("label");
		setRootTag(root);
		// Forces a first pass even before any model is set, and that pass writes a null label.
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
			// Any set bit counts as pending, including the constructor's 0x2 before the first pass
			// runs.
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		// Only id 9 is handled, and every other id returns false and changes nothing. A value of
		// another type fails the cast, while null is accepted and clears the label at the next
		// pass.
		if (9 == variableId) {
			setAccesslevel((org.cyrazo.android.framework.cms.model.cms.joomla.JAccessLevel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}
	
	@Nullable
	private org.cyrazo.android.framework.cms.model.cms.joomla.JAccessLevel mAccesslevel;

	public void setAccesslevel(@Nullable org.cyrazo.android.framework.cms.model.cms.joomla.JAccessLevel Accesslevel) {
		this.mAccesslevel = Accesslevel;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		}
		// Property listeners hear of the change at once, but the label is written only later, in
		// executeBindings.
		notifyPropertyChanged(9);
		super.requestRebind();
	}
	
	@Nullable
	public org.cyrazo.android.framework.cms.model.cms.joomla.JAccessLevel getAccesslevel() {
		return mAccesslevel;
	}
	
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// The super constructor was given zero observed fields, so no field change arrives here
		// and none triggers a rebind.
		return false;
	}
	
	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			// Copying and clearing under the lock means a setter that runs during this pass sets
			// fresh bits and schedules its own pass instead of being lost.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		java.lang.String accesslevelLabel = null;
		org.cyrazo.android.framework.cms.model.cms.joomla.JAccessLevel accesslevel = mAccesslevel;		
		// 0x3 covers both bits. After setAccesslevel the flags are 0x1 and after invalidateAll
		// they are 0x2; either ANDed with 0x3 is nonzero, so the label is recomputed. A null model
		// leaves it null.
		if ((dirtyFlags & 0x3L) != 0) {			if (accesslevel != null) {
				accesslevelLabel = accesslevel.getLabel();
			}
		}
		// batch finished
		if ((dirtyFlags & 0x3L) != 0) {			android.databinding.adapters.TextViewBindingAdapter.setText(this.titleLevel, accesslevelLabel);
		}
	}

	@NonNull
	public static RowJoomlaJaccesslevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static RowJoomlaJaccesslevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
		return (RowJoomlaJaccesslevelBinding)android.databinding.DataBindingUtil.<RowJoomlaJaccesslevelBinding>inflate(inflater, R.layout.row_joomla_jaccesslevel, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static RowJoomlaJaccesslevelBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static RowJoomlaJaccesslevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
		// Inflates with no parent, so the root has no parent layout params when bind checks its
		// tag.
		return bind(inflater.inflate(R.layout.row_joomla_jaccesslevel, null, false), bindingComponent);
	}
	@NonNull
	public static RowJoomlaJaccesslevelBinding bind(@NonNull View view) {
		return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static RowJoomlaJaccesslevelBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
		// Only a root inflated from the row_joomla_jaccesslevel layout carries this tag. Any other
		// view, including one with no tag, throws RuntimeException naming the tag it found.
		if (!"layout/row_joomla_jaccesslevel_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new RowJoomlaJaccesslevelBinding(bindingComponent, view);
	}
}
