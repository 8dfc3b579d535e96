/*
 * Binds a YouTube content model and a list of aspect-ratio options to a settings layout, and keeps
 * the aspect-ratio select and the fill-width switch in two-way sync with the model. Each setter
 * stores a variable, sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits, reads only the model values the set bits cover, and pushes them into the
 * elements. The inverse listeners are attached on a full invalidate and carry user edits back: the
 * selected ratio and the switch state go into the current model, and the element's option list
 * goes back through setAspectRatioYoutubeSettings. Instances come from the inflate and bind
 * factories, which require the layout's root tag.
 */
package org.cyrazo.android.framework.cms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LayoutMediaSettingsYoutubeSizeBinding extends android.databinding.ViewDataBinding  {

    /**
     * No included layouts are declared, so mapBindings receives null for them.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array that mapBindings returns: size, width and height land in
     * slots 3, 4 and 5, which the constructor reads back by index.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(org.elmeto.android.R.id.size, 3);
        sViewsWithIds.put(org.elmeto.android.R.id.width, 4);
        sViewsWithIds.put(org.elmeto.android.R.id.height, 5);
    }
    // views
    @android.support.annotation.NonNull
    public final org.cyrazo.android.framework.view.element.SelectElement aspectRatio;
    @android.support.annotation.NonNull
    public final org.cyrazo.android.framework.view.element.SwitchElement fillWidth;
    @android.support.annotation.NonNull
    public final org.cyrazo.android.framework.view.element.EditTextElement height;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @android.support.annotation.NonNull
    public final org.cyrazo.android.framework.view.element.DiscreteSeekbarElement size;
    @android.support.annotation.NonNull
    public final org.cyrazo.android.framework.view.element.EditTextElement width;
    // variables
    @Nullable
    private org.cyrazo.android.framework.cms.model.content.ContentYoutube mYoutube;
    @Nullable
    private java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> mAspectRatioYoutubeSettings;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener aspectRatiooptionsAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mAspectRatioYoutubeSettings is setAspectRatioYoutubeSettings(callbackArg_0)
            java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> callbackArg_0 = org.cyrazo.android.framework.view.element.SelectElement.getOptions(aspectRatio);
            // Sending the element's list back through the setter sets bit 0x2 and requests a
            // rebind, so setIntOptions runs again with the current selection.
            setAspectRatioYoutubeSettings(callbackArg_0);
        }
    };
    /**
     * Copies the element's selected integer into the bound model. The model is read into a local
     * once, so the null check and the call see the same reference even if setYoutube runs on
     * another thread. While no model is bound the value is dropped, and no dirty bit is set, so
     * this edit does not cause a rebind.
     */
    private android.databinding.InverseBindingListener aspectRatioselectedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mYoutube.getAspectRatio()
            //         is mYoutube.setAspectRatio(callbackArg_0)
            java.lang.Integer callbackArg_0 = org.cyrazo.android.framework.view.element.SelectElement.getSelectedInt(aspectRatio);
            // localize variables for thread safety
            org.cyrazo.android.framework.cms.model.content.ContentYoutube youtube = mYoutube;

            if (youtube != null) {
                youtube.setAspectRatio(callbackArg_0);
            }
        }
    };
    /**
     * Follows the same pattern for the switch: its checked state goes to setFillWidth on the
     * current model, or is dropped when the model is null.
     */
    private android.databinding.InverseBindingListener fillWidthcheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mYoutube.getFillWidth()
            //         is mYoutube.setFillWidth(callbackArg_0)
            java.lang.Boolean callbackArg_0 = org.cyrazo.android.framework.view.element.SwitchElement.getChecked(fillWidth);
            // localize variables for thread safety
            org.cyrazo.android.framework.cms.model.content.ContentYoutube youtube = mYoutube;

            if (youtube != null) {
                youtube.setFillWidth(callbackArg_0);
            }
        }
    };
    // End Inverse Binding Event Handlers

    public LayoutMediaSettingsYoutubeSizeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of observed fields is 0, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Fills a 6-slot array: slots 0 to 2 come from binding tags (root, switch, select) and
        // slots 3 to 5 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.aspectRatio = (org.cyrazo.android.framework.view.element.SelectElement) bindings[2];
        // mapBindings has already read the binding tags, so each one can now be cleared or
        // replaced.
        this.aspectRatio.setTag(null);
        this.fillWidth = (org.cyrazo.android.framework.view.element.SwitchElement) bindings[1];
        this.fillWidth.setTag("fillWidth");
        this.height = (org.cyrazo.android.framework.view.element.EditTextElement) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag("size");
        this.size = (org.cyrazo.android.framework.view.element.DiscreteSeekbarElement) bindings[3];
        this.width = (org.cyrazo.android.framework.view.element.EditTextElement) bindings[4];
        setRootTag(root);
        // Schedules the first executeBindings, which also attaches the inverse listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set, but every check in executeBindings includes that bit. A
                // full invalidate therefore re-reads both model values, reattaches the listeners
                // and rewrites both elements.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any setter call or invalidate has not yet been applied by
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id returns false, so the caller can tell that this layout has no such
        // variable. For a known id, a value of the wrong type fails the cast.
        boolean variableSet = true;
        if (91 == variableId) {
            setYoutube((org.cyrazo.android.framework.cms.model.content.ContentYoutube) variable);
        }
        else if (14 == variableId) {
            setAspectRatioYoutubeSettings((java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model and sets bit 0x1. On the next pass both the switch and the select are
     * refreshed, and the options list is kept as it is.
     */
    public void setYoutube(@Nullable org.cyrazo.android.framework.cms.model.content.ContentYoutube Youtube) {
        this.mYoutube = Youtube;
        // The field is written outside the lock; the lock guards only mDirtyFlags, which
        // executeBindings swaps out under the same monitor.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }
    @Nullable
    public org.cyrazo.android.framework.cms.model.content.ContentYoutube getYoutube() {
        return mYoutube;
    }
    /**
     * Sets bit 0x2 only. On the next pass the select gets the new options together with the ratio
     * re-read from the model, and the switch is left alone.
     */
    public void setAspectRatioYoutubeSettings(@Nullable java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> aspectRatioYoutubeSettings) {
        this.mAspectRatioYoutubeSettings = aspectRatioYoutubeSettings;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Nullable
    public java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> getAspectRatioYoutubeSettings() {
        return mAspectRatioYoutubeSettings;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the pending bits in one locked step, so changes that arrive during this
        // pass set fresh bits and trigger another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        org.cyrazo.android.framework.cms.model.content.ContentYoutube youtube = mYoutube;
        java.util.ArrayList<org.cyrazo.android.framework.model.SelectOption> aspectRatioYoutubeSettings = mAspectRatioYoutubeSettings;
        java.lang.Integer youtubeGetAspectRatioJavaLangInteger = null;
        java.lang.Boolean youtubeGetFillWidthJavaLangBoolean = null;

        if ((dirtyFlags & 0x7L) != 0) {
                // Fill width is read only when the model changed or after a full invalidate (mask
                // 0x5). Aspect ratio is read for any pending bit, because setIntOptions takes the
                // selection and the options together. Example: after only
                // setAspectRatioYoutubeSettings, dirtyFlags is 0x2, so the 0x7 test matches, the
                // 0x5 test does not, and only the select is updated.
                if((dirtyFlags & 0x5L) != 0) {
                        // With a null model both values stay null, and those nulls are what the
                        // elements receive.
                        if(youtube != null) {
                            // read youtube.getFillWidth()
                            youtubeGetFillWidthJavaLangBoolean = youtube.getFillWidth();
                        }
                }
                    if(youtube != null) {
                        // read youtube.getAspectRatio()
                        youtubeGetAspectRatioJavaLangInteger = youtube.getAspectRatio();
                    }
        }
        // Listeners are attached only when bit 0x4 is set, that is after invalidateAll (which the
        // constructor always calls), not on every change.
        if ((dirtyFlags & 0x4L) != 0) {
            org.cyrazo.android.framework.view.element.SelectElement.setOptionsListener(this.aspectRatio, aspectRatiooptionsAttrChanged);
            org.cyrazo.android.framework.view.element.SelectElement.setSelectedIntegerListener(this.aspectRatio, aspectRatioselectedAttrChanged);
            org.cyrazo.android.framework.view.element.SwitchElement.setCheckedListener(this.fillWidth, fillWidthcheckedAttrChanged);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            org.cyrazo.android.framework.view.element.SelectElement.setIntOptions(this.aspectRatio, youtubeGetAspectRatioJavaLangInteger, aspectRatioYoutubeSettings);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            org.cyrazo.android.framework.view.element.SwitchElement.setChecked(this.fillWidth, youtubeGetFillWidthJavaLangBoolean);
        }
    }

    @NonNull
    public static LayoutMediaSettingsYoutubeSizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMediaSettingsYoutubeSizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutMediaSettingsYoutubeSizeBinding) DataBindingUtil.inflate(inflater, org.cyrazo.android.framework.cms.R.layout.layout_media_settings_youtube_size, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutMediaSettingsYoutubeSizeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMediaSettingsYoutubeSizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(org.cyrazo.android.framework.cms.R.layout.layout_media_settings_youtube_size, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutMediaSettingsYoutubeSizeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMediaSettingsYoutubeSizeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/layout_media_settings_youtube_size_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutMediaSettingsYoutubeSizeBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Youtube
        flag 1 (0x2L): aspectRatioYoutubeSettings
        flag 2 (0x4L): null
        flag mapping end*/
}
