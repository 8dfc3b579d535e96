/*
 * Binds a ContentMap's width, height and fill-width flag to two discrete seek bars and a switch,
 * in both directions. setMap stores the map, sets bit 0x1 and requests a rebind; executeBindings
 * then reads all three values together and pushes them into the views. Changes made in the views
 * come back through three InverseBindingListener fields that write into the bound map. These
 * listeners are attached only on a pass where bit 0x2 is set, and the constructor's invalidateAll
 * ensures that for the first pass.
 */
package org.cyrazo.android.framework.cms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.cyrazo.android.framework.cms.model.content.ContentMap;
import org.cyrazo.android.framework.view.element.DiscreteSeekbarElement;
import org.cyrazo.android.framework.view.element.SwitchElement;

public class LayoutMediaSettingsMapSizeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final SwitchElement fillWidth;
    @NonNull
    public final DiscreteSeekbarElement height;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final DiscreteSeekbarElement width;
    /**
     * Copies the switch's checked state into map.fillWidth on each change; with no map bound, the
     * change is dropped.
     */
    private InverseBindingListener fillWidthcheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of
            // map.fillWidth
            //       is
            // map.setFillWidth((java.lang.Boolean) callbackArg_0)
            java.lang.Boolean callbackArg0 = SwitchElement.getChecked(fillWidth);
            // map
            ContentMap map = mMap;
            // map != null
            boolean mapJavaLangObjectNull = false;
            // map
            mapJavaLangObjectNull = (map) != (null);
            if (mapJavaLangObjectNull) {




                map.setFillWidth(((java.lang.Boolean) (callbackArg0)));
            }
        }
    };
    /**
     * Writes the height seek bar's integer value into map.height when a map is bound.
     */
    private InverseBindingListener heightvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of
            // map.height
            //       is
            // map.setHeight((java.lang.Integer) callbackArg_0)
            java.lang.Integer callbackArg0 = DiscreteSeekbarElement.getValue(height);
            // map
            ContentMap map = mMap;
            // map != null
            boolean mapJavaLangObjectNull = false;
            // map
            mapJavaLangObjectNull = (map) != (null);
            if (mapJavaLangObjectNull) {




                map.setHeight(((java.lang.Integer) (callbackArg0)));
            }
        }
    };
    /**
     * Writes the width seek bar's value into map.width; this is skipped while mMap is null.
     */
    private InverseBindingListener widthvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of
            // map.width
            //       is
            // map.setWidth((java.lang.Integer) callbackArg_0)
            java.lang.Integer callbackArg0 = DiscreteSeekbarElement.getValue(width);
            // map
            ContentMap map = mMap;
            // map != null
            boolean mapJavaLangObjectNull = false;
            // map
            mapJavaLangObjectNull = (map) != (null);
            if (mapJavaLangObjectNull) {




                map.setWidth(((java.lang.Integer) (callbackArg0)));
            }
        }
    };
    @Nullable
    private ContentMap mMap;
    /**
     * Replaced by 0x2 in the constructor before any pass runs. Bit 0x1 marks a new map and bit 0x2
     * the listener set-up.
     */
    private long mDirtyFlags = -1L;

    public LayoutMediaSettingsMapSizeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Index 0 is the root LinearLayout, 1 the switch, 2 the width bar and 3 the height bar.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.fillWidth = (SwitchElement) bindings[1];
        this.fillWidth.setTag("fillWidth");
        this.height = (DiscreteSeekbarElement) bindings[3];
        this.height.setTag("height");
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag("size");
        this.width = (DiscreteSeekbarElement) bindings[2];
        this.width.setTag("width");
        setRootTag(root);
        // Sets only 0x2, yet the first pass still pushes the values because the value mask 0x3
        // includes that bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits instead of adding to them; 0x2 alone still triggers both the
            // values and the listeners.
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
        // Only the map's variable id is accepted; any other id returns false without changing
        // state.
        if (50 == variableId) {
            setMap((ContentMap) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x1 so the next pass re-reads all three values from the new map, without
     * re-attaching the listeners.
     */
    public void setMap(@Nullable ContentMap Map) {
        this.mMap = Map;
        synchronized (this) {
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the setters' lock, so a setMap during the pass
        // leaves its bit set for the following pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer mapWidth = null;
        java.lang.Integer mapHeight = null;
        java.lang.Boolean mapFillWidth = null;
        org.cyrazo.android.framework.cms.model.content.ContentMap map = mMap;

        // The three values are read as a group, so any change of map refreshes width, height and
        // fill width together. Example: after setMap the bits are 0x1, and 0x3 & 0x1 is 1, so all
        // three getters run; with a null map all three become null.
        if ((dirtyFlags & 0x3L) != 0) {
            // read map.width
            mapWidth = ((map != null) ? map.getWidth() : null);
            // read map.height
            mapHeight = ((map != null) ? map.getHeight() : null);
            // read map.fillWidth
            mapFillWidth = ((map != null) ? map.getFillWidth() : null);
        }

        // Values are pushed before the listeners are attached. On the first pass, with bits 0x2,
        // both blocks run in this order.
        if ((dirtyFlags & 0x3L) != 0) {
            SwitchElement.setChecked(this.fillWidth, mapFillWidth);
            DiscreteSeekbarElement.setValue(this.height, mapHeight);
            DiscreteSeekbarElement.setValue(this.width, mapWidth);
        }
        // Runs only on the first or an invalidated pass; setMap alone (0x1) skips it because 0x2 &
        // 0x1 is 0.
        if ((dirtyFlags & 0x2L) != 0) {
            SwitchElement.setCheckedListener(this.fillWidth, fillWidthcheckedAttrChanged);
            DiscreteSeekbarElement.setSelectedIntegerListener(this.height, heightvalueAttrChanged);
            DiscreteSeekbarElement.setSelectedIntegerListener(this.width, widthvalueAttrChanged);
        }
    }

    @NonNull
    public static LayoutMediaSettingsMapSizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMediaSettingsMapSizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which can attach the view to root.
        return (LayoutMediaSettingsMapSizeBinding) DataBindingUtil.<LayoutMediaSettingsMapSizeBinding>inflate(inflater, org.cyrazo.android.framework.cms.R.layout.layout_media_settings_map_size, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutMediaSettingsMapSizeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMediaSettingsMapSizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, then validates the root tag in bind.
        return bind(inflater.inflate(org.cyrazo.android.framework.cms.R.layout.layout_media_settings_map_size, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutMediaSettingsMapSizeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMediaSettingsMapSizeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without exactly this layout tag raises a RuntimeException instead of being bound.
        if (!"layout/layout_media_settings_map_size_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutMediaSettingsMapSizeBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the count is 0 in the constructor), so there is
        // never a field change to report.
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): map
        flag 1 (0x2L): initial binding (listeners)
      flag mapping end*/
}
