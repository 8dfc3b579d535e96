/*
 * Keeps a group edit form in sync with a JGroup and its list of parent group options. The form has
 * a read-only id text, an editable title and a parent select. Setters store the value, set one
 * dirty bit (0x1 options, 0x2 group; 0x4 marks a full refresh), notify and request a rebind.
 * executeBindings then takes and clears the bits and pushes only the affected values into the
 * views. Listeners registered on the full-refresh pass copy title and parent edits back into the
 * current JGroup, and a new option list back through setGroupsGroupEdit.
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

import org.cyrazo.android.framework.cms.model.cms.joomla.JGroup;
import org.cyrazo.android.framework.model.SelectOption;
import org.cyrazo.android.framework.view.element.EditTextElement;
import org.cyrazo.android.framework.view.element.SelectElement;
import org.cyrazo.android.framework.view.element.TextElement;

public class FragmentJusergroupBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Shows the group id as text; it has no listener, so it is never written back.
     */
    @NonNull
    public final TextElement id;
    @NonNull
    public final SelectElement parent;
    @NonNull
    public final EditTextElement title;
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Group being edited; while it is null, the views show nulls and title or parent edits are
     * dropped.
     */
    @Nullable
    private JGroup mGroupEdit;
    @Nullable
    private ArrayList<SelectOption> mGroupsGroupEdit;
    /**
     * Stores the parent select's reported option list through setGroupsGroupEdit (bit 0x1), which
     * schedules a pass that hands the list back to the select.
     */
    private InverseBindingListener parentoptionsAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.groupsGroupEdit.getOptions()
            //         is model.setGroupsGroupEdit((java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption>) callbackArg_0)
            java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> callbackArg_0 = SelectElement.getOptions(parent);
            setGroupsGroupEdit((java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption>) callbackArg_0);
        }
    };
    /**
     * Writes the selected parent, read as an Integer, into the group's parentId, only when a group
     * is set.
     */
    private InverseBindingListener parentselectedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.groupEdit.parentId
            //         is model.groupEdit.setParentId((java.lang.Integer) callbackArg_0)
            java.lang.Integer callbackArg_0 = SelectElement.getSelectedInt(parent);
            // localize variables for thread safety
            // model.groupEdit != null
            boolean modelGroupEditJavaLangObjectNull = false;
            // model.groupEdit
            org.cyrazo.android.framework.cms.model.cms.joomla.JGroup modelGroupEdit = mGroupEdit;

            modelGroupEditJavaLangObjectNull = (modelGroupEdit) != (null);
            if (modelGroupEditJavaLangObjectNull) {




                modelGroupEdit.setParentId((java.lang.Integer) callbackArg_0);
            }
        }
    };
    /**
     * Writes the typed title into the group, only when a group is set.
     */
    private InverseBindingListener titletextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.groupEdit.title
            //         is model.groupEdit.setTitle((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = EditTextElement.getText(title);
            // localize variables for thread safety
            // model.groupEdit != null
            boolean modelGroupEditJavaLangObjectNull = false;
            // model.groupEdit
            org.cyrazo.android.framework.cms.model.cms.joomla.JGroup modelGroupEdit = mGroupEdit;

            modelGroupEditJavaLangObjectNull = (modelGroupEdit) != (null);
            if (modelGroupEditJavaLangObjectNull) {




                modelGroupEdit.setTitle((java.lang.String) callbackArg_0);
            }
        }
    };
    private long mDirtyFlags = -1L;

    public FragmentJusergroupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 4 slots hold root 0, id 1, title 2 and parent 3; the casts below depend on that
        // order.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.id = (TextElement) bindings[1];
        this.id.setTag("id");
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag("org.elmeto.android.model.JGroup");
        this.parent = (SelectElement) bindings[3];
        this.parent.setTag("parentId");
        this.title = (EditTextElement) bindings[2];
        this.title.setTag("title");
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the bits with 0x4, which every mask below contains (0x7, 0x6, 0x4), so all
            // views refresh and the listeners are registered.
            mDirtyFlags = 0x4L;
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
        // Any other id returns false and changes nothing; a value of the wrong type throws
        // ClassCastException at the cast.
        if (37 == variableId) {
            setGroupsGroupEdit((ArrayList<SelectOption>) variable);
        } else if (35 == variableId) {
            setGroupEdit((JGroup) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setGroupsGroupEdit(@Nullable ArrayList<SelectOption> GroupsGroupEdit) {
        this.mGroupsGroupEdit = GroupsGroupEdit;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Nullable
    public ArrayList<SelectOption> getGroupsGroupEdit() {
        return mGroupsGroupEdit;
    }

    /**
     * Bit 0x2 is in masks 0x6 and 0x7, so a new group refreshes id, title and parent.
     */
    public void setGroupEdit(@Nullable JGroup GroupEdit) {
        this.mGroupEdit = GroupEdit;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Nullable
    public JGroup getGroupEdit() {
        return mGroupEdit;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock; a setter that runs during the pass schedules
        // the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stringValueOfGroupEditId = null;
        java.lang.String groupEditTitle = null;
        java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> groupsGroupEdit = mGroupsGroupEdit;
        java.lang.Integer groupEditParentId = null;
        org.cyrazo.android.framework.cms.model.cms.joomla.JGroup groupEdit = mGroupEdit;
        java.lang.Integer groupEditId = null;

        if ((dirtyFlags & 0x7L) != 0) {


            // Id and title do not depend on the option list. Example: after only
            // setGroupsGroupEdit the bits are 0x1, and 0x1 & 0x6 is zero, so id and title are left
            // as they are.
            if ((dirtyFlags & 0x6L) != 0) {

                if ((groupEdit) != (null)) {
                    // read group.Id
                    groupEditId = groupEdit.getId();
                    // read group.title
                    groupEditTitle = groupEdit.getTitle();
                }


                // read group.Id as text, null stays null
                stringValueOfGroupEditId = groupEditId != null ? groupEditId.toString() : null;
            }
            // Read under the outer 0x7 check, so a new option list alone still re-reads parentId.
            // The select is rebuilt with both its list and its current value.
            if ((groupEdit) != (null)) {
                // read group.parentId
                groupEditParentId = groupEdit.getParentId();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // A group whose id is null shows a null text, not the string "null".
            TextElement.setText(this.id, stringValueOfGroupEditId);
            EditTextElement.setText(this.title, groupEditTitle);
        }
        // Only the full-refresh pass attaches the listeners.
        if ((dirtyFlags & 0x4L) != 0) {

            SelectElement.setOptionsListener(this.parent, parentoptionsAttrChanged);
            SelectElement.setSelectedIntegerListener(this.parent, parentselectedAttrChanged);
            EditTextElement.setTextListener(this.title, titletextAttrChanged);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            SelectElement.setIntOptions(this.parent, groupEditParentId, groupsGroupEdit);
        }
    }

    @NonNull
    public static FragmentJusergroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentJusergroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates and creates the binding, bypassing the tag check in bind.
        return (FragmentJusergroupBinding)DataBindingUtil.<FragmentJusergroupBinding>inflate(inflater, org.elmeto.android.R.layout.fragment_jusergroup, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentJusergroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentJusergroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind and its tag check.
        return bind(inflater.inflate(org.elmeto.android.R.layout.fragment_jusergroup, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentJusergroupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentJusergroupBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view without this layout's expected tag is rejected with a RuntimeException that
        // includes the tag it found.
        if (!"layout/fragment_jusergroup_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentJusergroupBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): groupsGroupEdit
        flag 1 (0x2L): groupEdit
        flag 2 (0x4L): null
    flag mapping end*/
}
