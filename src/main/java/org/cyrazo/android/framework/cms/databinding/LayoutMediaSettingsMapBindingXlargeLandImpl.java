/*
 * Binds an extra-large landscape media-settings map screen that wraps three included child
 * bindings (size, settings and controls) in one LinearLayout. Its own variables reach the screen
 * only through those children. A setter records one dirty bit and requests a rebind.
 * executeBindings then takes and clears the bits and forwards each changed value: the map goes to
 * every child, and the type and zoom lists go only to the settings child. Finally each child runs
 * its own pending work. Bit 0x8 stands for a full refresh.
 */
package org.cyrazo.android.framework.cms.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class LayoutMediaSettingsMapBindingXlargeLandImpl extends LayoutMediaSettingsMapBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // mapBindings fills five slots. Slot 0 is the RelativeLayout root and slot 1 is the
        // LinearLayout that holds the three includes. The includes go into slots 2, 3 and 4,
        // matched by position to the layout names and layout ids.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1,
            new String[] {"layout_media_settings_map_size", "layout_media_settings_map_settings", "layout_media_settings_map_controls"},
            new int[] {2, 3, 4},
            new int[] {org.cyrazo.android.framework.cms.R.layout.layout_media_settings_map_size,
                org.cyrazo.android.framework.cms.R.layout.layout_media_settings_map_settings,
                org.cyrazo.android.framework.cms.R.layout.layout_media_settings_map_controls});
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsMapSizeBinding mboundView11;
    @Nullable
    private final org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsMapSettingsBinding mboundView12;
    @Nullable
    private final org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsMapControlsBinding mboundView13;

    public LayoutMediaSettingsMapBindingXlargeLandImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans the view tree once and returns the slot array, which the private
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutMediaSettingsMapBindingXlargeLandImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The binding tag is no longer needed once the view is held in a field; the root gets this
        // binding through setRootTag instead.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsMapSizeBinding) bindings[2];
        // Ties the included binding to this one as its container.
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsMapSettingsBinding) bindings[3];
        setContainedBinding(this.mboundView12);
        this.mboundView13 = (org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsMapControlsBinding) bindings[4];
        setContainedBinding(this.mboundView13);
        setRootTag(root);
        // Replaces the all-ones starting value with 0x8, so the first executeBindings pushes all
        // three values, null or not.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // Marks every child for a full refresh as well, so all their views are rewritten when
        // executeBindingsOn runs them.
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
        // If this binding has no pending bits, the children are asked in order, and the first one
        // with pending work answers true.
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
        // Dispatches by variable id: 50 is the map, 84 the type list and 92 the zoom list. Any
        // other id returns false, and a mistyped value throws at the cast.
        if (50 == variableId) {
            setMap((org.cyrazo.android.framework.cms.model.content.ContentMap) variable);
        }
        else if (84 == variableId) {
            setTypeMapSettings((java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption>) variable);
        }
        else if (92 == variableId) {
            setZoomMapSettings((java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMap(@Nullable org.cyrazo.android.framework.cms.model.content.ContentMap Map) {
        this.mMap = Map;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    public void setTypeMapSettings(@Nullable java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> TypeMapSettings) {
        this.mTypeMapSettings = TypeMapSettings;
        synchronized(this) {
            // Bit 0x2 is tested only by mask 0xa, so a new type list leaves the map and the zoom
            // list alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }
    public void setZoomMapSettings(@Nullable java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> ZoomMapSettings) {
        this.mZoomMapSettings = ZoomMapSettings;
        synchronized(this) {
            // Bit 0x4 is tested only by mask 0xc, which forwards the zoom list to the settings
            // child.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(92);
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
            // Reading and clearing the flags under one lock means that a value set during this
            // pass raises a bit for the next pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        org.cyrazo.android.framework.cms.model.content.ContentMap map = mMap;
        java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> typeMapSettings = mTypeMapSettings;
        java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> zoomMapSettings = mZoomMapSettings;
        // For example, the constructor's flags of 0x8 pass all three masks, 0x9, 0xa and 0xc, so
        // every setter below runs. A later setMap alone gives 0x1, which passes only 0x9.
        if ((dirtyFlags & 0x9L) != 0) {
            this.mboundView11.setMap(map);
            this.mboundView12.setMap(map);
            this.mboundView13.setMap(map);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.mboundView12.setTypeMapSettings(typeMapSettings);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView12.setZoomMapSettings(zoomMapSettings);
        }
        // The children apply their updates now, during this pass, one after another.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
        executeBindingsOn(mboundView13);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): map
        flag 1 (0x2L): typeMapSettings
        flag 2 (0x4L): zoomMapSettings
        flag 3 (0x8L): null
    flag mapping end*/
}
