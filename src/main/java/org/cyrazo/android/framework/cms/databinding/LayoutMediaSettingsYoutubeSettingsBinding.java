/*
 * Binds four switch elements two ways to the auto-hide, auto-play, full-screen and show-controls
 * properties of a ContentYoutube held in mYoutube. setYoutube stores the object and sets bit 0x1,
 * and invalidateAll sets bit 0x2. executeBindings copies the four getters into the switches when
 * either bit is set, and attaches the four inverse listeners only when bit 0x2 is set. Each
 * listener writes a switch's checked state back into the current ContentYoutube and does nothing
 * while it is null. Static inflate and bind methods build the binding from the layout resource,
 * and bind rejects a view whose tag names another layout.
 */
package org.cyrazo.android.framework.cms.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Also used as a child binding: the settings include of the landscape screen bindings is cast to
 * this type and receives only youtube.
 */
public class LayoutMediaSettingsYoutubeSettingsBinding extends ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No includes and no id-only views, so mapBindings finds every view through its binding
        // tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final org.cyrazo.android.framework.view.element.SwitchElement autoHide;
    @NonNull
    public final org.cyrazo.android.framework.view.element.SwitchElement autoPlay;
    @NonNull
    public final org.cyrazo.android.framework.view.element.SwitchElement fullScreenButton;
    /**
     * The root of this layout (slot 0); unlike the switches it is private.
     */
    @NonNull
    private final android.widget.LinearLayout settingsLayout;
    @NonNull
    public final org.cyrazo.android.framework.view.element.SwitchElement showControls;
    // variables
    @Nullable
    private org.cyrazo.android.framework.cms.model.content.ContentYoutube mYoutube;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener autoHidecheckedAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when the auto-hide switch changes; mYoutube is read once into a local, so a
        // concurrent setYoutube cannot swap the object between the null check and the write.
        @Override
        public void onChange() {
            // Inverse of youtube.autoHide
            //         is youtube.setAutoHide((java.lang.Boolean) callbackArg_0)
            java.lang.Boolean callbackArg_0 = org.cyrazo.android.framework.view.element.SwitchElement.getChecked(autoHide);
            // localize variables for thread safety
            // youtube
            org.cyrazo.android.framework.cms.model.content.ContentYoutube youtube = mYoutube;
            // youtube != null
            boolean youtubeJavaLangObjectNull = false;



            youtubeJavaLangObjectNull = (youtube) != (null);
            if (youtubeJavaLangObjectNull) {

                // The switch's value is passed through as returned by getChecked, without
                // conversion.
                youtube.setAutoHide(((java.lang.Boolean) callbackArg_0));
            }
        }
    };
    private android.databinding.InverseBindingListener autoPlaycheckedAttrChanged = new android.databinding.InverseBindingListener() {
        // Same pattern for auto-play: read the switch, then write to the current ContentYoutube
        // only if one is set.
        @Override
        public void onChange() {
            // Inverse of youtube.autoPlay
            //         is youtube.setAutoPlay((java.lang.Boolean) callbackArg_0)
            java.lang.Boolean callbackArg_0 = org.cyrazo.android.framework.view.element.SwitchElement.getChecked(autoPlay);
            // localize variables for thread safety
            // youtube != null
            boolean youtubeJavaLangObjectNull = false;
            // youtube
            org.cyrazo.android.framework.cms.model.content.ContentYoutube youtube = mYoutube;



            youtubeJavaLangObjectNull = (youtube) != (null);
            if (youtubeJavaLangObjectNull) {

                youtube.setAutoPlay(((java.lang.Boolean) callbackArg_0));
            }
        }
    };
    private android.databinding.InverseBindingListener fullScreenButtoncheckedAttrChanged = new android.databinding.InverseBindingListener() {
        // Writes the full-screen switch's state back; with no ContentYoutube set, the change is
        // dropped.
        @Override
        public void onChange() {
            // Inverse of youtube.fullScreen
            //         is youtube.setFullScreen((java.lang.Boolean) callbackArg_0)
            java.lang.Boolean callbackArg_0 = org.cyrazo.android.framework.view.element.SwitchElement.getChecked(fullScreenButton);
            // localize variables for thread safety
            // youtube != null
            boolean youtubeJavaLangObjectNull = false;
            // youtube
            org.cyrazo.android.framework.cms.model.content.ContentYoutube youtube = mYoutube;



            youtubeJavaLangObjectNull = (youtube) != (null);
            if (youtubeJavaLangObjectNull) {

                youtube.setFullScreen(((java.lang.Boolean) callbackArg_0));
            }
        }
    };
    private android.databinding.InverseBindingListener showControlscheckedAttrChanged = new android.databinding.InverseBindingListener() {
        // Writes the show-controls switch's state back, using the same null check.
        @Override
        public void onChange() {
            // Inverse of youtube.showControls
            //         is youtube.setShowControls((java.lang.Boolean) callbackArg_0)
            java.lang.Boolean callbackArg_0 = org.cyrazo.android.framework.view.element.SwitchElement.getChecked(showControls);
            // localize variables for thread safety
            // youtube
            org.cyrazo.android.framework.cms.model.content.ContentYoutube youtube = mYoutube;
            // youtube != null
            boolean youtubeJavaLangObjectNull = false;



            youtubeJavaLangObjectNull = (youtube) != (null);
            if (youtubeJavaLangObjectNull) {

                youtube.setShowControls(((java.lang.Boolean) callbackArg_0));
            }
        }
    };

    // State fields.
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* ******
     * generated constructors
     ****** */

    public LayoutMediaSettingsYoutubeSettingsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Local field count 0: ContentYoutube is not observed, so changes made to it elsewhere
        // reach the switches only after setYoutube or invalidateAll.
        super(bindingComponent, root, 0
            );
        // Five slots: 0 is the LinearLayout, and 1 to 4 are the switches in the order
        // showControls, autoHide, fullScreen, autoPlay.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.autoHide = (org.cyrazo.android.framework.view.element.SwitchElement) bindings[2];
        this.autoHide.setTag("autoHide");
        this.autoPlay = (org.cyrazo.android.framework.view.element.SwitchElement) bindings[4];
        this.autoPlay.setTag("autoPlay");
        this.fullScreenButton = (org.cyrazo.android.framework.view.element.SwitchElement) bindings[3];
        // These string tags replace the lookup tags; the full-screen switch is tagged "fullScreen"
        // rather than with its field name, so a lookup by tag must use that string.
        this.fullScreenButton.setTag("fullScreen");
        this.settingsLayout = (android.widget.LinearLayout) bindings[0];
        this.settingsLayout.setTag("settings");
        this.showControls = (org.cyrazo.android.framework.view.element.SwitchElement) bindings[1];
        this.showControls.setTag("showControls");
        setRootTag(root);
        // The first full bind sets 0x2, so the first pass both fills the switches and attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 hits both the value mask 0x3 and the listener mask 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 91 is the id that setYoutube reports through notifyPropertyChanged; any other id returns
        // false.
        if (91 == variableId) {
            setYoutube((org.cyrazo.android.framework.cms.model.content.ContentYoutube) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets only bit 0x1, so the next pass refreshes the switches but does not attach the listeners
     * again.
     */
    public void setYoutube(@Nullable org.cyrazo.android.framework.cms.model.content.ContentYoutube Youtube) {
        this.mYoutube = Youtube;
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Bits are taken and cleared under the lock, so a setYoutube during this pass
            // schedules another one.
            mDirtyFlags = 0;
        }
        java.lang.Boolean youtubeAutoHide = null;
        org.cyrazo.android.framework.cms.model.content.ContentYoutube youtube = mYoutube;
        java.lang.Boolean youtubeAutoPlay = null;
        java.lang.Boolean youtubeShowControls = null;
        java.lang.Boolean youtubeFullScreen = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null youtube the four locals stay null: setYoutube(null) gives a snapshot
                // of 0x1, skips these reads and still calls setChecked four times with null.
                if (youtube != null) {
                    // read youtube.autoHide
                    youtubeAutoHide = youtube.getAutoHide();
                    // read youtube.autoPlay
                    youtubeAutoPlay = youtube.getAutoPlay();
                    // read youtube.showControls
                    youtubeShowControls = youtube.getShowControls();
                    // read youtube.fullScreen
                    youtubeFullScreen = youtube.getFullScreen();
                }
        }
        // Any change of youtube, or a full invalidation, rewrites all four switches, not only
        // those whose value differs.
        if ((dirtyFlags & 0x3L) != 0) {
            org.cyrazo.android.framework.view.element.SwitchElement.setChecked(this.autoHide, youtubeAutoHide);
            org.cyrazo.android.framework.view.element.SwitchElement.setChecked(this.autoPlay, youtubeAutoPlay);
            org.cyrazo.android.framework.view.element.SwitchElement.setChecked(this.fullScreenButton, youtubeFullScreen);
            org.cyrazo.android.framework.view.element.SwitchElement.setChecked(this.showControls, youtubeShowControls);
        }
        // Only a full invalidation attaches listeners: after setYoutube, 0x1 & 0x2 is 0, so the
        // listeners set earlier stay in place and read mYoutube when they fire.
        if ((dirtyFlags & 0x2L) != 0) {
            org.cyrazo.android.framework.view.element.SwitchElement.setCheckedListener(this.autoHide, autoHidecheckedAttrChanged);
            org.cyrazo.android.framework.view.element.SwitchElement.setCheckedListener(this.autoPlay, autoPlaycheckedAttrChanged);
            org.cyrazo.android.framework.view.element.SwitchElement.setCheckedListener(this.fullScreenButton, fullScreenButtoncheckedAttrChanged);
            org.cyrazo.android.framework.view.element.SwitchElement.setCheckedListener(this.showControls, showControlscheckedAttrChanged);
        }
    }
    /* flag mapping
        flag 0 (0x1L): youtube
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static LayoutMediaSettingsYoutubeSettingsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMediaSettingsYoutubeSettingsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate inflates into the given parent, and attachToRoot decides whether
        // the view is added to it.
        return android.databinding.DataBindingUtil.<LayoutMediaSettingsYoutubeSettingsBinding>inflate(inflater, org.cyrazo.android.framework.cms.R.layout.layout_media_settings_youtube_settings, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutMediaSettingsYoutubeSettingsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMediaSettingsYoutubeSettingsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent and then passed through bind, which checks the root tag.
        return bind(inflater.inflate(org.cyrazo.android.framework.cms.R.layout.layout_media_settings_youtube_settings, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutMediaSettingsYoutubeSettingsBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMediaSettingsYoutubeSettingsBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root tag names this layout; a view from any other layout fails here instead of
        // having its slots cast to the wrong types.
        if (!"layout/layout_media_settings_youtube_settings_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor maps this view's slots and schedules the first bind.
        return new LayoutMediaSettingsYoutubeSettingsBinding(bindingComponent, view);
    }
}
