/*
 * Pushes the media folder, user name and email of a JoomlaUser into three TextElement views on the
 * site screen. setSiteEdit stores the user, marks bit 0x1 and requests a rebind, and
 * executeBindings later copies the three getters into the views. No inverse listeners exist, so
 * edits in the views never flow back to the user object. The constructor's invalidateAll sets 0x2,
 * so the first pass writes all three views even before any user is set.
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

public class FragmentSiteBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // httpAuth is found by id at slot 4. The constructor sets no tag on it, and
        // executeBindings never writes to it.
        sViewsWithIds.put(org.elmeto.android.R.id.httpAuth, 4);
    }
    // views
    @NonNull
    public final org.cyrazo.android.framework.view.element.TextElement email;
    @NonNull
    public final org.cyrazo.android.framework.view.element.TextElement httpAuth;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final org.cyrazo.android.framework.view.element.TextElement mediaFolder;
    @NonNull
    public final org.cyrazo.android.framework.view.element.TextElement username;
    // variables
    @Nullable
    private org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser mSiteEdit;

    /**
     * Slots are 0 for the root, 1 username, 2 email, 3 mediaFolder and 4 httpAuth. That is why
     * mapBindings is asked for 5 entries.
     */
    public FragmentSiteBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.email = (org.cyrazo.android.framework.view.element.TextElement) bindings[2];
        this.email.setTag("email");
        this.httpAuth = (org.cyrazo.android.framework.view.element.TextElement) bindings[4];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's binding tag is replaced with a plain string after mapping.
        this.mboundView0.setTag("org.cyrazo.android.framework.rest.joomla.JoomlaUser");
        this.mediaFolder = (org.cyrazo.android.framework.view.element.TextElement) bindings[3];
        this.mediaFolder.setTag("mediaFolder");
        this.username = (org.cyrazo.android.framework.view.element.TextElement) bindings[1];
        this.username.setTag("joomlaUser");
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x2 passes both 0x3 checks in executeBindings, so a full invalidation rewrites all three
     * views.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x2L;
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

    /**
     * Only id 70 is taken. Any other id returns false, and a value that is not a JoomlaUser fails
     * at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (70 == variableId) {
            setSiteEdit((org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the user and marks bit 0x1. Since 0x1 & 0x3 is non-zero, the next pass re-reads all
     * three getters.
     */
    public void setSiteEdit(@Nullable org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser SiteEdit) {
        this.mSiteEdit = SiteEdit;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    @Nullable
    public org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser getSiteEdit() {
        return mSiteEdit;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are read and zeroed together under the lock, so a setSiteEdit made during the
        // pass is kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String siteEditEmail = null;
        java.lang.String siteEditMediaFolder = null;
        java.lang.String siteEditUsername = null;
        org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser siteEdit = mSiteEdit;


        // With no user bound, the three locals stay null and each view receives null.
        if ((dirtyFlags & 0x3L) != 0) {

            if (siteEdit != null) {
                // read SiteEdit.mediaFolder
                siteEditMediaFolder = siteEdit.getMediaFolder();
                // read SiteEdit.joomlaUser
                siteEditUsername = siteEdit.getJoomlaUser();
                // read SiteEdit.email
                siteEditEmail = siteEdit.getEmail();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The views are set only after all three getters have been read.
            org.cyrazo.android.framework.view.element.TextElement.setText(this.email, siteEditEmail);
            org.cyrazo.android.framework.view.element.TextElement.setText(this.mediaFolder, siteEditMediaFolder);
            org.cyrazo.android.framework.view.element.TextElement.setText(this.username, siteEditUsername);
        }
    }

    @NonNull
    public static FragmentSiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentSiteBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_site, root, attachToRoot,
                bindingComponent);
    }

    @NonNull
    public static FragmentSiteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSiteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_site, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentSiteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The root must carry "layout/fragment_site_0"; otherwise a RuntimeException naming the found
     * tag is thrown.
     */
    @NonNull
    public static FragmentSiteBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_site_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSiteBinding(bindingComponent, view);
    }

    /**
     * No observable fields are registered (count 0). Changes inside the JoomlaUser show up only
     * after setSiteEdit or invalidateAll.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): siteEdit
        flag 1 (0x2L): null
    flag mapping end*/
}
