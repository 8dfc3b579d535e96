/*
 * Implements the map settings binding by fanning its three values out to three included layouts:
 * size, settings and controls. Each setter stores its value, sets its own dirty bit and schedules
 * a rebind, while invalidateAll sets 0x8 and also invalidates the three child bindings.
 * executeBindings snapshots and clears the bits under the lock. It forwards the map to all three
 * children and both option lists to the settings child only. It then runs each child's pending
 * bindings at once, so the children are updated within the same pass.
 */
package org.cyrazo.android.framework.cms.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.content.ContentMap;
import org.cyrazo.android.framework.model.SelectOption;

public class LayoutMediaSettingsMapBindingImpl extends LayoutMediaSettingsMapBinding {
    /**
     * Slot 0 is the root and slot 1 is the container that hosts the three included layouts.
     */
    private final RelativeLayout mboundView0;
    private final RelativeLayout mboundView1;
    // included
    private final LayoutMediaSettingsMapSizeBinding mboundView11;
    // included
    private final LayoutMediaSettingsMapSettingsBinding mboundView12;
    // included
    private final LayoutMediaSettingsMapControlsBinding mboundView13;
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    public LayoutMediaSettingsMapBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array must exist before super() runs, because the tab indicator in slot 5
        // is an argument to the parent constructor. The public constructor therefore computes the
        // array and chains to the private one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6/*numBindings*/, sIncludes, sViewsWithIds));
    }
    private LayoutMediaSettingsMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TabLayout) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Both layout containers have their tags cleared once the lookup is done.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (LayoutMediaSettingsMapSizeBinding) bindings[2];
        // Registers each include as a child binding contained in this one.
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (LayoutMediaSettingsMapSettingsBinding) bindings[3];
        setContainedBinding(this.mboundView12);
        this.mboundView13 = (LayoutMediaSettingsMapControlsBinding) bindings[4];
        setContainedBinding(this.mboundView13);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x8 is enough because every mask in executeBindings includes that bit.
            mDirtyFlags = 0x8L;
        }
        // The children are invalidated too, so a full rebind reaches their own views and
        // listeners.
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        mboundView13.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A child with pending work makes this binding pending as well; the first true result
        // returns immediately.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 50, 84 and 92 select map, type options and zoom options; any other id returns false.
        // The list casts are unchecked, so element types are not verified here.
        if (50 == variableId) {
            setMap((org.cyrazo.android.framework.cms.model.content.ContentMap) variable);
        } else if (84 == variableId) {
            setTypeMapSettings((java.util.ArrayList<SelectOption>) variable);
        } else if (92 == variableId) {
            setZoomMapSettings((java.util.ArrayList<SelectOption>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMap(@Nullable ContentMap Map) {
            this.mMap = Map;
            synchronized(this) {
                this.mDirtyFlags |= 0x01L;
            }
            // Each setter notifies its own property id, then schedules a rebind instead of running
            // it.
            notifyPropertyChanged(50);
            super.requestRebind();
    }
    @Override
    public void setTypeMapSettings(@Nullable ArrayList<SelectOption> TypeMapSettings) {
            this.mTypeMapSettings = TypeMapSettings;
            synchronized(this) {
                this.mDirtyFlags |= 0x02L;
            }
            notifyPropertyChanged(84);
            super.requestRebind();
    }
    @Override
    public void setZoomMapSettings(@Nullable ArrayList<SelectOption> ZoomMapSettings) {
            this.mZoomMapSettings = ZoomMapSettings;
            synchronized(this) {
                this.mDirtyFlags |= 0x04L;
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
            dirtyFlags = this.mDirtyFlags;
            // Clearing inside the lock lets setter calls made during this pass set fresh bits for
            // another pass.
            this.mDirtyFlags = 0;
        }
        // localize variables for thread safety
        ContentMap map = this.mMap;
        ArrayList<SelectOption> typeMapSettings = this.mTypeMapSettings;
        ArrayList<SelectOption> zoomMapSettings = this.mZoomMapSettings;

        // Each mask combines one value bit with the full-rebind bit 0x8. Example: after only
        // setTypeMapSettings, dirtyFlags is 0x2. Then 0x2 & 0x9 and 0x2 & 0xc are zero while 0x2 &
        // 0xa is nonzero, so only the settings child receives new type options.
        if ((dirtyFlags & 0x9L) != 0) {

                // this.mboundView11.setMap(map)
                mboundView11.setMap(map);
                // this.mboundView12.setMap(map)
                mboundView12.setMap(map);
                // this.mboundView13.setMap(map)
                mboundView13.setMap(map);
        }
        // Type and zoom options go only to the settings include; the size and controls includes
        // receive just the map.
        if ((dirtyFlags & 0xaL) != 0) {

                // this.mboundView12.setTypeMapSettings(typeMapSettings)
                mboundView12.setTypeMapSettings(typeMapSettings);
        }
        if ((dirtyFlags & 0xcL) != 0) {

                // this.mboundView12.setZoomMapSettings(zoomMapSettings)
                mboundView12.setZoomMapSettings(zoomMapSettings);
        }
        // Runs each child's bindings now instead of waiting for the child's own scheduled pass.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
        executeBindingsOn(mboundView13);
    }

    static {
        // Six binding slots in total. setIncludes(1, ...) declares that the view in slot 1 hosts
        // the three includes, whose bindings land in slots 2, 3 and 4 in the order the layout
        // names are listed.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1,
            new String[] {"layout_media_settings_map_size",
            "layout_media_settings_map_settings",
            "layout_media_settings_map_controls"},
            new int[] {2, 3, 4},
            new int[] {R.layout.layout_media_settings_map_size,
            R.layout.layout_media_settings_map_settings,
            R.layout.layout_media_settings_map_controls});
        sViewsWithIds = new SparseIntArray();
        // The tab indicator is found by view id and placed in slot 5.
        sViewsWithIds.put(R.id.tabPageIndicator, 5);
    }

    /* flag mapping
        flag 0 (0x1L): map
        flag 1 (0x2L): typeMapSettings
        flag 2 (0x4L): zoomMapSettings
        flag 3 (0x8L): null
    flag mapping end*/
}
