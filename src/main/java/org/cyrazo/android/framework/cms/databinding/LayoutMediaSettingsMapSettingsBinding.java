/*
 * Binds a ContentMap's info window text, map type and zoom level to one text field and two select
 * elements, in both directions. Each setter stores a variable, sets a bit in mDirtyFlags and
 * requests a rebind; executeBindings later snapshots and clears those bits and pushes only the
 * affected values into the views. Edits made in the views come back through the
 * InverseBindingListener fields, which the first binding pass attaches and which write into the
 * current map or the option lists. The type and zoom option lists are variables separate from the
 * map, and a select is refreshed when either the map or its own list changes.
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

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.model.content.ContentMap;
import org.cyrazo.android.framework.model.SelectOption;
import org.cyrazo.android.framework.view.element.EditTextElement;
import org.cyrazo.android.framework.view.element.SelectElement;

public class LayoutMediaSettingsMapSettingsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final EditTextElement infoWidow;
    @NonNull
    public final SelectElement mapType;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final SelectElement zoomLevel;
    /**
     * Copies the text field's current text into map.infoWindow whenever the field reports a
     * change; if no map is bound yet, the edit is dropped and nothing else is updated.
     */
    private InverseBindingListener infoWidowtextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of
            // map.infoWindow
            //       is
            // map.setInfoWindow((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = EditTextElement.getText(infoWidow);
            // map
            ContentMap map = mMap;
            // map != null
            boolean mapJavaLangObjectNull = false;
            // map
            mapJavaLangObjectNull = (map) != (null);
            if (mapJavaLangObjectNull) {




                map.setInfoWindow(((java.lang.String) (callbackArg0)));
            }
        }
    };
    /**
     * Pushes the mapType select's option list back into typeMapSettings. Because it goes through
     * setTypeMapSettings, it also sets bit 0x2 and schedules a rebind of the mapType select.
     */
    private InverseBindingListener mapTypeoptionsAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of
            // typeMapSettings
            //       is
            // setTypeMapSettings((java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption>) callbackArg_0)
            java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> callbackArg0 = SelectElement.getOptions(mapType);
            // typeMapSettings
            java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> typeMapSettings = mTypeMapSettings;
            if ((LayoutMediaSettingsMapSettingsBinding.this) != (null)) {


                // Going through the setter rather than writing the field means the dirty bit, the
                // property notification and the rebind request all happen.
                setTypeMapSettings(((java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption>) callbackArg0));
            }
        }
    };
    /**
     * Writes the integer selected in the mapType select into map.mapType; this is skipped while
     * mMap is null.
     */
    private InverseBindingListener mapTypeselectedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of
            // map.mapType
            //       is
            // map.setMapType((java.lang.Integer) callbackArg_0)
            java.lang.Integer callbackArg0 = SelectElement.getSelectedInt(mapType);
            // map
            ContentMap map = mMap;
            // map != null
            boolean mapJavaLangObjectNull = false;
            // map
            mapJavaLangObjectNull = (map) != (null);
            if (mapJavaLangObjectNull) {




                map.setMapType(((java.lang.Integer) (callbackArg0)));
            }
        }
    };
    /**
     * Works like the type-options listener but for the zoom list: it stores the list via
     * setZoomMapSettings, which sets bit 0x4 and reschedules the zoomLevel select.
     */
    private InverseBindingListener zoomLeveloptionsAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of
            // zoomMapSettings
            //       is
            // setZoomMapSettings((java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption>) callbackArg_0)
            java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> callbackArg0 = SelectElement.getOptions(zoomLevel);
            // zoomMapSettings
            java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> zoomMapSettings = mZoomMapSettings;
            if ((LayoutMediaSettingsMapSettingsBinding.this) != (null)) {




                setZoomMapSettings(((java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption>) callbackArg0));
            }
        }
    };
    /**
     * Writes the selected zoom integer into map.zoomLevel when a map is bound.
     */
    private InverseBindingListener zoomLevelselectedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of
            // map.zoomLevel
            //       is
            // map.setZoomLevel((java.lang.Integer) callbackArg_0)
            java.lang.Integer callbackArg0 = SelectElement.getSelectedInt(zoomLevel);
            // map
            ContentMap map = mMap;
            // map != null
            boolean mapJavaLangObjectNull = false;
            // map
            mapJavaLangObjectNull = (map) != (null);
            if (mapJavaLangObjectNull) {




                map.setZoomLevel(((java.lang.Integer) (callbackArg0)));
            }
        }
    };
    @Nullable
    private ContentMap mMap;
    @Nullable
    private ArrayList<SelectOption> mTypeMapSettings;
    @Nullable
    private ArrayList<SelectOption> mZoomMapSettings;
    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces this with 0x8 before
     * any binding runs. The flag mapping at the end of the class gives the meaning of each bit.
     */
    private long mDirtyFlags = -1L;

    public LayoutMediaSettingsMapSettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the number of observable fields tracked, which is why onFieldChange has nothing
        // to handle.
        super(bindingComponent, root, 0);
        // Collects the 4 tagged views of the layout by index: 0 is the root LinearLayout, 1 the
        // info window text, 2 the zoom select and 3 the type select.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.infoWidow = (EditTextElement) bindings[1];
        // Once mapBindings has run, each view's tag is replaced with a plain name.
        this.infoWidow.setTag("infoWindow");
        this.mapType = (SelectElement) bindings[3];
        this.mapType.setTag("mapType");
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag("settings");
        this.zoomLevel = (SelectElement) bindings[2];
        this.zoomLevel.setTag("zoomLevel");
        setRootTag(root);
        // Sets the listener bit so the first executeBindings attaches every inverse listener. The
        // masks 0x9, 0xb and 0xd all include 0x8, so the same pass also pushes every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites rather than ORs, so any pending bits are replaced by 0x8. This still covers
        // every binding because each value mask contains 0x8.
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero bit means a value or listener change has not yet reached the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Routes a variable to the matching setter by its numeric id; an unknown id returns false
        // and the value is ignored. A wrong object type fails with ClassCastException at the cast.
        if (50 == variableId) {
            setMap((ContentMap) variable);
        } else if (84 == variableId) {
            setTypeMapSettings((ArrayList<SelectOption>) variable);
        } else if (92 == variableId) {
            setZoomMapSettings((ArrayList<SelectOption>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Replacing the map sets bit 0x1, which is part of all three value masks, so the text and both
     * selects are refreshed from the new map on the next pass.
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

    /**
     * Sets bit 0x2. Only the mapType select is refreshed, since 0xb contains this bit and 0x9 and
     * 0xd do not.
     */
    public void setTypeMapSettings(@Nullable ArrayList<SelectOption> TypeMapSettings) {
        this.mTypeMapSettings = TypeMapSettings;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }

    @Nullable
    public ArrayList<SelectOption> getTypeMapSettings() {
        return mTypeMapSettings;
    }

    /**
     * Sets bit 0x4, which only the zoomLevel mask 0xd contains.
     */
    public void setZoomMapSettings(@Nullable ArrayList<SelectOption> ZoomMapSettings) {
        this.mZoomMapSettings = ZoomMapSettings;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    @Nullable
    public ArrayList<SelectOption> getZoomMapSettings() {
        return mZoomMapSettings;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the bits under the same lock the setters use. A setter that runs during
        // this pass therefore leaves its bit set for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mapInfoWindow = null;
        // The fields are copied into locals once, and those copies are used for the whole pass.
        java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> typeMapSettings = mTypeMapSettings;
        java.lang.Integer mapMapType = null;
        java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> zoomMapSettings = mZoomMapSettings;
        java.lang.Integer mapZoomLevel = null;
        org.cyrazo.android.framework.cms.model.content.ContentMap map = mMap;

        // 0xf is the union of all four bits; any of them means at least one map getter may need to
        // be read.
        if ((dirtyFlags & 0xfL) != 0) {
            // Example: after setTypeMapSettings alone the bits are 0x2, so 0x9 & 0x2 is 0 and the
            // info window is not read, while 0xb & 0x2 is 2 and the map type is read. With a null
            // map, each read yields null.
            if ((dirtyFlags & 0x9L) != 0) {
                // read map.infoWindow
                mapInfoWindow = ((map != null) ? map.getInfoWindow() : null);
            }
            if ((dirtyFlags & 0xbL) != 0) {
                // read map.mapType
                mapMapType = ((map != null) ? map.getMapType() : null);
            }
            if ((dirtyFlags & 0xdL) != 0) {
                // read map.zoomLevel
                mapZoomLevel = ((map != null) ? map.getZoomLevel() : null);
            }
        }

        if ((dirtyFlags & 0x9L) != 0) {
            EditTextElement.setText(this.infoWidow, mapInfoWindow);
        }
        // Listeners are attached only on the initial or an invalidated pass, not on ordinary value
        // changes.
        if ((dirtyFlags & 0x8L) != 0) {
            EditTextElement.setTextListener(this.infoWidow, infoWidowtextAttrChanged);
            SelectElement.setOptionsListener(this.mapType, mapTypeoptionsAttrChanged);
            SelectElement.setSelectedIntegerListener(this.mapType, mapTypeselectedAttrChanged);
            SelectElement.setOptionsListener(this.zoomLevel, zoomLeveloptionsAttrChanged);
            SelectElement.setSelectedIntegerListener(this.zoomLevel, zoomLevelselectedAttrChanged);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // Passes the selected integer and its option list together, because a change to either
            // the map (0x1) or the list (0x2) must re-apply the selection against the current
            // options.
            SelectElement.setIntOptions(this.mapType, mapMapType, typeMapSettings);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            SelectElement.setIntOptions(this.zoomLevel, mapZoomLevel, zoomMapSettings);
        }
    }

    @NonNull
    public static LayoutMediaSettingsMapSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMediaSettingsMapSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which can attach the view to root and returns the
        // binding it builds.
        return (LayoutMediaSettingsMapSettingsBinding) DataBindingUtil.<LayoutMediaSettingsMapSettingsBinding>inflate(inflater, org.cyrazo.android.framework.cms.R.layout.layout_media_settings_map_settings, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutMediaSettingsMapSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMediaSettingsMapSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks the root tag in bind.
        return bind(inflater.inflate(org.cyrazo.android.framework.cms.R.layout.layout_media_settings_map_settings, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutMediaSettingsMapSettingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMediaSettingsMapSettingsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout tag; any other view raises a RuntimeException
        // before a binding is built.
        if (!"layout/layout_media_settings_map_settings_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutMediaSettingsMapSettingsBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered.
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): map
        flag 1 (0x2L): typeMapSettings
        flag 2 (0x4L): zoomMapSettings
        flag 3 (0x8L): initial binding (listeners)
      flag mapping end*/
}
