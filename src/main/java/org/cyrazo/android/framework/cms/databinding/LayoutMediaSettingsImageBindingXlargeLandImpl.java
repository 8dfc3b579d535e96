/*
 * Binds the extra-large landscape variant of the media-settings image layout: a RelativeLayout
 * root with a LinearLayout that holds the size, settings and link sub-layouts, and no tab
 * indicator, which reaches the base class as null. setImage stores the ContentImage and sets bit
 * 0x1, invalidateAll sets 0x2, and executeBindings consumes those bits by giving the image to all
 * three child bindings before executing each child. Pending state and invalidation are both
 * forwarded to the children.
 */
package org.cyrazo.android.framework.cms.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class LayoutMediaSettingsImageBindingXlargeLandImpl extends LayoutMediaSettingsImageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 0 and 1 are the two containers and slots 2 to 4 are the child bindings included
        // inside slot 1, five in total.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"layout_media_settings_image_size", "layout_media_settings_image_settings", "layout_media_settings_image_link"},
            new int[] {2, 3, 4},
            new int[] {org.cyrazo.android.framework.cms.R.layout.layout_media_settings_image_size,
                org.cyrazo.android.framework.cms.R.layout.layout_media_settings_image_settings,
                org.cyrazo.android.framework.cms.R.layout.layout_media_settings_image_link});
        // Without id-only views there is no slot 5, unlike the default variant.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsImageSizeBinding mboundView11;
    @Nullable
    private final org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsImageSettingsBinding mboundView12;
    @Nullable
    private final org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsImageLinkBinding mboundView13;

    public LayoutMediaSettingsImageBindingXlargeLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count passed to mapBindings, 5, has to be larger than every index read from the
        // array below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutMediaSettingsImageBindingXlargeLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class gets null for tabPageIndicator in this layout.
        super(bindingComponent, root, 0
            , null
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // The container at slot 1 is a LinearLayout in this variant; its tag is set to null after
        // mapping.
        this.mboundView1.setTag(null);
        this.mboundView11 = (org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsImageSizeBinding) bindings[2];
        // Each included binding is registered as a contained child right after it is read from its
        // slot.
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsImageSettingsBinding) bindings[3];
        setContainedBinding(this.mboundView12);
        this.mboundView13 = (org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsImageLinkBinding) bindings[4];
        setContainedBinding(this.mboundView13);
        setRootTag(root);
        // The first pass is requested here; the image is still null, so null is what the children
        // receive.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting with 0x2 discards a pending 0x1, which is harmless because the 0x3
                // test in executeBindings matches either bit.
                mDirtyFlags = 0x2L;
        }
        // Child bindings are invalidated as well, so each refreshes its own views on the next
        // pass.
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        mboundView13.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true at once when this binding has dirty bits; otherwise the three children
            // are consulted in turn.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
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
        // Id 40 is the only one this binding handles, matching the notify in setImage; for other
        // ids false is returned.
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
        this.mImage = image;
        synchronized(this) {
            // Setting 0x1 with OR keeps any other pending bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(40);
        // The new image reaches the children later, during executeBindings, not here.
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
            // The snapshot and reset happen together under the lock so that work requested
            // concurrently goes into the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        org.cyrazo.android.framework.cms.model.content.ContentImage image = mImage;
        // Example: a setImage (0x1) followed by invalidateAll leaves 0x2, and 0x2 & 0x3 is still
        // nonzero, so the current mImage goes to all three children.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView11.setImage(image);
            this.mboundView12.setImage(image);
            this.mboundView13.setImage(image);
        }
        // Every pass executes the three children, whether or not the image bit was set.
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
