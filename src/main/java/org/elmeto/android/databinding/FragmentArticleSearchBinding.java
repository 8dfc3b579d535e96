/*
 * Binds the fragment_article_search views two ways to one ArticleListSearch and five option lists.
 * Each setter stores its variable, sets one bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits under the lock, reads the search fields and
 * pushes each value, together with its option list, into the matching select, filter or text
 * element. In the other direction, listeners attached on the first full pass copy a user's choice
 * back into the ArticleListSearch. When an element's options change, its listener passes them back
 * through the list setters, which marks them dirty again. The static inflate and bind methods are
 * the entry points that build an instance from an inflated or existing root view.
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
import org.cyrazo.android.framework.cms.model.cms.joomla.search.ArticleListSearch;
import org.cyrazo.android.framework.model.SelectOption;
import org.cyrazo.android.framework.view.element.EditTextElement;
import org.cyrazo.android.framework.view.element.FilterElement;
import org.cyrazo.android.framework.view.element.SelectElement;

/**
 * Keeps one final reference to each of the seven bound views, resolved once in the constructor,
 * plus the variables last set on it.
 */
public class FragmentArticleSearchBinding extends ViewDataBinding  {

    /**
     * Both statics stay null, so mapBindings resolves every bound view through the layout's
     * binding tags only, with no included layouts and no views found by id alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    public final SelectElement access;
    @NonNull
    public final SelectElement category;
    @NonNull
    public final FilterElement filterList;
    @NonNull
    public final SelectElement language;
    /**
     * Root of the layout (index 0 of the mapped views); only the constructor touches it, to clear
     * its plain tag.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final EditTextElement searchText;
    @NonNull
    public final SelectElement status;
    // variables
    @Nullable
    private ArrayList<SelectOption> mStatusArticleSearch;
    @Nullable
    private ArrayList<SelectOption> mFilterArticleSearch;
    @Nullable
    private ArrayList<SelectOption> mLanguageArticleSearch;
    @Nullable
    private ArrayList<SelectOption> mCategoriesArticleSearch;
    @Nullable
    private ArrayList<SelectOption> mAccessArticleSearch;
    /**
     * When this is null, the inverse listeners drop the user's edits and executeBindings hands
     * null values to every element.
     */
    @Nullable
    private ArticleListSearch mArticleSearch;
    // Inverse binding: access options -> accessArticleSearch
    private InverseBindingListener accessoptionsAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The options go back through the setter rather than straight into the field, so flag
            // 0x20 is set and a later pass re-pushes the list into the element together with the
            // current access value.
            ArrayList<SelectOption> accessTargetOptions = SelectElement.getOptions(FragmentArticleSearchBinding.this.access);
            setAccessArticleSearch(accessTargetOptions);
        }
    };
    // Inverse binding: access selection -> articleSearch.access
    private InverseBindingListener accessselectedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            Integer accessTargetSelectedInt = SelectElement.getSelectedInt(FragmentArticleSearchBinding.this.access);
            // Read once into a local so the null check and the call use the same object even if
            // setArticleSearch runs meanwhile.
            ArticleListSearch articleSearch = mArticleSearch;
            if (articleSearch != null) {
                // Writes into the model without setting any dirty bit, so this does not by itself
                // trigger another pass over the views.
                articleSearch.setAccess(accessTargetSelectedInt);
            }
        }
    };
    // Inverse binding: category options -> categoriesArticleSearch
    private InverseBindingListener categoryoptionsAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            ArrayList<SelectOption> categoryTargetOptions = SelectElement.getOptions(FragmentArticleSearchBinding.this.category);
            setCategoriesArticleSearch(categoryTargetOptions);
        }
    };
    // Inverse binding: category selection -> articleSearch.category
    private InverseBindingListener categoryselectedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            Integer categoryTargetSelectedInt = SelectElement.getSelectedInt(FragmentArticleSearchBinding.this.category);
            ArticleListSearch articleSearch = mArticleSearch;
            if (articleSearch != null) {
                articleSearch.setCategory(categoryTargetSelectedInt);
            }
        }
    };
    // Inverse binding: filter options -> filterArticleSearch
    private InverseBindingListener filterListoptionsAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            ArrayList<SelectOption> filterListTargetOptions = FilterElement.getOptions(FragmentArticleSearchBinding.this.filterList);
            setFilterArticleSearch(filterListTargetOptions);
        }
    };
    // Inverse binding: filter selection -> articleSearch.filter
    private InverseBindingListener filterListselectedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String filterListTargetSelectedString = FilterElement.getSelectedString(FragmentArticleSearchBinding.this.filterList);
            ArticleListSearch articleSearch = mArticleSearch;
            if (articleSearch != null) {
                articleSearch.setFilter(filterListTargetSelectedString);
            }
        }
    };
    // Inverse binding: filter order -> articleSearch.order
    private InverseBindingListener filterListorderAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String filterListTargetOrder = FilterElement.getOrder(FragmentArticleSearchBinding.this.filterList);
            ArticleListSearch articleSearch = mArticleSearch;
            if (articleSearch != null) {
                articleSearch.setOrder(filterListTargetOrder);
            }
        }
    };
    // Inverse binding: language options -> languageArticleSearch
    private InverseBindingListener languageoptionsAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            ArrayList<SelectOption> languageTargetOptions = SelectElement.getOptions(FragmentArticleSearchBinding.this.language);
            setLanguageArticleSearch(languageTargetOptions);
        }
    };
    // Inverse binding: language selection -> articleSearch.language
    private InverseBindingListener languageselectedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String languageTargetSelectedString = SelectElement.getSelectedString(FragmentArticleSearchBinding.this.language);
            ArticleListSearch articleSearch = mArticleSearch;
            if (articleSearch != null) {
                articleSearch.setLanguage(languageTargetSelectedString);
            }
        }
    };
    // Inverse binding: search text -> articleSearch.text
    private InverseBindingListener searchTexttextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String searchTextTargetText = EditTextElement.getText(FragmentArticleSearchBinding.this.searchText);
            ArticleListSearch articleSearch = mArticleSearch;
            if (articleSearch != null) {
                articleSearch.setText(searchTextTargetText);
            }
        }
    };
    // Inverse binding: status options -> statusArticleSearch
    private InverseBindingListener statusoptionsAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            ArrayList<SelectOption> statusTargetOptions = SelectElement.getOptions(FragmentArticleSearchBinding.this.status);
            setStatusArticleSearch(statusTargetOptions);
        }
    };
    // Inverse binding: status selection -> articleSearch.status
    private InverseBindingListener statusselectedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            Integer statusTargetSelectedInt = SelectElement.getSelectedInt(FragmentArticleSearchBinding.this.status);
            ArticleListSearch articleSearch = mArticleSearch;
            if (articleSearch != null) {
                articleSearch.setStatus(statusTargetSelectedInt);
            }
        }
    };

    /**
     * Dirty bits are fresh here; invalidateAll at the end schedules the first pass, which is the
     * one that attaches all the listeners.
     */
    public FragmentArticleSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots, one per bound view; the index each cast below uses must match the layout's
        // binding order (0 root, 1 text, 2 category, 3 status, 4 access, 5 language, 6 filter).
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.access = (SelectElement) bindings[4];
        // Replaces the view's binding tag with a plain string; the text field is tagged "text",
        // not "searchText".
        this.access.setTag("access");
        this.category = (SelectElement) bindings[2];
        this.category.setTag("category");
        this.filterList = (FilterElement) bindings[6];
        this.filterList.setTag("filterList");
        this.language = (SelectElement) bindings[5];
        this.language.setTag("language");
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.searchText = (EditTextElement) bindings[1];
        this.searchText.setTag("text");
        this.status = (SelectElement) bindings[3];
        this.status.setTag("status");
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x40 is flag 6 and appears in every mask tested in
                // executeBindings, so it alone makes the next pass re-read every field, re-push
                // every view and attach the listeners.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // With no included layouts there are no child bindings to ask, so any set dirty bit is
            // the whole answer.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id here is the same one the matching setter passes to notifyPropertyChanged. An
        // unknown id returns false and changes nothing; a value of the wrong class fails the cast
        // with ClassCastException, while the element type of a list is not checked.
        if (73 == variableId) {
            setStatusArticleSearch((ArrayList<SelectOption>) variable);
        }
        else if (29 == variableId) {
            setFilterArticleSearch((ArrayList<SelectOption>) variable);
        }
        else if (44 == variableId) {
            setLanguageArticleSearch((ArrayList<SelectOption>) variable);
        }
        else if (12 == variableId) {
            setArticleSearch((ArticleListSearch) variable);
        }
        else if (18 == variableId) {
            setCategoriesArticleSearch((ArrayList<SelectOption>) variable);
        }
        else if (1 == variableId) {
            setAccessArticleSearch((ArrayList<SelectOption>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Shared pattern for all six setters: store the value (null is allowed), OR in the variable's
     * own bit under the lock, notify listeners with the variable's id, then schedule
     * executeBindings. Several setters before one pass only OR their bits together, so a single
     * pass serves them all.
     */
    public void setStatusArticleSearch(@Nullable ArrayList<SelectOption> StatusArticleSearch) {
        this.mStatusArticleSearch = StatusArticleSearch;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }
    @Nullable
    public ArrayList<SelectOption> getStatusArticleSearch() {
        return mStatusArticleSearch;
    }
    public void setFilterArticleSearch(@Nullable ArrayList<SelectOption> FilterArticleSearch) {
        this.mFilterArticleSearch = FilterArticleSearch;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Nullable
    public ArrayList<SelectOption> getFilterArticleSearch() {
        return mFilterArticleSearch;
    }
    public void setLanguageArticleSearch(@Nullable ArrayList<SelectOption> LanguageArticleSearch) {
        this.mLanguageArticleSearch = LanguageArticleSearch;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    @Nullable
    public ArrayList<SelectOption> getLanguageArticleSearch() {
        return mLanguageArticleSearch;
    }
    /**
     * Bit 0x8 is in all six view masks below, so replacing the search object refreshes every
     * element, while a list setter refreshes only its own element.
     */
    public void setArticleSearch(@Nullable ArticleListSearch ArticleSearch) {
        this.mArticleSearch = ArticleSearch;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Nullable
    public ArticleListSearch getArticleSearch() {
        return mArticleSearch;
    }
    public void setCategoriesArticleSearch(@Nullable ArrayList<SelectOption> CategoriesArticleSearch) {
        this.mCategoriesArticleSearch = CategoriesArticleSearch;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Nullable
    public ArrayList<SelectOption> getCategoriesArticleSearch() {
        return mCategoriesArticleSearch;
    }
    public void setAccessArticleSearch(@Nullable ArrayList<SelectOption> AccessArticleSearch) {
        this.mAccessArticleSearch = AccessArticleSearch;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public ArrayList<SelectOption> getAccessArticleSearch() {
        return mAccessArticleSearch;
    }

    /**
     * No observable fields are registered, so changes made inside the ArticleListSearch after it
     * is set reach the views only when a setter or invalidateAll runs again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter that runs during this pass sets new bits
        // and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field commands
        ArrayList<SelectOption> statusArticleSearch = mStatusArticleSearch;
        ArrayList<SelectOption> filterArticleSearch = mFilterArticleSearch;
        ArrayList<SelectOption> languageArticleSearch = mLanguageArticleSearch;
        ArticleListSearch articleSearch = mArticleSearch;
        ArrayList<SelectOption> categoriesArticleSearch = mCategoriesArticleSearch;
        ArrayList<SelectOption> accessArticleSearch = mAccessArticleSearch;
        // value reads
        Integer vmArticleSearchAccess = null;
        String vmArticleSearchOrder = null;
        String vmArticleSearchLanguage = null;
        String vmArticleSearchFilter = null;
        Integer vmArticleSearchCategory = null;
        Integer vmArticleSearchStatus = null;
        String vmArticleSearchText = null;

        // 0x7f covers all seven bits, so this skips every read when nothing is dirty.
        if ((dirtyFlags & 0x7fL) != 0) {

                // 0x68 is 0x40 | 0x20 | 0x08: full refresh, access list or search object. For
                // example setAccessArticleSearch sets 0x20 and 0x20 & 0x68 is non-zero, so access
                // is re-read, while setStatusArticleSearch sets 0x1 and 0x1 & 0x68 is 0, so it is
                // skipped.
                if ((dirtyFlags & 0x68L) != 0) {
                        // read articleSearch.access
                        if(articleSearch != null){
                            vmArticleSearchAccess = articleSearch.getAccess();
                        }
                }
                // 0x4a is 0x40 | 0x08 | 0x02; order and filter are read together because the
                // filter element takes both in one call.
                if ((dirtyFlags & 0x4aL) != 0) {

                        if(articleSearch != null){
                            // read articleSearch.order
                            vmArticleSearchOrder = articleSearch.getOrder();
                            // read articleSearch.filter
                            vmArticleSearchFilter = articleSearch.getFilter();
                        }
                }
                // 0x4c is 0x40 | 0x08 | 0x04: full refresh, search object or language list.
                if ((dirtyFlags & 0x4cL) != 0) {

                        if(articleSearch != null){
                            // read articleSearch.language
                            vmArticleSearchLanguage = articleSearch.getLanguage();
                        }
                }
                // 0x58 is 0x40 | 0x10 | 0x08: full refresh, search object or categories list.
                if ((dirtyFlags & 0x58L) != 0) {

                        if(articleSearch != null){
                            // read articleSearch.category
                            vmArticleSearchCategory = articleSearch.getCategory();
                        }
                }
                // 0x48 is 0x40 | 0x08; the text field has no option list, so only the search
                // object or a full refresh matters.
                if ((dirtyFlags & 0x48L) != 0) {

                        if(articleSearch != null){
                            // read articleSearch.text
                            vmArticleSearchText = articleSearch.getText();
                        }
                }
                // 0x49 is 0x40 | 0x08 | 0x01: full refresh, search object or status list.
                if ((dirtyFlags & 0x49L) != 0) {

                        if(articleSearch != null){
                            // read articleSearch.status
                            vmArticleSearchStatus = articleSearch.getStatus();
                        }
                }
        }

            // Listeners are attached only on a pass carrying 0x40, which invalidateAll sets;
            // partial passes from the setters leave them as they are.
            if ((dirtyFlags & 0x40L) != 0) {

                    SelectElement.setOptionsListener(this.access, accessoptionsAttrChanged);
                    SelectElement.setSelectedIntegerListener(this.access, accessselectedAttrChanged);
                    SelectElement.setOptionsListener(this.category, categoryoptionsAttrChanged);
                    SelectElement.setSelectedIntegerListener(this.category, categoryselectedAttrChanged);
                    FilterElement.setOptionsListener(this.filterList, filterListoptionsAttrChanged);
                    FilterElement.setSelectedIntegerListener(this.filterList, filterListselectedAttrChanged);
                    FilterElement.setOrderListener(this.filterList, filterListorderAttrChanged);
                    SelectElement.setOptionsListener(this.language, languageoptionsAttrChanged);
                    SelectElement.setSelectedIntegerListener(this.language, languageselectedAttrChanged);
                    EditTextElement.setTextListener(this.searchText, searchTexttextAttrChanged);
                    SelectElement.setOptionsListener(this.status, statusoptionsAttrChanged);
                    SelectElement.setSelectedIntegerListener(this.status, statusselectedAttrChanged);
            }
        if ((dirtyFlags & 0x68L) != 0) {

                // The value passed may be null, either when no search object is set or when its
                // getter returns null; it is passed along as is.
                SelectElement.setIntOptions(this.access, vmArticleSearchAccess, accessArticleSearch);
        }
        if ((dirtyFlags & 0x58L) != 0) {

                SelectElement.setIntOptions(this.category, vmArticleSearchCategory, categoriesArticleSearch);
        }
        if ((dirtyFlags & 0x4aL) != 0) {

                // The filter element receives the selected filter, its options and the sort order
                // in a single call, matching the joint read above.
                FilterElement.setStringOptions(this.filterList, vmArticleSearchFilter, filterArticleSearch, vmArticleSearchOrder);
        }
        if ((dirtyFlags & 0x4cL) != 0) {

                // The language element is given a String selection, while access, category and
                // status are given Integer ones.
                SelectElement.setStringOptions(this.language, vmArticleSearchLanguage, languageArticleSearch);
        }
        if ((dirtyFlags & 0x48L) != 0) {

                // Runs on full refresh or a new search object, pushing the model's text into the
                // field.
                EditTextElement.setText(this.searchText, vmArticleSearchText);
        }
        if ((dirtyFlags & 0x49L) != 0) {

                // Unlike the other lists, the status list shares no bit with another view, so only
                // this call depends on 0x1.
                SelectElement.setIntOptions(this.status, vmArticleSearchStatus, statusArticleSearch);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): statusArticleSearch
        flag 1 (0x2L): filterArticleSearch
        flag 2 (0x4L): languageArticleSearch
        flag 3 (0x8L): articleSearch
        flag 4 (0x10L): categoriesArticleSearch
        flag 5 (0x20L): accessArticleSearch
        flag 6 (0x40L): null
    flag mapping end*/
    @NonNull
    public static FragmentArticleSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent; the four-argument overload lets a caller
        // supply its own.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentArticleSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root only when attachToRoot is true,
        // and builds this binding for the result.
        return (FragmentArticleSearchBinding)DataBindingUtil.<FragmentArticleSearchBinding>inflate(inflater, R.layout.fragment_article_search, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentArticleSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentArticleSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the root's tag is checked as for
        // any existing view.
        return bind(inflater.inflate(R.layout.fragment_article_search, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentArticleSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentArticleSearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag; any other view, or one with no tag, ends
        // in a RuntimeException that reports the tag found.
        if (!"layout/fragment_article_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Passing the check means the constructor can map all seven views and schedule the first
        // full binding pass.
        return new FragmentArticleSearchBinding(bindingComponent, view);
    }

}
