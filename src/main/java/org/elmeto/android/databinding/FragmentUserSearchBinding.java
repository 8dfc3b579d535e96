/*
 * Binds a user-search form to a JUserListSearch object in both directions. Four option lists and
 * the search object flow into three SelectElement views, a FilterElement and an EditTextElement,
 * and edits in those views flow back through inverse listeners. Each setter records a bit in
 * mDirtyFlags (0x1 block list, 0x2 search object, 0x4 groups list, 0x8 filter list, 0x10 active
 * list) and asks for a rebind. executeBindings later takes and clears those bits and updates only
 * the views whose mask they hit. Bit 0x20 means a full rebind and is part of every mask; it is
 * also the only case that attaches the inverse listeners, so user edits reach the search object
 * only after a full pass.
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

import org.cyrazo.android.framework.cms.model.cms.joomla.search.JUserListSearch;
import org.cyrazo.android.framework.model.SelectOption;
import org.cyrazo.android.framework.view.element.EditTextElement;
import org.cyrazo.android.framework.view.element.FilterElement;
import org.cyrazo.android.framework.view.element.SelectElement;

public class FragmentUserSearchBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    public final SelectElement active;
    @NonNull
    public final SelectElement block;
    @NonNull
    public final FilterElement filterList;
    @NonNull
    public final SelectElement groups;
    /**
     * Runs when the active view's option list changes: it reads the list back and routes it
     * through setActiveUserSearch, which marks bit 0x10 and schedules a rebind that hands the list
     * back to the view along with the current active value.
     */
    private InverseBindingListener activeoptionsAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            ArrayList<SelectOption> value = SelectElement.getOptions(FragmentUserSearchBinding.this.active);
            setActiveUserSearch(value);
        }
    };
    /**
     * Copies the active view's selected integer into the search object; when no search object is
     * set, the edit is dropped and stored nowhere.
     */
    private InverseBindingListener activeselectedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            Integer value = SelectElement.getSelectedInt(FragmentUserSearchBinding.this.active);
            // localize variables for thread safety
            JUserListSearch userSearch = mUserSearch;
            if (userSearch != null) {
                userSearch.setActive(value);
            }
        }
    };
    /**
     * Same as the active-options listener, but for the block view, going through
     * setBlockUserSearch and bit 0x1.
     */
    private InverseBindingListener blockoptionsAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            ArrayList<SelectOption> value = SelectElement.getOptions(FragmentUserSearchBinding.this.block);
            setBlockUserSearch(value);
        }
    };
    private InverseBindingListener blockselectedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            Integer value = SelectElement.getSelectedInt(FragmentUserSearchBinding.this.block);
            // localize variables for thread safety
            JUserListSearch userSearch = mUserSearch;
            if (userSearch != null) {
                userSearch.setBlock(value);
            }
        }
    };
    /**
     * Same pattern for the filter view's option list, going through setFilterUserSearch and bit
     * 0x8.
     */
    private InverseBindingListener filterListoptionsAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            ArrayList<SelectOption> value = FilterElement.getOptions(FragmentUserSearchBinding.this.filterList);
            setFilterUserSearch(value);
        }
    };
    /**
     * The filter view carries a sort order next to its selection, so the order gets its own
     * listener and is written with setOrder, independently of the selected filter.
     */
    private InverseBindingListener filterListorderAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = FilterElement.getOrder(FragmentUserSearchBinding.this.filterList);
            // localize variables for thread safety
            JUserListSearch userSearch = mUserSearch;
            if (userSearch != null) {
                userSearch.setOrder(value);
            }
        }
    };
    /**
     * Reads the filter selection as a string and stores it with setFilter; a null search object
     * drops the value.
     */
    private InverseBindingListener filterListselectedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = FilterElement.getSelectedString(FragmentUserSearchBinding.this.filterList);
            // localize variables for thread safety
            JUserListSearch userSearch = mUserSearch;
            if (userSearch != null) {
                userSearch.setFilter(value);
            }
        }
    };
    /**
     * Same pattern for the groups list, going through setGroupsUserSearch and bit 0x4.
     */
    private InverseBindingListener groupsoptionsAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            ArrayList<SelectOption> value = SelectElement.getOptions(FragmentUserSearchBinding.this.groups);
            setGroupsUserSearch(value);
        }
    };
    /**
     * Groups selection is read as a string, unlike active and block, which are read as integers.
     */
    private InverseBindingListener groupsselectedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = SelectElement.getSelectedString(FragmentUserSearchBinding.this.groups);
            // localize variables for thread safety
            JUserListSearch userSearch = mUserSearch;
            if (userSearch != null) {
                userSearch.setGroups(value);
            }
        }
    };
    /**
     * Copies the search box text into the search object on each text change the view reports.
     */
    private InverseBindingListener searchTexttextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = EditTextElement.getText(FragmentUserSearchBinding.this.searchText);
            // localize variables for thread safety
            JUserListSearch search = mUserSearch;
            if (search != null) {
                search.setText(value);
            }
        }
    };
    /**
     * Read by executeBindings and written to by every selection and text listener; while null,
     * bound views receive null values and user edits are discarded.
     */
    @Nullable
    private JUserListSearch mUserSearch;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x20 before
     * any binding pass runs.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final EditTextElement searchText;

    public FragmentUserSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects six views into slots, with slot 0 the root; with no included layouts and no
        // views located by id, each slot index below fixes which view a field receives.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.active = (org.cyrazo.android.framework.view.element.SelectElement) bindings[4];
        // After mapping, each view's tag is overwritten with a plain name.
        this.active.setTag("active");
        this.block = (org.cyrazo.android.framework.view.element.SelectElement) bindings[3];
        this.block.setTag("block");
        this.filterList = (org.cyrazo.android.framework.view.element.FilterElement) bindings[5];
        this.filterList.setTag("filterList");
        this.groups = (org.cyrazo.android.framework.view.element.SelectElement) bindings[2];
        this.groups.setTag("groups");
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag("org.elmeto.android.model.JUserListSearch");
        this.searchText = (org.cyrazo.android.framework.view.element.EditTextElement) bindings[1];
        this.searchText.setTag("text");
        setRootTag(root);
        // Leaves only bit 0x20 set, so the first pass fills every view and attaches all inverse
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, but since 0x20 is in every mask, no pending single-list
            // update is lost.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True for any set bit, including a single list bit from one setter.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Each id matches the one the corresponding setter passes to notifyPropertyChanged;
        // unknown ids return false so the caller can tell the value was not taken, and a value of
        // the wrong class fails at the cast.
        boolean variableSet = true;
        if (16 == variableId) {
            setBlockUserSearch((ArrayList<SelectOption>) variable);
        } else if (90 == variableId) {
            setUserSearch((JUserListSearch) variable);
        } else if (39 == variableId) {
            setGroupsUserSearch((ArrayList<SelectOption>) variable);
        } else if (31 == variableId) {
            setFilterUserSearch((ArrayList<SelectOption>) variable);
        } else if (10 == variableId) {
            setActiveUserSearch((ArrayList<SelectOption>) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBlockUserSearch(@Nullable ArrayList<SelectOption> BlockUserSearch) {
        // The field is assigned before the bit is set, so a binding pass that sees bit 0x1 also
        // sees the new list; the bit is set under the same lock executeBindings uses to read and
        // clear.
        this.mBlockUserSearch = BlockUserSearch;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Nullable
    public ArrayList<SelectOption> getBlockUserSearch() {
        return mBlockUserSearch;
    }

    /**
     * Bit 0x2 is in all five view masks, so replacing the search object refreshes every view from
     * it.
     */
    public void setUserSearch(@Nullable JUserListSearch UserSearch) {
        this.mUserSearch = UserSearch;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Nullable
    public JUserListSearch getUserSearch() {
        return mUserSearch;
    }

    public void setGroupsUserSearch(@Nullable ArrayList<SelectOption> GroupsUserSearch) {
        this.mGroupsUserSearch = GroupsUserSearch;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Nullable
    public ArrayList<SelectOption> getGroupsUserSearch() {
        return mGroupsUserSearch;
    }

    public void setFilterUserSearch(@Nullable ArrayList<SelectOption> FilterUserSearch) {
        this.mFilterUserSearch = FilterUserSearch;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Nullable
    public ArrayList<SelectOption> getFilterUserSearch() {
        return mFilterUserSearch;
    }

    public void setActiveUserSearch(@Nullable ArrayList<SelectOption> ActiveUserSearch) {
        this.mActiveUserSearch = ActiveUserSearch;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Nullable
    public ArrayList<SelectOption> getActiveUserSearch() {
        return mActiveUserSearch;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered (the constructor passes 0 to super), so this always
        // reports no change and only setters or invalidateAll trigger a rebind.
        return false;
    }

    @Nullable
    private ArrayList<SelectOption> mBlockUserSearch;
    @Nullable
    private ArrayList<SelectOption> mGroupsUserSearch;
    @Nullable
    private ArrayList<SelectOption> mFilterUserSearch;
    @Nullable
    private ArrayList<SelectOption> mActiveUserSearch;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the bits in one locked step, so a setter called during this pass
            // marks bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied into locals so a setter running concurrently cannot swap a value
        // between its null check and its use.
        ArrayList<SelectOption> mBlockUserSearch = this.mBlockUserSearch;
        JUserListSearch mUserSearch = this.mUserSearch;
        ArrayList<SelectOption> mGroupsUserSearch = this.mGroupsUserSearch;
        ArrayList<SelectOption> mFilterUserSearch = this.mFilterUserSearch;
        ArrayList<SelectOption> mActiveUserSearch = this.mActiveUserSearch;
        // These stay null when no search object is set, and are then pushed to the views as null.
        Integer userSearchActive = null;
        Integer userSearchBlock = null;
        String userSearchGroups = null;
        String userSearchFilter = null;
        String userSearchOrder = null;
        String userSearchText = null;
        if ((dirtyFlags & 0x3fL) != 0) {
            // Example: after only setGroupsUserSearch, flags are 0x4; 0x4 & 0x26 is nonzero so
            // groups is read, while 0x4 & 0x32, 0x2a, 0x23 and 0x22 are all zero, so no other
            // value is fetched.
            if ((dirtyFlags & 0x32L) != 0 && mUserSearch != null) {
                userSearchActive = mUserSearch.getActive();
            }
            if ((dirtyFlags & 0x26L) != 0 && mUserSearch != null) {
                userSearchGroups = mUserSearch.getGroups();
            }
            // Filter and order are fetched together because the filter view takes both in a single
            // call below.
            if ((dirtyFlags & 0x2aL) != 0 && mUserSearch != null) {
                userSearchFilter = mUserSearch.getFilter();
                userSearchOrder = mUserSearch.getOrder();
            }
            if ((dirtyFlags & 0x23L) != 0 && mUserSearch != null) {
                userSearchBlock = mUserSearch.getBlock();
            }
            if ((dirtyFlags & 0x22L) != 0 && mUserSearch != null) {
                userSearchText = mUserSearch.getText();
            }
        }
        // inverse binding listeners are only attached on a full rebind
        if ((dirtyFlags & 0x20L) != 0) {
            org.cyrazo.android.framework.view.element.SelectElement.setOptionsListener(this.active, activeoptionsAttrChanged);
            org.cyrazo.android.framework.view.element.SelectElement.setSelectedIntegerListener(this.active, activeselectedAttrChanged);
            org.cyrazo.android.framework.view.element.SelectElement.setOptionsListener(this.block, blockoptionsAttrChanged);
            org.cyrazo.android.framework.view.element.SelectElement.setSelectedIntegerListener(this.block, blockselectedAttrChanged);
            org.cyrazo.android.framework.view.element.FilterElement.setOptionsListener(this.filterList, filterListoptionsAttrChanged);
            org.cyrazo.android.framework.view.element.FilterElement.setOrderListener(this.filterList, filterListorderAttrChanged);
            org.cyrazo.android.framework.view.element.FilterElement.setSelectedIntegerListener(this.filterList, filterListselectedAttrChanged);
            org.cyrazo.android.framework.view.element.SelectElement.setOptionsListener(this.groups, groupsoptionsAttrChanged);
            org.cyrazo.android.framework.view.element.SelectElement.setSelectedIntegerListener(this.groups, groupsselectedAttrChanged);
            org.cyrazo.android.framework.view.element.EditTextElement.setTextListener(this.searchText, searchTexttextAttrChanged);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // Each view gets its current value and its option list in one call, and only when its
            // mask matches the pending bits.
            org.cyrazo.android.framework.view.element.SelectElement.setIntOptions(this.active, userSearchActive, mActiveUserSearch);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            org.cyrazo.android.framework.view.element.SelectElement.setIntOptions(this.block, userSearchBlock, mBlockUserSearch);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            org.cyrazo.android.framework.view.element.FilterElement.setStringOptions(this.filterList, userSearchFilter, mFilterUserSearch, userSearchOrder);
        }
        if ((dirtyFlags & 0x26L) != 0) {
            org.cyrazo.android.framework.view.element.SelectElement.setStringOptions(this.groups, userSearchGroups, mGroupsUserSearch);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            org.cyrazo.android.framework.view.element.EditTextElement.setText(this.searchText, userSearchText);
        }
    }
    @NonNull
    public static FragmentUserSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflation overloads without a component fall back to the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentUserSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentUserSearchBinding)DataBindingUtil.inflate(inflater, org.elmeto.android.R.layout.fragment_user_search, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentUserSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentUserSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then wraps the result with bind.
        return bind(inflater.inflate(org.elmeto.android.R.layout.fragment_user_search, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentUserSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentUserSearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's binding tag is accepted; a view from any other layout
        // throws RuntimeException.
        if (!"layout/fragment_user_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentUserSearchBinding(bindingComponent, view);
    }
}
