/*
 * Declares the public face of the map settings layout binding: the tab indicator view plus three
 * bindable values, a ContentMap and two SelectOption lists for map type and zoom. The setters are
 * abstract and the backing fields protected, so the implementing subclass stores values and
 * schedules rebinds. The getters just return the stored fields. The static factories hand
 * inflation and binding to DataBindingUtil and the library's per-layout lookup, then cast the
 * result to this type.
 */
package org.cyrazo.android.framework.cms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.elmeto.android.R;
import org.cyrazo.android.framework.cms.model.content.ContentMap;
import org.cyrazo.android.framework.model.SelectOption;

public abstract class LayoutMediaSettingsMapBinding extends ViewDataBinding {

    @Nullable
    public final TabLayout tabPageIndicator;

    /**
     * The subclass locates the tab indicator before calling this constructor and passes it in with
     * its own local field count.
     */
    protected LayoutMediaSettingsMapBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root, int localFieldCount, TabLayout tabPageIndicator) {
        super(bindingComponent, root, localFieldCount);
        this.tabPageIndicator = tabPageIndicator;
    }

    /**
     * Implementations store the value in mMap, mark it dirty and schedule a rebind.
     */
    public abstract void setMap(@Nullable org.cyrazo.android.framework.cms.model.content.ContentMap map);
    @Nullable
    public ContentMap getMap() {
        return this.mMap;
    }

    /**
     * Written only by the subclass setter, and null until setMap is called.
     */
    @Nullable
    protected ContentMap mMap;

    /**
     * Implementations store the list in mTypeMapSettings and schedule a rebind that forwards it.
     */
    public abstract void setTypeMapSettings(@Nullable java.util.ArrayList<SelectOption> typeMapSettings);
    @Nullable
    public ArrayList<SelectOption> getTypeMapSettings() {
        return this.mTypeMapSettings;
    }

    @Nullable
    protected ArrayList<SelectOption> mTypeMapSettings;

    /**
     * Implementations store the list in mZoomMapSettings and schedule a rebind that forwards it.
     */
    public abstract void setZoomMapSettings(@Nullable java.util.ArrayList<SelectOption> zoomMapSettings);
    @Nullable
    public ArrayList<SelectOption> getZoomMapSettings() {
        return this.mZoomMapSettings;
    }

    @Nullable
    protected ArrayList<SelectOption> mZoomMapSettings;
    public static LayoutMediaSettingsMapBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutMediaSettingsMapBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutMediaSettingsMapBinding>inflate(inflater, R.layout.layout_media_settings_map, root, attachToRoot, bindingComponent);
    }
    public static LayoutMediaSettingsMapBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutMediaSettingsMapBinding inflate(LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent through DataBindingUtil, so no tag check is made in this class.
        return DataBindingUtil.<LayoutMediaSettingsMapBinding>inflate(inflater, R.layout.layout_media_settings_map, null, false, bindingComponent);
    }
    public static LayoutMediaSettingsMapBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutMediaSettingsMapBinding bind(View view, @Nullable DataBindingComponent bindingComponent) {
        // The library picks the binding registered for layout_media_settings_map for this view,
        // and the result is cast to this type.
        return (LayoutMediaSettingsMapBinding)bind(bindingComponent, view, R.layout.layout_media_settings_map);
    }
}
