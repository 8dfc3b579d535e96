/*
 * Declares the abstract binding type that callers use for the gallery settings layout, whichever
 * concrete class backs it. All the static inflate and bind overloads resolve
 * R.layout.layout_media_settings_gallery and return the instance typed as this class. The two
 * variables are stored in protected fields. The subclasses' setters write those fields and mark
 * them dirty, and the getters here read them back without causing a rebind.
 */
package org.cyrazo.android.framework.cms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.content.ContentGallery;
import org.cyrazo.android.framework.model.SelectOption;

/**
 * Holds a ContentGallery and the column options for the gallery settings layout. Three subclasses
 * follow, one per layout folder; each forwards the options to the included general binding.
 */
public abstract class LayoutMediaSettingsGalleryBinding extends ViewDataBinding {

    /**
     * Every subclass passes 0 for localFieldCount because none of them tracks observable fields.
     */
    protected LayoutMediaSettingsGalleryBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * Abstract so that each variant can set its own dirty bit and request its own rebind. The
     * getter below only reads the field.
     */
    public abstract void setGallery(@Nullable org.cyrazo.android.framework.cms.model.content.ContentGallery gallery);
    @Nullable
    public ContentGallery getGallery() {
        // Returns the last value given to setGallery, or null before the first call.
        return this.mGallery;
    }

    @Nullable
    protected ContentGallery mGallery;

    /**
     * Subclasses store the list in the field below and hand it to the included general binding on
     * their next executeBindings pass.
     */
    public abstract void setColumnsGallerySettings(@Nullable java.util.ArrayList<SelectOption> columnsGallerySettings);
    @Nullable
    public ArrayList<SelectOption> getColumnsGallerySettings() {
        return this.mColumnsGallerySettings;
    }

    @Nullable
    protected ArrayList<SelectOption> mColumnsGallerySettings;
    public static LayoutMediaSettingsGalleryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutMediaSettingsGalleryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The type argument only fixes the static return type. The instance is whatever binding
        // DataBindingUtil creates for this layout id.
        return DataBindingUtil.<LayoutMediaSettingsGalleryBinding>inflate(inflater, R.layout.layout_media_settings_gallery, root, attachToRoot, bindingComponent);
    }
    public static LayoutMediaSettingsGalleryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutMediaSettingsGalleryBinding inflate(LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching. A parent's layout params therefore do not
        // apply until the caller adds the root to a view group.
        return DataBindingUtil.<LayoutMediaSettingsGalleryBinding>inflate(inflater, R.layout.layout_media_settings_gallery, null, false, bindingComponent);
    }
    public static LayoutMediaSettingsGalleryBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutMediaSettingsGalleryBinding bind(View view, @Nullable DataBindingComponent bindingComponent) {
        // Calls the protected static ViewDataBinding.bind with this layout id, then casts the
        // result to the abstract type.
        return (LayoutMediaSettingsGalleryBinding)bind(bindingComponent, view, R.layout.layout_media_settings_gallery);
    }
}
