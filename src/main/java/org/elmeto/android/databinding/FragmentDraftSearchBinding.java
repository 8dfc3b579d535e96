/*
 * Keeps a draft search form in sync with a DraftListSearch and three option lists, in both
 * directions. The form has a text field, a users select, a status select and a filter list. Each
 * setter stores its value, sets one bit in mDirtyFlags, notifies and requests a rebind.
 * executeBindings later takes and clears those bits and pushes only the affected values into the
 * views. Listener objects, registered on the full-refresh pass, carry view edits back: a changed
 * option list goes through the matching setter, while a changed selection, order or text is
 * written into the current DraftListSearch if one is set.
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

import org.cyrazo.android.framework.cms.model.cms.joomla.search.DraftListSearch;
import org.cyrazo.android.framework.model.SelectOption;
import org.cyrazo.android.framework.view.element.EditTextElement;
import org.cyrazo.android.framework.view.element.FilterElement;
import org.cyrazo.android.framework.view.element.SelectElement;

public class FragmentDraftSearchBinding extends ViewDataBinding {
    /**
     * Both statics are passed to mapBindings as null, meaning this layout has no included layouts
     * and no views that are looked up only by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final FilterElement filterList;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final EditTextElement searchText;
    @NonNull
    public final SelectElement status;
    @NonNull
    public final SelectElement users;
    /**
     * Options for the status select; changing it sets bit 0x1.
     */
    @Nullable
    private ArrayList<SelectOption> mStatusDraftSearch;
    /**
     * The search model whose status, users, filter, order and text fill the views. While it is
     * null, the views receive nulls and edits made in the views are dropped.
     */
    @Nullable
    private DraftListSearch mDraftSearch;
    /**
     * Options for the users select; changing it sets bit 0x4.
     */
    @Nullable
    private ArrayList<SelectOption> mUserDraftSearch;
    /**
     * Options for the filter list; changing it sets bit 0x8.
     */
    @Nullable
    private ArrayList<SelectOption> mFilterDraftSearch;
    /**
     * Fires when the filter list reports a new option list. It stores that list through
     * setFilterDraftSearch, which sets bit 0x8 and schedules a pass that hands the list back to
     * setStringOptions.
     */
    private InverseBindingListener filterListoptionsAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.filterDraftSearch.getOptions()
            //         is model.setFilterDraftSearch((java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption>) callbackArg_0)
            java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> callbackArg_0 = FilterElement.getOptions(filterList);
            setFilterDraftSearch((java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption>) callbackArg_0);
        }
    };
    /**
     * Copies the filter list's selected string into the model's filter. Nothing is written while
     * no DraftListSearch is set.
     */
    private InverseBindingListener filterListselectedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.draftSearch.filter
            //         is model.draftSearch.setFilter((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = FilterElement.getSelectedString(filterList);
            // localize variables for thread safety
            // model.draftSearch != null
            boolean modelDraftSearchJavaLangObjectNull = false;
            // model.draftSearch
            org.cyrazo.android.framework.cms.model.cms.joomla.search.DraftListSearch modelDraftSearch = mDraftSearch;

            modelDraftSearchJavaLangObjectNull = (modelDraftSearch) != (null);
            if (modelDraftSearchJavaLangObjectNull) {




                modelDraftSearch.setFilter((java.lang.String) callbackArg_0);
            }
        }
    };
    /**
     * Copies the filter list's sort order into the model's order, only when a DraftListSearch is
     * set.
     */
    private InverseBindingListener filterListorderAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.draftSearch.order
            //         is model.draftSearch.setOrder((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = FilterElement.getOrder(filterList);
            // localize variables for thread safety
            // model.draftSearch != null
            boolean modelDraftSearchJavaLangObjectNull = false;
            // model.draftSearch
            org.cyrazo.android.framework.cms.model.cms.joomla.search.DraftListSearch modelDraftSearch = mDraftSearch;

            modelDraftSearchJavaLangObjectNull = (modelDraftSearch) != (null);
            if (modelDraftSearchJavaLangObjectNull) {




                modelDraftSearch.setOrder((java.lang.String) callbackArg_0);
            }
        }
    };
    /**
     * Copies the typed search text into the model's text; an edit made before setDraftSearch is
     * called is not kept.
     */
    private InverseBindingListener searchTexttextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.draftSearch.text
            //         is model.draftSearch.setText((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = EditTextElement.getText(searchText);
            // localize variables for thread safety
            // model.draftSearch != null
            boolean modelDraftSearchJavaLangObjectNull = false;
            // model.draftSearch
            org.cyrazo.android.framework.cms.model.cms.joomla.search.DraftListSearch modelDraftSearch = mDraftSearch;

            modelDraftSearchJavaLangObjectNull = (modelDraftSearch) != (null);
            if (modelDraftSearchJavaLangObjectNull) {




                modelDraftSearch.setText((java.lang.String) callbackArg_0);
            }
        }
    };
    /**
     * Stores the status select's reported option list through setStatusDraftSearch (bit 0x1).
     */
    private InverseBindingListener statusoptionsAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.statusDraftSearch.getOptions()
            //         is model.setStatusDraftSearch((java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption>) callbackArg_0)
            java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> callbackArg_0 = SelectElement.getOptions(status);
            setStatusDraftSearch((java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption>) callbackArg_0);
        }
    };
    /**
     * Status is read back as an Integer through getSelectedInt, while users and filter are read
     * back as Strings.
     */
    private InverseBindingListener statusselectedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.draftSearch.status
            //         is model.draftSearch.setStatus((java.lang.Integer) callbackArg_0)
            java.lang.Integer callbackArg_0 = SelectElement.getSelectedInt(status);
            // localize variables for thread safety
            // model.draftSearch != null
            boolean modelDraftSearchJavaLangObjectNull = false;
            // model.draftSearch
            org.cyrazo.android.framework.cms.model.cms.joomla.search.DraftListSearch modelDraftSearch = mDraftSearch;

            modelDraftSearchJavaLangObjectNull = (modelDraftSearch) != (null);
            if (modelDraftSearchJavaLangObjectNull) {




                modelDraftSearch.setStatus((java.lang.Integer) callbackArg_0);
            }
        }
    };
    /**
     * Stores the users select's reported option list through setUserDraftSearch (bit 0x4).
     */
    private InverseBindingListener usersoptionsAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.userDraftSearch.getOptions()
            //         is model.setUserDraftSearch((java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption>) callbackArg_0)
            java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> callbackArg_0 = SelectElement.getOptions(users);
            setUserDraftSearch((java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption>) callbackArg_0);
        }
    };
    /**
     * Copies the users selection, as a String, into the model's users field when a DraftListSearch
     * is set.
     */
    private InverseBindingListener usersselectedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.draftSearch.users
            //         is model.draftSearch.setUsers((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = SelectElement.getSelectedString(users);
            // localize variables for thread safety
            // model.draftSearch != null
            boolean modelDraftSearchJavaLangObjectNull = false;
            // model.draftSearch
            org.cyrazo.android.framework.cms.model.cms.joomla.search.DraftListSearch modelDraftSearch = mDraftSearch;

            modelDraftSearchJavaLangObjectNull = (modelDraftSearch) != (null);
            if (modelDraftSearchJavaLangObjectNull) {




                modelDraftSearch.setUsers((java.lang.String) callbackArg_0);
            }
        }
    };
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x10
     * before any pass runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentDraftSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 5 slots hold root 0, search text 1, users 2, status 3 and filter list 4; the casts
        // below depend on that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.filterList = (FilterElement) bindings[4];
        // Each view's plain tag is overwritten with a fixed string, so code that reads these tags
        // later sees these strings.
        this.filterList.setTag("filterList");
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag("org.elmeto.android.model.ArticleListSearch");
        this.searchText = (EditTextElement) bindings[1];
        this.searchText.setTag("text");
        this.status = (SelectElement) bindings[3];
        this.status.setTag("status");
        this.users = (SelectElement) bindings[2];
        this.users.setTag("users");
        // setRootTag attaches this binding to the root view so DataBindingUtil can find it from
        // the view. invalidateAll then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x10 is part of every mask in executeBindings (0x1f, 0x13,
            // 0x16, 0x1a, 0x12), so the next pass refreshes every view and registers the listeners
            // again.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is still waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any id this layout does not declare and leaves every field untouched.
        // The cast is unchecked, so a value of the wrong type fails here with ClassCastException.
        if (76 == variableId) {
            setStatusDraftSearch((ArrayList<SelectOption>) variable);
        } else if (27 == variableId) {
            setDraftSearch((DraftListSearch) variable);
        } else if (88 == variableId) {
            setUserDraftSearch((ArrayList<SelectOption>) variable);
        } else if (30 == variableId) {
            setFilterDraftSearch((ArrayList<SelectOption>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The field is assigned outside the lock and only the bit is set under it. The notify id
     * matches the one setVariable uses for this variable.
     */
    public void setStatusDraftSearch(@Nullable ArrayList<SelectOption> StatusDraftSearch) {
        this.mStatusDraftSearch = StatusDraftSearch;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }

    @Nullable
    public ArrayList<SelectOption> getStatusDraftSearch() {
        return mStatusDraftSearch;
    }

    /**
     * Bit 0x2 is in every view mask (0x13, 0x16, 0x1a, 0x12), so replacing the model refreshes all
     * four views but does not register the listeners again.
     */
    public void setDraftSearch(@Nullable DraftListSearch DraftSearch) {
        this.mDraftSearch = DraftSearch;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Nullable
    public DraftListSearch getDraftSearch() {
        return mDraftSearch;
    }

    public void setUserDraftSearch(@Nullable ArrayList<SelectOption> UserDraftSearch) {
        this.mUserDraftSearch = UserDraftSearch;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }

    @Nullable
    public ArrayList<SelectOption> getUserDraftSearch() {
        return mUserDraftSearch;
    }

    public void setFilterDraftSearch(@Nullable ArrayList<SelectOption> FilterDraftSearch) {
        this.mFilterDraftSearch = FilterDraftSearch;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Nullable
    public ArrayList<SelectOption> getFilterDraftSearch() {
        return mFilterDraftSearch;
    }

    /**
     * Always false. The constructor registered 0 observed fields, so changes made inside
     * DraftListSearch reach the views only after a setter or invalidateAll runs.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock. A setter that runs during this pass sets its
        // bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer draftStatusDraftStatus = null;
        java.lang.String draftUserDraftUsers = null;
        java.lang.String draftFilterListFilterDraftFilter = null;
        java.lang.String draftFilterListFilterDraftOrder = null;
        java.lang.String draftTextDraftText = null;
        // Each field is read into a local once, so the whole pass works on one set of values even
        // if a setter replaces a field meanwhile.
        java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> statusDraftSearch = mStatusDraftSearch;
        org.cyrazo.android.framework.cms.model.cms.joomla.search.DraftListSearch draftSearch = mDraftSearch;
        java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> userDraftSearch = mUserDraftSearch;
        java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> filterDraftSearch = mFilterDraftSearch;

        // 0x1f covers all five bits; the model's getters are called only when some bit is set.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: after setStatusDraftSearch alone the bits are 0x1. 0x1 & 0x13 is nonzero,
            // but 0x1 & 0x16, 0x1 & 0x1a and 0x1 & 0x12 are zero, so only the status select is
            // rebuilt, with a freshly read getStatus().
            if ((dirtyFlags & 0x13L) != 0) {

                if ((draftSearch) != (null)) {
                    // read draft.search.status
                    draftStatusDraftStatus = draftSearch.getStatus();
                }
            }
            if ((dirtyFlags & 0x16L) != 0) {

                if ((draftSearch) != (null)) {
                    // read draft.search.users
                    draftUserDraftUsers = draftSearch.getUsers();
                }
            }
            // Filter and order are read together because setStringOptions takes both in one call.
            if ((dirtyFlags & 0x1aL) != 0) {

                if ((draftSearch) != (null)) {
                    // read draft.search.filter
                    draftFilterListFilterDraftFilter = draftSearch.getFilter();
                    // read draft.search.order
                    draftFilterListFilterDraftOrder = draftSearch.getOrder();
                }
            }
            // Text depends on no option list, so its mask is only the model bit plus the
            // full-refresh bit.
            if ((dirtyFlags & 0x12L) != 0) {

                if ((draftSearch) != (null)) {
                    // read draft.search.text
                    draftTextDraftText = draftSearch.getText();
                }
            }
        }
        // Listeners are attached only on the full-refresh pass, which runs first after
        // construction, so view edits are not forwarded before that pass.
        if ((dirtyFlags & 0x10L) != 0) {

            FilterElement.setOptionsListener(this.filterList, filterListoptionsAttrChanged);
            FilterElement.setSelectedIntegerListener(this.filterList, filterListselectedAttrChanged);
            FilterElement.setOrderListener(this.filterList, filterListorderAttrChanged);
            EditTextElement.setTextListener(this.searchText, searchTexttextAttrChanged);
            SelectElement.setOptionsListener(this.status, statusoptionsAttrChanged);
            SelectElement.setSelectedIntegerListener(this.status, statusselectedAttrChanged);
            SelectElement.setOptionsListener(this.users, usersoptionsAttrChanged);
            SelectElement.setSelectedIntegerListener(this.users, usersselectedAttrChanged);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Receives null filter and order while the model is null, and a null list while no
            // filter options are set.
            FilterElement.setStringOptions(this.filterList, draftFilterListFilterDraftFilter, filterDraftSearch, draftFilterListFilterDraftOrder);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            EditTextElement.setText(this.searchText, draftTextDraftText);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // Status uses setIntOptions with the Integer value; users below uses setStringOptions
            // with a String.
            SelectElement.setIntOptions(this.status, draftStatusDraftStatus, statusDraftSearch);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            SelectElement.setStringOptions(this.users, draftUserDraftUsers, userDraftSearch);
        }
    }

    /**
     * Same as the four-argument form with the default DataBindingComponent.
     */
    @NonNull
    public static FragmentDraftSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDraftSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil both inflates and creates the binding, so the view tag check in bind is
        // not reached on this path.
        return (FragmentDraftSearchBinding)DataBindingUtil.<FragmentDraftSearchBinding>inflate(inflater, org.elmeto.android.R.layout.fragment_draft_search, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentDraftSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDraftSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind and its tag check.
        return bind(inflater.inflate(org.elmeto.android.R.layout.fragment_draft_search, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentDraftSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDraftSearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's expected tag, with a RuntimeException
        // that includes the tag it found.
        if (!"layout/fragment_draft_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDraftSearchBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): statusDraftSearch
        flag 1 (0x2L): draftSearch
        flag 2 (0x4L): userDraftSearch
        flag 3 (0x8L): filterDraftSearch
        flag 4 (0x10L): null
    flag mapping end*/
}
