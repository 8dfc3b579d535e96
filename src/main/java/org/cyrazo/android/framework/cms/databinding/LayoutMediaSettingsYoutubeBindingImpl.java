/*
 * Concrete binding for the outer YouTube settings layout. It holds a RelativeLayout root, an inner
 * RelativeLayout that contains three included layouts (size, settings and aspect), and a TabLayout
 * found by id. It binds no widget itself: executeBindings forwards its four variables to the child
 * bindings according to the dirty bits, then runs each child's pending work in the same pass.
 * invalidateAll and hasPendingBindings also cascade to the three children, so a full refresh or a
 * pending check covers the whole tree.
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

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.model.content.ContentYoutube;
import org.cyrazo.android.framework.model.SelectOption;

public class LayoutMediaSettingsYoutubeBindingImpl extends LayoutMediaSettingsYoutubeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 is the root, 1 is the inner layout, 2 to 4 are the includes in the order
        // listed below, and 5 is the tab indicator.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The three arrays are parallel (include name, slot, layout resource) and all belong to
        // the view in slot 1. The constructor casts slot 2 to the size binding, slot 3 to the
        // settings binding and slot 4 to the aspect binding, so any reorder must keep the arrays
        // and those casts aligned.
        sIncludes.setIncludes(1, 
            new String[] {"layout_media_settings_youtube_size", "layout_media_settings_youtube_settings", "layout_media_settings_youtube_aspect"},
            new int[] {2, 3, 4},
            new int[] {org.cyrazo.android.framework.cms.R.layout.layout_media_settings_youtube_size, org.cyrazo.android.framework.cms.R.layout.layout_media_settings_youtube_settings,
                org.cyrazo.android.framework.cms.R.layout.layout_media_settings_youtube_aspect});
        sViewsWithIds = new SparseIntArray();
        // The tab indicator is found through its resource id and lands in slot 5.
        sViewsWithIds.put(org.cyrazo.android.framework.cms.R.id.tabPageIndicator, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @Nullable
    private final org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsYoutubeSizeBinding mboundView11;
    @Nullable
    private final org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsYoutubeSettingsBinding mboundView12;
    @Nullable
    private final org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsYoutubeAspectBinding mboundView13;

    // Dirty Flags
    private long mDirtyFlags = -1;

    /**
     * The bindings are mapped before delegating, because the super call needs the TabLayout from
     * slot 5 and a constructor cannot run code before super.
     */
    public LayoutMediaSettingsYoutubeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutMediaSettingsYoutubeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TabLayout) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the mapping tags on both layouts once they have been captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsYoutubeSizeBinding) bindings[2];
        // Registers each included binding with this binding as its container.
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsYoutubeSettingsBinding) bindings[3];
        setContainedBinding(this.mboundView12);
        this.mboundView13 = (org.cyrazo.android.framework.cms.databinding.LayoutMediaSettingsYoutubeAspectBinding) bindings[4];
        setContainedBinding(this.mboundView13);
        setRootTag(root);
        // Starts with bit 0x10, which matches every mask in executeBindings, so the first pass
        // hands every variable to the children.
        invalidateAll();
    }

    /**
     * Bit 0x10 is the full-refresh bit. The children are invalidated too, so their own listeners
     * and widgets are refreshed on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        mboundView13.invalidateAll();
        requestRebind();
    }

    /**
     * Checks this binding first and then each child in order, returning true at the first one with
     * pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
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

    /**
     * Uses the same ids as the aspect binding, plus 14 for the aspect-ratio list, which only the
     * size child receives.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (91 == variableId) {
            setYoutube((ContentYoutube) variable);
        }
        else if (61 == variableId) {
            setProgressColorYoutubeSettings((ArrayList<SelectOption>) variable);
        }
        else if (14 == variableId) {
            setAspectRatioYoutubeSettings((ArrayList<SelectOption>) variable);
        }
        else if (83 == variableId) {
            setThemeYoutubeSettings((ArrayList<SelectOption>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 appears only in mask 0x11, which hands the model to all three children.
     */
    @Override
    public void setYoutube(@Nullable ContentYoutube Youtube) {
        this.mYoutube = Youtube;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }
    /**
     * Bit 0x2 appears only in mask 0x12, which reaches only the aspect child.
     */
    @Override
    public void setProgressColorYoutubeSettings(@Nullable ArrayList<SelectOption> ProgressColorYoutubeSettings) {
        this.mProgressColorYoutubeSettings = ProgressColorYoutubeSettings;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    /**
     * Bit 0x4 appears only in mask 0x14, which reaches only the size child.
     */
    @Override
    public void setAspectRatioYoutubeSettings(@Nullable ArrayList<SelectOption> AspectRatioYoutubeSettings) {
        this.mAspectRatioYoutubeSettings = AspectRatioYoutubeSettings;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    /**
     * Bit 0x8 appears only in mask 0x18, which reaches only the aspect child.
     */
    @Override
    public void setThemeYoutubeSettings(@Nullable ArrayList<SelectOption> ThemeYoutubeSettings) {
        this.mThemeYoutubeSettings = ThemeYoutubeSettings;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }


    /**
     * Flags are copied and cleared under the lock, as in the child bindings, so a setter called
     * during this pass is kept for the next one.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // youtube
        ContentYoutube youtube = mYoutube;
        // progressColorYoutubeSettings
        ArrayList<SelectOption> progressColorYoutubeSettings = mProgressColorYoutubeSettings;
        // aspectRatioYoutubeSettings
        ArrayList<SelectOption> aspectRatioYoutubeSettings = mAspectRatioYoutubeSettings;
        // themeYoutubeSettings
        ArrayList<SelectOption> themeYoutubeSettings = mThemeYoutubeSettings;

        // 0x14 is 0x10|0x4: the size child gets the aspect-ratio list on a full refresh or when
        // that list changes.
        if ((dirtyFlags & 0x14L) != 0) {
            this.mboundView11.setAspectRatioYoutubeSettings(aspectRatioYoutubeSettings);
        }
        // 0x11 is 0x10|0x1. For example, after setYoutube alone the flags are 0x1: only this block
        // matches (0x1&0x14, 0x1&0x12 and 0x1&0x18 are all 0), so each child receives the same
        // model and sets its own dirty bit.
        if ((dirtyFlags & 0x11L) != 0) {
            this.mboundView11.setYoutube(youtube);
            this.mboundView12.setYoutube(youtube);
            this.mboundView13.setYoutube(youtube);
        }
        // 0x12 is 0x10|0x2: the progress-color list goes only to the aspect child.
        if ((dirtyFlags & 0x12L) != 0) {
            this.mboundView13.setProgressColorYoutubeSettings(progressColorYoutubeSettings);
        }
        // 0x18 is 0x10|0x8: the theme list goes only to the aspect child.
        if ((dirtyFlags & 0x18L) != 0) {
            this.mboundView13.setThemeYoutubeSettings(themeYoutubeSettings);
        }
        // Runs each child's pending bindings now, after all the values have been handed down, so
        // the children's widgets reflect them within this same pass.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
        executeBindingsOn(mboundView13);
    }
    //flag mapping
        // flag 0 (0x1L)youtube
        // flag 1 (0x2L)progressColorYoutubeSettings
        // flag 2 (0x4L)aspectRatioYoutubeSettings
        // flag 3 (0x8L)themeYoutubeSettings
        // flag 4 (0x10L)null
    //end

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed here (0 local fields), so no field change is ever handled.
        return false;
    }
}
