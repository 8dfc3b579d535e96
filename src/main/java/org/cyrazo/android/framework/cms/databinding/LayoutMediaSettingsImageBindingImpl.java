/*
 * Binds the default configuration of the media-settings image layout, where a RelativeLayout holds
 * three included sub-layouts (size, settings, link) and there is also a tab indicator. The only
 * variable is the ContentImage: setImage records it and sets a dirty bit, and executeBindings
 * later hands that same image to each included binding and then runs their bindings in turn.
 * invalidateAll and hasPendingBindings likewise fan out to the three children, so this binding
 * reports pending work while any child has some. Every view and child-binding field is read from
 * the array that mapBindings returns, so the constructor needs that array before anything else.
 */
package org.cyrazo.android.framework.cms.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class LayoutMediaSettingsImageBindingImpl extends LayoutMediaSettingsImageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots in the bindings array: 0 and 1 are the two RelativeLayouts, 2 to 4 are the
        // included bindings placed inside slot 1, and 5 is the tab indicator.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"layout_media_settings_image_size", "layout_media_settings_image_settings", "layout_media_settings_image_link"},
            new int[] {2, 3, 4},
            new int[] {org.cyrazo.android.framework.cms.R.layout.layout_media_settings_image_size,
                org.cyrazo.android.framework.cms.R.layout.layout_media_settings_image_settings,
                org.cyrazo.android.framework.cms.R.layout.layout_media_settings_image_link});
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with an id but no binding expression are located by id; here that is only the tab
        // indicator, stored at slot 5 and passed up to the base class.
        sViewsWithIds.put(org.cyrazo.android.framework.cms.R.id.tabPageIndicator, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @Nullable
    private final org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsImageSizeBinding mboundView11;
    @Nullable
    private final org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsImageSettingsBinding mboundView12;
    @Nullable
    private final org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsImageLinkBinding mboundView13;

    public LayoutMediaSettingsImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 must cover the highest slot read below, which is 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutMediaSettingsImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is tracked, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.support.design.widget.TabLayout) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The view's tag is reset to null once the view has been mapped into its slot.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsImageSizeBinding) bindings[2];
        // Registers the included binding as a child of this one; the same is done for each of the
        // three includes.
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsImageSettingsBinding) bindings[3];
        setContainedBinding(this.mboundView12);
        this.mboundView13 = (org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsImageLinkBinding) bindings[4];
        setContainedBinding(this.mboundView13);
        setRootTag(root);
        // Sets flag 0x2 and requests a rebind, so the first pass pushes the image, still null
        // here, to every child.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not OR-ed: a pending 0x1 is dropped, but the 0x3 mask in
                // executeBindings also covers 0x2, so the children still get the current image.
                mDirtyFlags = 0x2L;
        }
        // Children are invalidated too, so their own views refresh on the next pass even if the
        // image is unchanged.
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        mboundView13.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside this binding's lock; each child tests its own flags.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (mboundView13.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 40 is handled, the same id setImage notifies with; any other id leaves
        // state untouched and returns false.
        if (40 == variableId) {
            setImage((org.cyrazo.android.framework.cms.model.content.ContentImage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setImage(@Nullable org.cyrazo.android.framework.cms.model.content.ContentImage image) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.mImage = image;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property listeners on this binding hear of the change now, while the children see the
        // new image only once executeBindings runs.
        notifyPropertyChanged(40);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are snapshotted and cleared under the lock, so a setImage arriving during the
            // pass sets a fresh bit and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        org.cyrazo.android.framework.cms.model.content.ContentImage image = mImage;
        // Example: after setImage alone, dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so all three
        // children receive the image; with no bits set this is skipped and the children keep their
        // image.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView11.setImage(image);
            this.mboundView12.setImage(image);
            this.mboundView13.setImage(image);
        }
        // Runs on every pass, so each child applies whatever it has pending, including changes
        // made through its own setters.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
        executeBindingsOn(mboundView13);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): image
        flag 1 (0x2L): null
    flag mapping end*/
}
