/*
 * Binds the same layout structure as the large landscape variant: a root RelativeLayout and a
 * LinearLayout holding included size, settings and aspect layouts. Setters keep the four variables
 * in inherited fields, set one dirty bit per variable and request a rebind. executeBindings
 * snapshots and clears the bits, forwards only the affected values to the child bindings, and then
 * runs each child. A full invalidation is marked by bit 0x10, which is part of every forwarding
 * mask.
 */
package org.cyrazo.android.framework.cms.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.model.SelectOption;

public class LayoutMediaSettingsYoutubeBindingXlargeLandImpl extends LayoutMediaSettingsYoutubeBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The count of 5 covers the root, the LinearLayout and the three includes, and must agree
        // with the count given to mapBindings.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(5);
        // Slot 1 is the parent of all three includes; names, slot indices 2 to 4 and layout
        // resources line up by array position.
        sIncludes.setIncludes(1,
            new String[] {"layout_media_settings_youtube_size", "layout_media_settings_youtube_settings", "layout_media_settings_youtube_aspect"},
            new int[] {2, 3, 4},
            new int[] {R.layout.layout_media_settings_youtube_size, R.layout.layout_media_settings_youtube_settings, R.layout.layout_media_settings_youtube_aspect});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsYoutubeSizeBinding mboundView2;
    @Nullable
    private final org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsYoutubeSettingsBinding mboundView3;
    @Nullable
    private final org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsYoutubeAspectBinding mboundView4;

    // State fields.
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* ******
     * generated constructors
     ****** */

    public LayoutMediaSettingsYoutubeBindingXlargeLandImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the found views and child bindings in slot order for the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutMediaSettingsYoutubeBindingXlargeLandImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local observable fields are tracked, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The view is already captured by slot, so its lookup tag is cleared.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsYoutubeSizeBinding) bindings[2];
        setContainedBinding(this.mboundView2);;
        this.mboundView3 = (org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsYoutubeSettingsBinding) bindings[3];
        setContainedBinding(this.mboundView3);;
        this.mboundView4 = (org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsYoutubeAspectBinding) bindings[4];
        setContainedBinding(this.mboundView4);;
        setRootTag(root);
        // First full bind; the dirty flags go from all ones to just 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The per-variable bits are overwritten rather than ORed in, which is harmless
                // because 0x10 makes every branch of executeBindings run.
                mDirtyFlags = 0x10L;
        }
        // Each included binding is also fully invalidated, so it rebinds its own views on the next
        // executeBindingsOn.
        mboundView2.invalidateAll();
        mboundView3.invalidateAll();
        mboundView4.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are read under the lock; the children are then asked in turn, and the first
        // one with work makes this return true.
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids match the ones the setters report; any other id returns false and sets
        // nothing.
        if (91 == variableId) {
            setYoutube((org.cyrazo.android.framework.cms.model.content.ContentYoutube) variable);
        }
        else if (61 == variableId) {
            setProgressColorYoutubeSettings((ArrayList<org.cyrazo.android.framework.model.SelectOption>) variable);
        }
        else if (14 == variableId) {
            setAspectRatioYoutubeSettings((ArrayList<org.cyrazo.android.framework.model.SelectOption>) variable);
        }
        else if (83 == variableId) {
            setThemeYoutubeSettings((ArrayList<org.cyrazo.android.framework.model.SelectOption>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setYoutube(@Nullable org.cyrazo.android.framework.cms.model.content.ContentYoutube Youtube) {
        this.mYoutube = Youtube;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(91);
        // Several setter calls before the next frame share one rebind, since each only ORs its bit
        // into the flags.
        super.requestRebind();
    }
    @Override
    public void setProgressColorYoutubeSettings(@Nullable ArrayList<SelectOption> ProgressColorYoutubeSettings) {
        this.mProgressColorYoutubeSettings = ProgressColorYoutubeSettings;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    @Override
    public void setAspectRatioYoutubeSettings(@Nullable ArrayList<SelectOption> AspectRatioYoutubeSettings) {
        this.mAspectRatioYoutubeSettings = AspectRatioYoutubeSettings;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setThemeYoutubeSettings(@Nullable ArrayList<SelectOption> ThemeYoutubeSettings) {
        this.mThemeYoutubeSettings = ThemeYoutubeSettings;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(83);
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
            // Bits are read and zeroed together, so a setter racing with this pass leaves its bit
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        org.cyrazo.android.framework.cms.model.content.ContentYoutube youtube = mYoutube;
        java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> progressColorYoutubeSettings = mProgressColorYoutubeSettings;
        java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> aspectRatioYoutubeSettings = mAspectRatioYoutubeSettings;
        java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> themeYoutubeSettings = mThemeYoutubeSettings;
        // Example: setThemeYoutubeSettings alone leaves 0x8, so only the 0x18 branch fires and the
        // aspect binding receives the theme list; 0x10 after invalidateAll fires all four
        // branches.
        if ((dirtyFlags & 0x14L) != 0) {
            // The size binding receives the aspect-ratio options and youtube.
            this.mboundView2.setAspectRatioYoutubeSettings(aspectRatioYoutubeSettings);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.mboundView2.setYoutube(youtube);
            this.mboundView3.setYoutube(youtube);
            this.mboundView4.setYoutube(youtube);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // The aspect binding receives the progress-colour and theme options as well as
            // youtube.
            this.mboundView4.setProgressColorYoutubeSettings(progressColorYoutubeSettings);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.mboundView4.setThemeYoutubeSettings(themeYoutubeSettings);
        }
        // Child bindings run right away, after their values have been assigned above.
        executeBindingsOn(mboundView2);
        executeBindingsOn(mboundView3);
        executeBindingsOn(mboundView4);
    }
    /* flag mapping
        flag 0 (0x1L): youtube
        flag 1 (0x2L): progressColorYoutubeSettings
        flag 2 (0x4L): aspectRatioYoutubeSettings
        flag 3 (0x8L): themeYoutubeSettings
        flag 4 (0x10L): null
    flag mapping end*/
}
