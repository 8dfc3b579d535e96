/*
 * Binds the columns SelectElement in the general gallery settings panel to a list of column
 * options. setColumnsGallerySettings stores the list, sets bit 0x1 and requests a rebind.
 * executeBindings then clears the bits and passes the list to SelectElement.setOptions if bit 0x1
 * or 0x2 was set. When included, this binding is fed and flushed by the parent layout's binding.
 * Used on its own, it comes from the static inflate and bind methods, which require the layout's
 * root tag. scrollView and galleryContainer are exposed as fields, but no values are bound to
 * them.
 */
package org.cyrazo.android.framework.cms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.cyrazo.android.framework.model.SelectOption;
import org.cyrazo.android.framework.view.element.SelectElement;

/**
 * Binds the column options to the columns select of the gallery settings. The selection itself is
 * handled by the settings view. Dirty bits: 0x1 columnsGallerySettings, 0x2 initial pass.
 */
public class LayoutMediaSettingsGalleryGeneralBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views without binding expressions are found by id. The values put here are their slots
        // in the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(org.cyrazo.android.framework.cms.R.id.scrollView, 2);
        sViewsWithIds.put(org.cyrazo.android.framework.cms.R.id.galleryContainer, 3);
    }
    @NonNull
    public final SelectElement columns;
    @NonNull
    public final LinearLayout galleryContainer;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final HorizontalScrollView scrollView;
    @Nullable
    private ArrayList<SelectOption> mColumnsGallerySettings;
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;

    public LayoutMediaSettingsGalleryGeneralBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 0 observable fields, so onFieldChange is never reached for a real field.
        super(bindingComponent, root, 0);
        // 4 views: root and columns from binding tags, scrollView and galleryContainer by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Each slot index must agree with sViewsWithIds and the layout's binding tags, or the
        // casts below fail.
        this.columns = (SelectElement) bindings[1];
        this.columns.setTag(null);
        // Views found by id keep their tags unchanged. Only columns and the root are retagged.
        this.galleryContainer = (LinearLayout) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The settings view looks the panel up by this tag.
        this.mboundView0.setTag("general");
        this.scrollView = (HorizontalScrollView) bindings[2];
        // Stores this binding on the root view so DataBindingUtil.getBinding can find it.
        setRootTag(root);
        // Comes after every field is assigned, so columns exists before the first pass calls
        // setOptions.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping a pending 0x1. 0x2 alone still passes the 0x3
            // mask, so the current list is applied again.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 25 is the only variable here, the same id the parent binding uses for the options list.
        if (25 == variableId) {
            // Only the ArrayList class is checked at runtime, not its elements.
            setColumnsGallerySettings((ArrayList<SelectOption>) variable);
        } else {
            // Returning false tells the caller the id is not a variable of this binding.
            variableSet = false;
        }
        return variableSet;
    }

    public void setColumnsGallerySettings(@Nullable ArrayList<SelectOption> ColumnsGallerySettings) {
        // No copy is made, and ArrayList raises no change events. Editing the list in place
        // therefore schedules no rebind; the setter or invalidateAll has to run again.
        this.mColumnsGallerySettings = ColumnsGallerySettings;
        synchronized (this) {
            // The bit is set under the lock so that the read-and-clear in executeBindings cannot
            // lose it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Nullable
    public ArrayList<SelectOption> getColumnsGallerySettings() {
        // Returns the last list set, or null before the first set.
        return mColumnsGallerySettings;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Read and cleared together. A set that runs during the pass marks the flags again and
            // gets another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> columnsGallerySettings = mColumnsGallerySettings;

        // 0x3 is new options or the initial pass. Only the options are bound; the select then
        // reports choices to its OnElementItemSelectedListener.
        if ((dirtyFlags & 0x3L) != 0) {
            // On the initial pass this runs even if no list has been set, and then passes null.
            SelectElement.setOptions(this.columns, columnsGallerySettings);
        }
    }

    @NonNull
    public static LayoutMediaSettingsGalleryGeneralBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMediaSettingsGalleryGeneralBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil creates the binding for this layout id, and the result is cast to this
        // class.
        return (LayoutMediaSettingsGalleryGeneralBinding) DataBindingUtil.<LayoutMediaSettingsGalleryGeneralBinding>inflate(inflater, org.cyrazo.android.framework.cms.R.layout.layout_media_settings_gallery_general, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutMediaSettingsGalleryGeneralBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMediaSettingsGalleryGeneralBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the root tag check below is
        // applied.
        return bind(inflater.inflate(org.cyrazo.android.framework.cms.R.layout.layout_media_settings_gallery_general, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutMediaSettingsGalleryGeneralBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMediaSettingsGalleryGeneralBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the tag "layout/layout_media_settings_gallery_general_0" is accepted. A view with
        // no tag fails too, since equals(null) is false.
        if (!"layout/layout_media_settings_gallery_general_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutMediaSettingsGalleryGeneralBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so only the setter and invalidateAll cause a rebind.
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): columnsGallerySettings
        flag 1 (0x2L): null
      flag mapping end*/
}
