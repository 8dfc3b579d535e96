/*
 * Declares the common face of the outer YouTube media-settings binding: four nullable variables
 * (the model and three option lists), their getters, abstract setters and a final tabPageIndicator
 * reference. The static inflate and bind helpers pass the layout_media_settings_youtube resource
 * to DataBindingUtil or to ViewDataBinding's bind. They return the binding that results, cast to
 * this type, so callers can work without naming a concrete class.
 */
package org.cyrazo.android.framework.cms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.View;

import java.util.ArrayList;

import org.elmeto.android.R;
import org.cyrazo.android.framework.cms.model.content.ContentYoutube;
import org.cyrazo.android.framework.model.SelectOption;

public abstract class LayoutMediaSettingsYoutubeBinding extends ViewDataBinding  {
    // views
    @Nullable
    public final TabLayout tabPageIndicator;
    // variables
    @Nullable
    protected ArrayList<SelectOption> mAspectRatioYoutubeSettings;
    @Nullable
    protected ArrayList<SelectOption> mProgressColorYoutubeSettings;
    @Nullable
    protected ArrayList<SelectOption> mThemeYoutubeSettings;
    @Nullable
    protected ContentYoutube mYoutube;

    /**
     * The TabLayout reference is fixed here, because the field is final and has no setter.
     */
    protected LayoutMediaSettingsYoutubeBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root,int localFieldCount
        , TabLayout tabPageIndicator
        ) {
        super(bindingComponent, root, localFieldCount);
        this.tabPageIndicator = tabPageIndicator;
    }
    /**
     * Setters are left to the subclass. In LayoutMediaSettingsYoutubeBindingImpl, each one stores
     * the value, sets a dirty bit, notifies and requests a rebind.
     */
    public abstract void setAspectRatioYoutubeSettings(@Nullable ArrayList<SelectOption> AspectRatioYoutubeSettings);
    public abstract void setProgressColorYoutubeSettings(@Nullable ArrayList<SelectOption> ProgressColorYoutubeSettings);
    public abstract void setThemeYoutubeSettings(@Nullable ArrayList<SelectOption> ThemeYoutubeSettings);
    public abstract void setYoutube(@Nullable ContentYoutube Youtube);
    /**
     * Getters return the stored field directly and take no lock.
     */
    @Nullable
    public ContentYoutube getYoutube() {
        return mYoutube;
    }
    @Nullable
    public ArrayList<SelectOption> getProgressColorYoutubeSettings() {
        return mProgressColorYoutubeSettings;
    }
    @Nullable
    public ArrayList<SelectOption> getAspectRatioYoutubeSettings() {
        return mAspectRatioYoutubeSettings;
    }
    @Nullable
    public ArrayList<SelectOption> getThemeYoutubeSettings() {
        return mThemeYoutubeSettings;
    }

    @NonNull
    public static LayoutMediaSettingsYoutubeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Fills in the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMediaSettingsYoutubeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutMediaSettingsYoutubeBinding>inflate(inflater, R.layout.layout_media_settings_youtube, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutMediaSettingsYoutubeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMediaSettingsYoutubeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, and lets DataBindingUtil produce the
        // binding for this layout.
        return android.databinding.DataBindingUtil.<LayoutMediaSettingsYoutubeBinding>inflate(inflater, R.layout.layout_media_settings_youtube, null, false, bindingComponent);
    }
    @NonNull
    public static LayoutMediaSettingsYoutubeBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMediaSettingsYoutubeBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The binding that comes back is cast to this abstract type.
        return (LayoutMediaSettingsYoutubeBinding)bind(bindingComponent, view, R.layout.layout_media_settings_youtube);
    }
}
