/*
 * Binds a layout holding an id text, an editable label and a multi-select group list to a
 * JAccessLevel and a list of SelectOption choices, in both directions. Setters store a value, set
 * a dirty bit and request a rebind; executeBindings later snapshots and clears the bits under a
 * lock and pushes only the affected values into the views. Listeners registered on the first pass
 * carry edits back: label text and checked groups go into the current JAccessLevel, and the option
 * list goes into this binding's own options field. The static inflate and bind methods build
 * instances, and bind first checks the root view's tag.
 */
package org.elmeto.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import org.elmeto.android.R;
import org.cyrazo.android.framework.cms.model.cms.joomla.JAccessLevel;
import org.cyrazo.android.framework.model.SelectOption;
import org.cyrazo.android.framework.view.element.EditTextElement;
import org.cyrazo.android.framework.view.element.MultiSelectElement;
import org.cyrazo.android.framework.view.element.TextElement;

public class FragmentAccesslevelBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final MultiSelectElement groups;
    private InverseBindingListener groupsoptionsAttrChanged;
    private InverseBindingListener groupscheckedAttrChanged;
    @NonNull
    public final TextElement id;
    @NonNull
    public final EditTextElement label;
    private InverseBindingListener labeltextAttrChanged;
    @Nullable
    private JAccessLevel mAccessLevelEdit;
    @Nullable
    private ArrayList<SelectOption> mGroupsAccessLevelEdit;
    /**
     * Dirty bits: 0x1 marks the access level as changed, 0x2 marks the options list as changed,
     * and 0x4 marks a full refresh that also registers the listeners.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mboundView0;

    public FragmentAccesslevelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.groupsoptionsAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                ArrayList<SelectOption> options = MultiSelectElement.getOptions(FragmentAccesslevelBinding.this.groups);
                // Routing the options through the setter sets bit 0x2 and requests a rebind, so
                // setOptionsInt runs again with the new list.
                FragmentAccesslevelBinding.this.setGroupsAccessLevelEdit(options);
            }
        };
        this.groupscheckedAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                ArrayList<Integer> groups = MultiSelectElement.getChecked(FragmentAccesslevelBinding.this.groups);
                // localize variables for thread safety
                JAccessLevel accessLevelEdit = mAccessLevelEdit;
                // With no access level bound, the checked groups from the view are dropped.
                boolean accessLevelEditJavaLangObjectNull = (accessLevelEdit) != (null);

                if (accessLevelEditJavaLangObjectNull) {
                    accessLevelEdit.setGroups(groups);
                }
            }
        };
        this.labeltextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String text = EditTextElement.getText(FragmentAccesslevelBinding.this.label);
                // localize variables for thread safety
                JAccessLevel accessLevelEdit = mAccessLevelEdit;
                boolean accessLevelEditJavaLangObjectNull = (accessLevelEdit) != (null);

                // Edits to the label are lost while no access level is bound.
                if (accessLevelEditJavaLangObjectNull) {
                    // Update source
                    accessLevelEdit.setLabel(text);
                }
            }
        };
        // Four views are mapped: index 0 is the root layout, and indices 1 to 3 are id, label and
        // groups.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.groups = (MultiSelectElement) bindings[3];
        this.groups.setTag("groups");
        this.id = (TextElement) bindings[1];
        this.id.setTag("id");
        this.label = (EditTextElement) bindings[2];
        this.label.setTag("label");
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag("org.cyrazo.android.framework.rest.joomla.JUser");
        setRootTag(root);
        // Requests the first binding pass, which fills the views and registers the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the value to 4, not OR-ing it in, is enough because bit 4 passes every mask
            // checked in executeBindings (7, 5 and 4).
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returning false for any other id tells the caller that this layout has no such variable.
        // The cast is unchecked, so a value of the wrong type fails with ClassCastException.
        if (5 == variableId) {
            setAccessLevelEdit((JAccessLevel) variable);
        } else if (36 == variableId) {
            setGroupsAccessLevelEdit((ArrayList<SelectOption>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAccessLevelEdit(@Nullable JAccessLevel accessLevelEdit) {
        // The field is written outside the lock, and only the flag update is synchronized.
        this.mAccessLevelEdit = accessLevelEdit;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Nullable
    public JAccessLevel getAccessLevelEdit() {
        return mAccessLevelEdit;
    }

    public void setGroupsAccessLevelEdit(@Nullable ArrayList<SelectOption> groupsAccessLevelEdit) {
        this.mGroupsAccessLevelEdit = groupsAccessLevelEdit;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Nullable
    public ArrayList<SelectOption> getGroupsAccessLevelEdit() {
        return mGroupsAccessLevelEdit;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags together means a setter called during this pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String accessLevelEditId = null;
        int accessLevelEditIdInt = 0;
        java.lang.String accessLevelEditLabel = null;
        JAccessLevel accessLevelEdit = mAccessLevelEdit;
        java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> groupsAccessLevelEdit = mGroupsAccessLevelEdit;
        java.util.ArrayList<java.lang.Integer> accessLevelEditGroups = null;

        // Field binding calculations
        if ((dirtyFlags & 7L) != 0) {
            // Mask 5 covers the access-level bit and the full-refresh bit, so setting only the
            // options (flags 0x2) leaves the id and label views untouched.
            if ((dirtyFlags & 5L) != 0) {
                if ((accessLevelEdit) != (null)) {
                    accessLevelEditIdInt = accessLevelEdit.getId();
                    accessLevelEditLabel = accessLevelEdit.getLabel();
                }
                // With a null access level the id view shows "0" and the label gets null; for
                // example, an access level with id 42 shows "42".
                accessLevelEditId = Integer.toString(accessLevelEditIdInt);
            }
            // The checked groups are read for any dirty bit, because setOptionsInt below needs
            // both the checked ids and the option list together.
            if ((accessLevelEdit) != (null)) {
                accessLevelEditGroups = (accessLevelEdit).getGroups();
            }
        }
        // Register the two-way listeners on the first binding pass
        if ((dirtyFlags & 4L) != 0) {
            // These calls run only on a full refresh, so the listeners are attached once after
            // construction or invalidateAll, not on every setter call.
            MultiSelectElement.setOptionsListener(groups, groupsoptionsAttrChanged);
            MultiSelectElement.setCheckedIntListener(groups, groupscheckedAttrChanged);
            EditTextElement.setTextListener(this.label, labeltextAttrChanged);
        }
        // Field binding
        if ((dirtyFlags & 7) != 0) {
            // For flags 0x2 alone, 2 & 7 is 2, so the options are refreshed, while 2 & 5 is 0, so
            // the id and label stay as they are.
            MultiSelectElement.setOptionsInt(groups, accessLevelEditGroups, groupsAccessLevelEdit);
        }
        if ((dirtyFlags & 5L) != 0) {
            TextElement.setText(this.id, accessLevelEditId);
            EditTextElement.setText(this.label, accessLevelEditLabel);
        }
    }

    @NonNull
    public static FragmentAccesslevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAccesslevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the given parent and returns its binding.
        return DataBindingUtil.<FragmentAccesslevelBinding>inflate(inflater, R.layout.fragment_accesslevel, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentAccesslevelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAccesslevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then goes through bind so that the root tag check
        // applies.
        return bind(inflater.inflate(R.layout.fragment_accesslevel, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentAccesslevelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAccesslevelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root view carrying this layout's tag is accepted; any other view, such as the
        // root of a different layout, throws here before any child views are mapped.
        if (!"layout/fragment_accesslevel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAccesslevelBinding(bindingComponent, view);
    }

}
