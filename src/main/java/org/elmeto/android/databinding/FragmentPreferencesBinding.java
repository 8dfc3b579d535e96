/*
 * Keeps the preferences screen and a JoooidPreferences object in step in both directions. Each
 * setter records a dirty bit and asks for a rebind. executeBindings later takes and clears those
 * bits under the lock, reads the needed getters and pushes the values into the views through
 * static setters on the element classes. The inverse listeners are attached only on a full rebind;
 * when a view changes they read it back and call the matching setter on whatever preferences
 * object is bound at that moment, or replace the options list. The constructor must end with
 * invalidateAll so the first pass fills every view and attaches the listeners.
 */
package org.elmeto.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.elmeto.android.R;

/**
 * Binds fragment_preferences to two variables. A JoooidPreferences feeds the two switches, folder
 * button, seekbar, select and footer text, and gets their changes back. A list of SelectOption
 * feeds the postNumPage options.
 */
public class FragmentPreferencesBinding extends android.databinding.ViewDataBinding {
    /**
     * No included layouts, so mapBindings gets null here and finds every view in this layout's own
     * tree.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only enableLocalCache is found by its id, and it lands in slot 6 of the bindings array,
     * where the constructor reads it.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(org.elmeto.android.R.id.enableLocalCache, 6);
    }
    // views
    @NonNull
    public final org.cyrazo.android.framework.view.element.SwitchElement enableLocalCache;
    @NonNull
    public final org.cyrazo.android.framework.view.element.SwitchElement enablepostfooter;
    /**
     * Root of the layout, slot 0 of the bindings array; the constructor clears its tag after
     * mapping.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final org.cyrazo.android.framework.view.element.TextButtonElement mediaDownloadFolder;
    @NonNull
    public final org.cyrazo.android.framework.view.element.DiscreteSeekbarElement mediaResolution;
    @NonNull
    public final org.cyrazo.android.framework.view.element.SelectElement postNumPage;
    @NonNull
    public final org.cyrazo.android.framework.view.element.EditTextElement postfooter;
    // variables
    @Nullable
    private java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> mPagesPreferencesEdit;
    /**
     * Read afresh by executeBindings and by each inverse listener at the moment it fires. While it
     * is null, view edits other than the options list are dropped.
     */
    @Nullable
    private org.elmeto.android.model.JoooidPreferences mPreferencesEdit;
    // listeners
    private android.databinding.InverseBindingListener enableLocalCachecheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // The switch is read before the preferences object is looked up. With nothing bound,
            // the value is simply discarded.
            java.lang.Boolean callbackArg_0 = org.cyrazo.android.framework.view.element.SwitchElement.getChecked(enableLocalCache);
            org.elmeto.android.model.JoooidPreferences appGetPreferences = mPreferencesEdit;
            if ((appGetPreferences) != null) {
                appGetPreferences.setEnableLocalCache(callbackArg_0);
            }
        }
    };
    private android.databinding.InverseBindingListener enablepostfootercheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the switch state back to preferencesEdit
            java.lang.Boolean callbackArg_0 = org.cyrazo.android.framework.view.element.SwitchElement.getChecked(enablepostfooter);
            // localize variables for thread safety
            org.elmeto.android.model.JoooidPreferences appGetPreferences = null;
            appGetPreferences = mPreferencesEdit;


            if ((appGetPreferences) != null) {
                appGetPreferences.setEnablePostFooter(callbackArg_0);
            }
        }
    };
    private android.databinding.InverseBindingListener mediaDownloadFoldertextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the selected folder back to preferencesEdit
            java.lang.String callbackArg_0 = org.cyrazo.android.framework.view.element.TextButtonElement.getSelectedString(mediaDownloadFolder);
            // localize variables for thread safety
            org.elmeto.android.model.JoooidPreferences appGetPreferences = null;
            appGetPreferences = mPreferencesEdit;


            if ((appGetPreferences) != null) {
                appGetPreferences.setMediaDownloadFolder(callbackArg_0);
            }
        }
    };
    private android.databinding.InverseBindingListener mediaResolutionvalueAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the seekbar value back to preferencesEdit
            java.lang.Integer callbackArg_0 = org.cyrazo.android.framework.view.element.DiscreteSeekbarElement.getValue(mediaResolution);
            // localize variables for thread safety
            org.elmeto.android.model.JoooidPreferences appGetPreferences = null;
            appGetPreferences = mPreferencesEdit;


            if ((appGetPreferences) != null) {
                appGetPreferences.setMediaResolution(callbackArg_0);
            }
        }
    };
    /**
     * Unlike the other listeners, this one goes through the public setter, so it sets bit 0x1,
     * notifies id 57 and requests another rebind. That pass re-runs setStringOptions with the list
     * the view just reported. There is no null guard because the list is the bound variable
     * itself.
     */
    private android.databinding.InverseBindingListener postNumPageoptionsAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the select options back to pagesPreferencesEdit
            java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> callbackArg_0 = org.cyrazo.android.framework.view.element.SelectElement.getOptions(postNumPage);

            setPagesPreferencesEdit(callbackArg_0);
        }
    };
    /**
     * Writes the selected string into the current preferences object. The next pass with any dirty
     * bit reads it back through getPostNumPage.
     */
    private android.databinding.InverseBindingListener postNumPageselectedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the selected page count back to preferencesEdit
            java.lang.String callbackArg_0 = org.cyrazo.android.framework.view.element.SelectElement.getSelectedString(postNumPage);
            // localize variables for thread safety
            org.elmeto.android.model.JoooidPreferences appGetPreferences = null;
            appGetPreferences = mPreferencesEdit;


            if ((appGetPreferences) != null) {
                appGetPreferences.setPostNumPage(callbackArg_0);
            }
        }
    };
    private android.databinding.InverseBindingListener postfootertextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the footer text back to preferencesEdit
            java.lang.String callbackArg_0 = org.cyrazo.android.framework.view.element.EditTextElement.getText(postfooter);
            // localize variables for thread safety
            org.elmeto.android.model.JoooidPreferences appGetPreferences = null;
            appGetPreferences = mPreferencesEdit;


            if ((appGetPreferences) != null) {
                appGetPreferences.setPostFooter(callbackArg_0);
            }
        }
    };

    /**
     * The layout fixes the slot numbers: 0 is the root, 1 enablepostfooter, 2 postfooter, 3
     * postNumPage, 4 mediaResolution, 5 mediaDownloadFolder and 6 enableLocalCache. The casts
     * below depend on that order.
     */
    public FragmentPreferencesBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The local field count is 0, so this binding watches no observable fields and
        // onFieldChange is never given one to handle.
        super(bindingComponent, root, 0);
        // 7 must equal the highest slot plus one, or bindings[6] would be out of range.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.enableLocalCache = (org.cyrazo.android.framework.view.element.SwitchElement) bindings[6];
        this.enablepostfooter = (org.cyrazo.android.framework.view.element.SwitchElement) bindings[1];
        // After mapping, the tags on slots 1 to 5 are replaced with plain strings, so those views
        // no longer carry binding tags.
        this.enablepostfooter.setTag("enablePostFooter");
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mediaDownloadFolder = (org.cyrazo.android.framework.view.element.TextButtonElement) bindings[5];
        this.mediaDownloadFolder.setTag("mediaDownloadFolder");
        this.mediaResolution = (org.cyrazo.android.framework.view.element.DiscreteSeekbarElement) bindings[4];
        this.mediaResolution.setTag("mediaResolution");
        this.postNumPage = (org.cyrazo.android.framework.view.element.SelectElement) bindings[3];
        this.postNumPage.setTag("postNumPage");
        this.postfooter = (org.cyrazo.android.framework.view.element.EditTextElement) bindings[2];
        this.postfooter.setTag("postFooter");
        setRootTag(root);
        // Sets bit 0x4, which every branch of executeBindings tests. The first pass therefore
        // writes every view and attaches every listener.
        invalidateAll();
    }

    /**
     * Assigns 0x4 instead of ORing it in. That is enough, because each mask in executeBindings
     * (0x7, 0x6, 0x4, 0x7) contains 0x4.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True from any setter or invalidateAll call until executeBindings takes the bits and zeroes
     * them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 57 routes to the options list and 60 to the preferences object. Any other id returns
     * false, so the caller knows the variable was not taken. A value of the wrong type fails at
     * the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (57 == variableId) {
            setPagesPreferencesEdit((java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption>) variable);
        }
        else if (60 == variableId) {
            setPreferencesEdit((org.elmeto.android.model.JoooidPreferences) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the list first, then marks bit 0x1. A pass that sees only 0x1 redoes nothing but the
     * postNumPage options and selection.
     */
    public void setPagesPreferencesEdit(@Nullable java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> PagesPreferencesEdit) {
        this.mPagesPreferencesEdit = PagesPreferencesEdit;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }
    @Nullable
    public java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> getPagesPreferencesEdit() {
        return mPagesPreferencesEdit;
    }
    /**
     * Bit 0x2 makes the next pass re-read every getter and reset all six views. It does not
     * re-attach listeners, and none need it, since they look up mPreferencesEdit each time they
     * fire.
     */
    public void setPreferencesEdit(@Nullable org.elmeto.android.model.JoooidPreferences PreferencesEdit) {
        this.mPreferencesEdit = PreferencesEdit;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    @Nullable
    public org.elmeto.android.model.JoooidPreferences getPreferencesEdit() {
        return mPreferencesEdit;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and zeroed together under the lock. A setter called while this pass
        // runs therefore leaves its bit for the next pass instead of having it wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer appGetPreferencesGetMediaResolution = null;
        java.lang.String appGetPreferencesGetPostNumPage = null;
        java.lang.String appGetPreferencesGetPostFooter = null;
        java.lang.Boolean enablepostfooterAppGetPreferencesGetEnablePostFooter = null;
        java.lang.Boolean appGetPreferencesGetEnableLocalCache = null;
        java.lang.String appGetPreferencesGetMediaDownloadFolder = null;
        java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> pagesPreferencesEdit = mPagesPreferencesEdit;
        org.elmeto.android.model.JoooidPreferences appGetPreferences = null;
        org.elmeto.android.model.JoooidPreferences preferencesEdit = mPreferencesEdit;

        // Any dirty bit refreshes the selection, because setStringOptions below always takes the
        // selection and the list together. For example, dirty 0x1 gives 0x1 & 0x7 = 1, so
        // getPostNumPage is read, while 0x1 & 0x6 = 0 and 0x1 & 0x4 = 0 skip the other getters and
        // the listeners.
        if ((dirtyFlags & 0x7L) != 0) {

                    appGetPreferences = preferencesEdit;

                if (appGetPreferences != null) {
                    // read preferencesEdit.getPostNumPage()
                    appGetPreferencesGetPostNumPage = appGetPreferences.getPostNumPage();
                }
        }
        // Only a new preferences object or full invalidation re-reads these. A change to the
        // options list alone (0x1) leaves the switches, folder, seekbar and footer untouched.
        if ((dirtyFlags & 0x6L) != 0) {

                // appGetPreferences is assigned only in the 0x7 block above. Any bit in 0x6 also
                // passes 0x7, so here it holds the bound object, or null when none is bound.
                if (appGetPreferences != null) {
                    // read preferencesEdit.getMediaResolution()
                    appGetPreferencesGetMediaResolution = appGetPreferences.getMediaResolution();
                    // read preferencesEdit.getEnablePostFooter()
                    enablepostfooterAppGetPreferencesGetEnablePostFooter = appGetPreferences.getEnablePostFooter();
                    appGetPreferencesGetEnableLocalCache = appGetPreferences.getEnableLocalCache();
                    // read preferencesEdit.getPostFooter()
                    appGetPreferencesGetPostFooter = appGetPreferences.getPostFooter();
                    // read preferencesEdit.getMediaDownloadFolder()
                    appGetPreferencesGetMediaDownloadFolder = appGetPreferences.getMediaDownloadFolder();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // With no preferences bound, all five views receive null.
            org.cyrazo.android.framework.view.element.SwitchElement.setChecked(this.enablepostfooter, enablepostfooterAppGetPreferencesGetEnablePostFooter);
            org.cyrazo.android.framework.view.element.SwitchElement.setChecked(this.enableLocalCache, appGetPreferencesGetEnableLocalCache);
            org.cyrazo.android.framework.view.element.TextButtonElement.setSelectedString(this.mediaDownloadFolder, appGetPreferencesGetMediaDownloadFolder);
            org.cyrazo.android.framework.view.element.DiscreteSeekbarElement.setValue(this.mediaResolution, appGetPreferencesGetMediaResolution);
            org.cyrazo.android.framework.view.element.EditTextElement.setText(this.postfooter, appGetPreferencesGetPostFooter);
        }
        // Only invalidateAll sets 0x4, so the listeners are attached once after construction and
        // on each later full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            org.cyrazo.android.framework.view.element.SwitchElement.setCheckedListener(this.enablepostfooter, enablepostfootercheckedAttrChanged);
            org.cyrazo.android.framework.view.element.SwitchElement.setCheckedListener(this.enableLocalCache, enableLocalCachecheckedAttrChanged);
            org.cyrazo.android.framework.view.element.TextButtonElement.setListener(this.mediaDownloadFolder, mediaDownloadFoldertextAttrChanged);
            org.cyrazo.android.framework.view.element.DiscreteSeekbarElement.setSelectedIntegerListener(this.mediaResolution, mediaResolutionvalueAttrChanged);
            org.cyrazo.android.framework.view.element.SelectElement.setOptionsListener(this.postNumPage, postNumPageoptionsAttrChanged);
            org.cyrazo.android.framework.view.element.SelectElement.setSelectedIntegerListener(this.postNumPage, postNumPageselectedAttrChanged);
            org.cyrazo.android.framework.view.element.EditTextElement.setTextListener(this.postfooter, postfootertextAttrChanged);
        }
        // Runs on every pass with any dirty bit. The options list and the current selection reach
        // the select together, so neither is applied against a stale partner.
        if ((dirtyFlags & 0x7L) != 0) {

            org.cyrazo.android.framework.view.element.SelectElement.setStringOptions(this.postNumPage, appGetPreferencesGetPostNumPage, pagesPreferencesEdit);
        }
    }

    /**
     * Uses the default component; the four-argument form passes the view to DataBindingUtil, which
     * returns it as this binding.
     */
    @NonNull
    public static FragmentPreferencesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPreferencesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentPreferencesBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_preferences, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, then checks the root tag through bind.
     */
    @NonNull
    public static FragmentPreferencesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_preferences, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentPreferencesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The root must carry the layout tag "layout/fragment_preferences_0". Any other view throws a
     * RuntimeException that names its tag, rather than failing later at a cast.
     */
    @NonNull
    public static FragmentPreferencesBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_preferences_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPreferencesBinding(bindingComponent, view);
    }

    /**
     * Returns false because no observable fields are registered. Changes made inside a bound
     * preferences object reach the views only when setPreferencesEdit or invalidateAll runs again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pagesPreferencesEdit
        flag 1 (0x2L): preferencesEdit
        flag 2 (0x4L): null
    flag mapping end*/
}
