/*
 * Binds the extra-large landscape form of the gallery settings layout: a RelativeLayout root and a
 * LinearLayout holding the included general panel. Setters record the new value, OR in a dirty
 * bit, notify observers and request a rebind. The next executeBindings clears the bits, passes the
 * options list to the include if bit 0x2 or 0x4 was set, and then runs the include's bindings.
 * invalidateAll and hasPendingBindings each cover both this binding and its include.
 */
package org.cyrazo.android.framework.cms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.content.ContentGallery;
import org.cyrazo.android.framework.model.SelectOption;

/**
 * Extra-large landscape variant, the same structure as the large landscape one. The column options
 * are forwarded to the included general binding.
 */
public class LayoutMediaSettingsGalleryBindingXlargeLandImpl extends LayoutMediaSettingsGalleryBinding {
    private final RelativeLayout mboundView0;
    /**
     * Slot 1, the container of the include. The constructor's cast requires a LinearLayout here.
     */
    private final LinearLayout mboundView1;
    // included
    private final LayoutMediaSettingsGalleryGeneralBinding mboundView11;
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Every bit is set at first. The constructor's invalidateAll replaces this with 0x4.
     */
    private long mDirtyFlags = -1L;

    public LayoutMediaSettingsGalleryBindingXlargeLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root, 1 the container of the include, 2 the included general
        // binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3/*numBindings*/, sIncludes, sViewsWithIds));
    }
    private LayoutMediaSettingsGalleryBindingXlargeLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Drops the binding marker tag that mapBindings read to locate this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (LayoutMediaSettingsGalleryGeneralBinding) bindings[2];
        setContainedBinding(this.mboundView11);

        // Stores this binding on the root so DataBindingUtil.getBinding can look it up.
        setRootTag(root);
        // Called only after mboundView11 is assigned, since invalidateAll uses it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than adds bits. 0x4 by itself still satisfies the 0x6 mask, so the
            // options reach the include again.
            mDirtyFlags = 0x4L;
        }
        // The include has separate flags that gate its select's options, so it is invalidated as
        // well.
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Uses the include's own check and lock.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 33 maps to setGallery and id 25 to setColumnsGallerySettings. The general binding
        // also uses 25 for its list.
        if (33 == variableId) {
            setGallery((org.cyrazo.android.framework.cms.model.content.ContentGallery) variable);
        } else if (25 == variableId) {
            // Only the ArrayList class is checked at runtime, not what the list holds.
            setColumnsGallerySettings((java.util.ArrayList<SelectOption>) variable);
        } else {
            // Returning false lets the caller know the id is not a variable of this binding.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setGallery(@Nullable ContentGallery Gallery) {
            this.mGallery = Gallery;
            synchronized(this) {
                // Done under the lock so that executeBindings, which clears the flags, cannot drop
                // this bit.
                this.mDirtyFlags |= 0x01L;
            }
            // Notifies observers of property 33 at once. The views change only on the later pass.
            notifyPropertyChanged(33);
            super.requestRebind();
    }
    @Override
    public void setColumnsGallerySettings(@Nullable ArrayList<SelectOption> ColumnsGallerySettings) {
            this.mColumnsGallerySettings = ColumnsGallerySettings;
            synchronized(this) {
                this.mDirtyFlags |= 0x02L;
            }
            notifyPropertyChanged(25);
            // Schedules the pass in which the new list is forwarded to the include.
            super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable fields there is nothing to react to, so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copied and zeroed under one lock. A setter that runs afterwards marks itself again
            // and triggers a new pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // localize variables for thread safety
        ArrayList<SelectOption> columnsGallerySettings = this.mColumnsGallerySettings;

        // 0x6 is new column options or a full rebind. Only the options reach the include.
        if ((dirtyFlags & 0x6L) != 0) {

                // this.mboundView11.setColumnsGallerySettings(columnsGallerySettings)
                mboundView11.setColumnsGallerySettings(columnsGallerySettings);
        }
        // Always flushes the include, so its own pending bits are handled in this pass.
        executeBindingsOn(mboundView11);
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Container slot 1 includes layout_media_settings_gallery_general as binding slot 2. This
        // is what the constructor's cast of bindings[2] depends on.
        sIncludes.setIncludes(1,
            new String[] {"layout_media_settings_gallery_general"},
            new int[] {2},
            new int[] {R.layout.layout_media_settings_gallery_general});
        // This layout finds no views by id.
        sViewsWithIds = null;
    }

    /* flag mapping
        flag 0 (0x1L): gallery
        flag 1 (0x2L): columnsGallerySettings
        flag 2 (0x4L): null
    flag mapping end*/
}
