/*
 * Binds five switch views to the boolean control flags of a ContentMap in both directions. setMap
 * stores the map and sets bit 0x1, and invalidateAll sets bit 0x2 for a full refresh.
 * executeBindings reads the five getters from a non-null map and pushes each value into its
 * switch. On a full refresh it also attaches one inverse listener per switch. When a switch
 * changes, its listener reads the checked state back and hands it to the matching setter on
 * whatever map is current, or drops it when no map is set. The static inflate and bind methods
 * build the binding from the controls layout.
 */
package org.cyrazo.android.framework.cms.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import org.cyrazo.android.framework.cms.model.content.ContentMap;

public class LayoutMediaSettingsMapControlsBinding extends ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    public final org.cyrazo.android.framework.view.element.SwitchElement draggableControl;
    @NonNull
    public final org.cyrazo.android.framework.view.element.SwitchElement fullscreenControl;
    @NonNull
    public final org.cyrazo.android.framework.view.element.SwitchElement mapTypeControl;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final org.cyrazo.android.framework.view.element.SwitchElement streetViewControl;
    @NonNull
    public final org.cyrazo.android.framework.view.element.SwitchElement zoomControl;
    /**
     * Holds the map the switches show, and it is also where the inverse listeners write. It is
     * null until setMap is called.
     */
    @Nullable
    private ContentMap mMap;
    /**
     * Each listener reads mMap only when its switch changes, not when the listener is created, so
     * it always writes to the most recently set map. With no map, the new switch state is not
     * stored anywhere.
     */
    private android.databinding.InverseBindingListener draggableControlcheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of map.draggableControl
            java.lang.Boolean callbackArg_0 = org.cyrazo.android.framework.view.element.SwitchElement.getChecked(draggableControl);
            // map
            org.cyrazo.android.framework.cms.model.content.ContentMap map = mMap;
            // map != null
            boolean mapJavaLangObjectNull = false;

            mapJavaLangObjectNull = (map) != (null);
            if (mapJavaLangObjectNull) {
                map.setDraggableControl(((java.lang.Boolean) callbackArg_0));
            }
        }
    };
    /**
     * Has the same shape as the draggable listener, but sends the fullscreen switch's state to
     * setFullscreenControl.
     */
    private android.databinding.InverseBindingListener fullscreenControlcheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of map.fullscreenControl
            java.lang.Boolean callbackArg_0 = org.cyrazo.android.framework.view.element.SwitchElement.getChecked(fullscreenControl);
            // map
            org.cyrazo.android.framework.cms.model.content.ContentMap map = mMap;
            // map != null
            boolean mapJavaLangObjectNull = false;

            mapJavaLangObjectNull = (map) != (null);
            if (mapJavaLangObjectNull) {
                map.setFullscreenControl(((java.lang.Boolean) callbackArg_0));
            }
        }
    };
    private android.databinding.InverseBindingListener mapTypeControlcheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of map.mapTypeControl
            java.lang.Boolean callbackArg_0 = org.cyrazo.android.framework.view.element.SwitchElement.getChecked(mapTypeControl);
            // map
            org.cyrazo.android.framework.cms.model.content.ContentMap map = mMap;
            // map != null
            boolean mapJavaLangObjectNull = false;

            mapJavaLangObjectNull = (map) != (null);
            if (mapJavaLangObjectNull) {
                map.setMapTypeControl(((java.lang.Boolean) callbackArg_0));
            }
        }
    };
    private android.databinding.InverseBindingListener streetViewControlcheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of map.streetViewControl
            java.lang.Boolean callbackArg_0 = org.cyrazo.android.framework.view.element.SwitchElement.getChecked(streetViewControl);
            // map
            org.cyrazo.android.framework.cms.model.content.ContentMap map = mMap;
            // map != null
            boolean mapJavaLangObjectNull = false;

            mapJavaLangObjectNull = (map) != (null);
            if (mapJavaLangObjectNull) {
                map.setStreetViewControl(((java.lang.Boolean) callbackArg_0));
            }
        }
    };
    /**
     * Sends the zoom switch's state to setZoomControl, under the same null-map rule as the other
     * four listeners.
     */
    private android.databinding.InverseBindingListener zoomControlcheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of map.zoomControl
            java.lang.Boolean callbackArg_0 = org.cyrazo.android.framework.view.element.SwitchElement.getChecked(zoomControl);
            // map
            org.cyrazo.android.framework.cms.model.content.ContentMap map = mMap;
            // map != null
            boolean mapJavaLangObjectNull = false;

            mapJavaLangObjectNull = (map) != (null);
            if (mapJavaLangObjectNull) {
                map.setZoomControl(((java.lang.Boolean) callbackArg_0));
            }
        }
    };

    public LayoutMediaSettingsMapControlsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are six slots: 0 is the LinearLayout root, then zoom is 1, map type 2, fullscreen
        // 3, draggable 4 and street view 5. The casts below depend on this order.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.draggableControl = (org.cyrazo.android.framework.view.element.SwitchElement) bindings[4];
        // Once a view is located, its binding tag is replaced with a plain name string.
        this.draggableControl.setTag("draggableControl");
        this.fullscreenControl = (org.cyrazo.android.framework.view.element.SwitchElement) bindings[3];
        this.fullscreenControl.setTag("fullscreenControl");
        this.mapTypeControl = (org.cyrazo.android.framework.view.element.SwitchElement) bindings[2];
        this.mapTypeControl.setTag("mapTypeControl");
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag("controls");
        this.streetViewControl = (org.cyrazo.android.framework.view.element.SwitchElement) bindings[5];
        this.streetViewControl.setTag("streetViewControl");
        this.zoomControl = (org.cyrazo.android.framework.view.element.SwitchElement) bindings[1];
        this.zoomControl.setTag("zoomControl");
        // setRootTag records this binding on the root view. invalidateAll then replaces the
        // all-ones starting flags with 0x2, so the first pass both fills the switches and attaches
        // the listeners.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 on its own passes both the 0x3 value mask and the 0x2 listener mask, so no
                // other bit is needed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no child bindings here, so the pending state is this binding's own flags
            // alone.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 50, the map, is accepted. A value that is not a ContentMap throws at
        // the cast, and any other id returns false.
        if (50 == variableId) {
            setMap((org.cyrazo.android.framework.cms.model.content.ContentMap) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMap(@Nullable ContentMap Map) {
        this.mMap = Map;
        synchronized(this) {
            // Only bit 0x1 is set, so a new map refreshes the five switch values while the
            // listeners attached earlier stay in place.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    @Nullable
    public ContentMap getMap() {
        return mMap;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always reports no change. The switches refresh through setMap or invalidateAll, not when
        // values inside the map change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock, so a setMap during this pass leaves
            // its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        org.cyrazo.android.framework.cms.model.content.ContentMap map = mMap;
        // These stay null when the map is null, so clearing the map passes null to every
        // setChecked call below.
        java.lang.Boolean mapDraggableControl = null;
        java.lang.Boolean mapFullscreenControl = null;
        java.lang.Boolean mapMapTypeControl = null;
        java.lang.Boolean mapStreetViewControl = null;
        java.lang.Boolean mapZoomControl = null;

        // For example, setMap alone leaves 0x1: 0x1 & 0x3 is 0x1, so the values are read and
        // pushed, but 0x1 & 0x2 is 0, so the listeners are not attached again. After invalidateAll
        // the flags are 0x2, which passes both tests.
        if ((dirtyFlags & 0x3L) != 0) {

                if (map != null) {
                    // read map.draggableControl
                    mapDraggableControl = map.getDraggableControl();
                    // read map.fullscreenControl
                    mapFullscreenControl = map.getFullscreenControl();
                    // read map.mapTypeControl
                    mapMapTypeControl = map.getMapTypeControl();
                    // read map.streetViewControl
                    mapStreetViewControl = map.getStreetViewControl();
                    // read map.zoomControl
                    mapZoomControl = map.getZoomControl();
                }
        }
        // The values are pushed before the listeners are attached, so on the first pass the
        // switches receive their state while no inverse listener is set on them yet.
        if ((dirtyFlags & 0x3L) != 0) {
            org.cyrazo.android.framework.view.element.SwitchElement.setChecked(this.draggableControl, mapDraggableControl);
            org.cyrazo.android.framework.view.element.SwitchElement.setChecked(this.fullscreenControl, mapFullscreenControl);
            org.cyrazo.android.framework.view.element.SwitchElement.setChecked(this.mapTypeControl, mapMapTypeControl);
            org.cyrazo.android.framework.view.element.SwitchElement.setChecked(this.streetViewControl, mapStreetViewControl);
            org.cyrazo.android.framework.view.element.SwitchElement.setChecked(this.zoomControl, mapZoomControl);
        }
        // Listeners are attached only on a full refresh, and each time the same listener fields
        // are reused.
        if ((dirtyFlags & 0x2L) != 0) {
            org.cyrazo.android.framework.view.element.SwitchElement.setCheckedListener(this.draggableControl, draggableControlcheckedAttrChanged);
            org.cyrazo.android.framework.view.element.SwitchElement.setCheckedListener(this.fullscreenControl, fullscreenControlcheckedAttrChanged);
            org.cyrazo.android.framework.view.element.SwitchElement.setCheckedListener(this.mapTypeControl, mapTypeControlcheckedAttrChanged);
            org.cyrazo.android.framework.view.element.SwitchElement.setCheckedListener(this.streetViewControl, streetViewControlcheckedAttrChanged);
            org.cyrazo.android.framework.view.element.SwitchElement.setCheckedListener(this.zoomControl, zoomControlcheckedAttrChanged);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static LayoutMediaSettingsMapControlsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component and inflates under the given parent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMediaSettingsMapControlsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with the parent and attach flag, and returns the
        // binding cast to this type.
        return android.databinding.DataBindingUtil.<LayoutMediaSettingsMapControlsBinding>inflate(inflater, org.cyrazo.android.framework.cms.R.layout.layout_media_settings_map_controls, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutMediaSettingsMapControlsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMediaSettingsMapControlsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then binds the new root through bind, which
        // checks its tag.
        return bind(inflater.inflate(org.cyrazo.android.framework.cms.R.layout.layout_media_settings_map_controls, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutMediaSettingsMapControlsBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMediaSettingsMapControlsBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view must carry this layout's root tag. A view with any other tag, or with none,
        // throws RuntimeException, and the message includes the tag that was found.
        if (!"layout/layout_media_settings_map_controls_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The component may be null here, though the constructor's parameter is marked NonNull.
        return new LayoutMediaSettingsMapControlsBinding(bindingComponent, view);
    }
}
