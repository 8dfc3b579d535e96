/*
 * Binds a ContentYoutube and two option lists to three widgets in a LinearLayout: a SelectElement
 * for progress color, a SelectElement for theme and a SwitchElement for show-info. Each setter
 * stores its variable, ORs one bit into mDirtyFlags and requests a rebind. executeBindings then
 * takes a snapshot of the flags and clears them, and pushes only the values whose masks match.
 * Inverse listeners are attached on a full refresh and carry user edits back. A picked integer or
 * switch state is written into the ContentYoutube, and a changed option list replaces the stored
 * list through its setter. The static inflate and bind helpers build instances from the
 * layout_media_settings_youtube_aspect layout.
 */
package org.cyrazo.android.framework.cms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.model.content.ContentYoutube;
import org.cyrazo.android.framework.model.SelectOption;
import org.cyrazo.android.framework.view.element.SelectElement;
import org.cyrazo.android.framework.view.element.SwitchElement;

public class LayoutMediaSettingsYoutubeAspectBinding extends ViewDataBinding  {
    /**
     * Both are null because the layout has no included layouts and no views mapped only by
     * resource id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final SelectElement progressColor;
    /**
     * The root view, taken from binding slot 0; it has no id, so it stays private.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final SwitchElement showInfo;
    @NonNull
    public final SelectElement theme;
    // variables
    @Nullable
    private ArrayList<SelectOption> mProgressColorYoutubeSettings;
    @Nullable
    private ArrayList<SelectOption> mThemeYoutubeSettings;
    @Nullable
    private ContentYoutube mYoutube;
    // listeners
    private InverseBindingListener progressColoroptionsAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of SelectElement.getOptions(progressColor)
            //         is mProgressColorYoutubeSettings = inverseOptions
            ArrayList<SelectOption> inverseOptions = SelectElement.getOptions(progressColor);
            // localize variables for thread safety
            ArrayList<SelectOption> mProgressColorYoutubeSettings = LayoutMediaSettingsYoutubeAspectBinding.this.mProgressColorYoutubeSettings;

            if (LayoutMediaSettingsYoutubeAspectBinding.this != null) {
                LayoutMediaSettingsYoutubeAspectBinding.this.setProgressColorYoutubeSettings(inverseOptions);
            }
        }
    };
    /**
     * Writes the picked integer into the bound model. When no ContentYoutube is set, the choice is
     * dropped and not stored anywhere.
     */
    private InverseBindingListener progressColorselectedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of SelectElement.getSelectedInt(progressColor)
            //         is mYoutube.setProgressColor(progressColorVal)
            Integer progressColorVal = SelectElement.getSelectedInt(progressColor);
            // localize variables for thread safety
            ContentYoutube mYoutube = LayoutMediaSettingsYoutubeAspectBinding.this.mYoutube;

            boolean mYoutubeJavaLangObjectNull = false;
            mYoutubeJavaLangObjectNull = (mYoutube) != (null);
            if (mYoutubeJavaLangObjectNull) {


                // Goes straight to the model without touching mDirtyFlags, so this listener queues
                // no rebind of its own.
                mYoutube.setProgressColor(progressColorVal);
            }
        }
    };
    /**
     * Mirrors the selection listeners for the switch: the checked state goes into the model only
     * when a ContentYoutube is bound.
     */
    private InverseBindingListener showInfocheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of SwitchElement.getChecked(showInfo)
            //         is mYoutube.setShowInfo(isChecked)
            Boolean isChecked = SwitchElement.getChecked(showInfo);
            // localize variables for thread safety
            ContentYoutube mYoutube = LayoutMediaSettingsYoutubeAspectBinding.this.mYoutube;

            boolean mYoutubeJavaLangObjectNull = false;
            mYoutubeJavaLangObjectNull = (mYoutube) != (null);
            if (mYoutubeJavaLangObjectNull) {


                mYoutube.setShowInfo(isChecked);
            }
        }
    };
    /**
     * Same round trip as the progress-color options listener, but through setThemeYoutubeSettings
     * and dirty bit 0x4.
     */
    private InverseBindingListener themeoptionsAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of SelectElement.getOptions(theme)
            //         is mThemeYoutubeSettings = inverseOptions
            ArrayList<SelectOption> inverseOptions = SelectElement.getOptions(theme);
            // localize variables for thread safety
            ArrayList<SelectOption> mThemeYoutubeSettings = LayoutMediaSettingsYoutubeAspectBinding.this.mThemeYoutubeSettings;

            if (LayoutMediaSettingsYoutubeAspectBinding.this != null) {
                LayoutMediaSettingsYoutubeAspectBinding.this.setThemeYoutubeSettings(inverseOptions);
            }
        }
    };
    /**
     * Writes the picked theme integer into the model, and only when a model is bound.
     */
    private InverseBindingListener themeselectedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of SelectElement.getSelectedInt(theme)
            //         is mYoutube.setTheme(themeVal)
            Integer themeVal = SelectElement.getSelectedInt(theme);
            // localize variables for thread safety
            ContentYoutube mYoutube = LayoutMediaSettingsYoutubeAspectBinding.this.mYoutube;

            boolean mYoutubeJavaLangObjectNull = false;
            mYoutubeJavaLangObjectNull = (mYoutube) != (null);
            if (mYoutubeJavaLangObjectNull) {


                mYoutube.setTheme(themeVal);
            }
        }
    };

    // Dirty Flags
    private long mDirtyFlags = -1;

    /**
     * Passes 0 local observable fields, so no model field is observed for changes; widgets refresh
     * only through the setters or invalidateAll.
     */
    public LayoutMediaSettingsYoutubeAspectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: 0 is the root, 1 is theme, 2 is progressColor and 3 is showInfo; the casts
        // below depend on this order.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag("aspect");
        this.progressColor = (SelectElement) bindings[2];
        this.progressColor.setTag("progressColor");
        this.showInfo = (SwitchElement) bindings[3];
        this.showInfo.setTag("showInfo");
        this.theme = (SelectElement) bindings[1];
        this.theme.setTag("theme");
        setRootTag(root);
        // Replaces the field's starting value of -1 with 0x8. That bit matches masks 0xd, 0x9 and
        // 0xb, so the first pass attaches every listener and fills all three widgets.
        invalidateAll();
    }

    /**
     * Assigns 0x8 rather than ORing it in, because 0x8 alone already matches every mask in
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * There are no child bindings, so any set dirty bit is the only sign of pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes by variable id: 91 goes to the model, 61 to the progress-color list and 83 to the
     * theme list. Any other id returns false and changes nothing. A value of the wrong class fails
     * at the cast with ClassCastException.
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
        else if (83 == variableId) {
            setThemeYoutubeSettings((ArrayList<SelectOption>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 appears in masks 0xd, 0x9 and 0xb, so a new model, or null, refreshes all three
     * widgets. With null, each widget receives a null value.
     */
    public void setYoutube(@Nullable ContentYoutube Youtube) {
        this.mYoutube = Youtube;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }
    @Nullable
    public ContentYoutube getYoutube() {
        return mYoutube;
    }
    /**
     * Bit 0x2 appears only in mask 0xb, so only the progress-color picker is rebuilt; it re-reads
     * youtube.progressColor to pass along with the new list.
     */
    public void setProgressColorYoutubeSettings(@Nullable ArrayList<SelectOption> ProgressColorYoutubeSettings) {
        this.mProgressColorYoutubeSettings = ProgressColorYoutubeSettings;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    @Nullable
    public ArrayList<SelectOption> getProgressColorYoutubeSettings() {
        return mProgressColorYoutubeSettings;
    }
    /**
     * Bit 0x4 appears only in mask 0xd, so only the theme picker is rebuilt.
     */
    public void setThemeYoutubeSettings(@Nullable ArrayList<SelectOption> ThemeYoutubeSettings) {
        this.mThemeYoutubeSettings = ThemeYoutubeSettings;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }
    @Nullable
    public ArrayList<SelectOption> getThemeYoutubeSettings() {
        return mThemeYoutubeSettings;
    }

    /**
     * The flags are copied and cleared under the lock. A setter that runs during this pass
     * therefore sets fresh bits for the next pass instead of being lost.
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
        // themeYoutubeSettings
        ArrayList<SelectOption> themeYoutubeSettings = mThemeYoutubeSettings;
        // youtube.theme
        Integer youtubeTheme = null;
        // youtube.showInfo
        Boolean youtubeShowInfo = null;
        // youtube.progressColor
        Integer youtubeProgressColor = null;

        // 0xd is 0x8|0x4|0x1. For example, after setThemeYoutubeSettings alone the flags are 0x4:
        // 0x4&0xd is nonzero, so the theme is read, while 0x4&0x9 and 0x4&0xb are both 0, so the
        // switch and the progress picker are skipped.
        if ((dirtyFlags & 0xdL) != 0) {
                // read youtube.theme
                youtubeTheme = (youtube != null)? youtube.getTheme():null;
        }
        // 0x9 is 0x8|0x1, meaning a full refresh or a new model; no option list feeds the switch.
        if ((dirtyFlags & 0x9L) != 0) {
                // read youtube.showInfo
                youtubeShowInfo = (youtube != null)? youtube.getShowInfo():null;
        }
        // 0xb is 0x8|0x2|0x1, meaning a full refresh, a new progress-color list or a new model.
        if ((dirtyFlags & 0xbL) != 0) {
                // read youtube.progressColor
                youtubeProgressColor = (youtube != null)? youtube.getProgressColor():null;
        }
        // Listeners are attached only on a full refresh, which happens on the first pass and on
        // any later invalidateAll. Changing the model or a list does not re-attach them.
        if ((dirtyFlags & 0x8L) != 0) {
                SelectElement.setOptionsListener(this.progressColor, progressColoroptionsAttrChanged);
                SelectElement.setSelectedIntegerListener(this.progressColor, progressColorselectedAttrChanged);
                SwitchElement.setCheckedListener(this.showInfo, showInfocheckedAttrChanged);
                SelectElement.setOptionsListener(this.theme, themeoptionsAttrChanged);
                SelectElement.setSelectedIntegerListener(this.theme, themeselectedAttrChanged);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // The value and the option list are passed together, so a change to either one reruns
            // this call with both current values.
            SelectElement.setIntOptions(this.progressColor, youtubeProgressColor, progressColorYoutubeSettings);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            SwitchElement.setChecked(this.showInfo, youtubeShowInfo);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            SelectElement.setIntOptions(this.theme, youtubeTheme, themeYoutubeSettings);
        }
    }
    //flag mapping
        // flag 0 (0x1L)youtube
        // flag 1 (0x2L)progressColorYoutubeSettings
        // flag 2 (0x4L)themeYoutubeSettings
        // flag 3 (0x8L)null
    //end
    @NonNull
    public static LayoutMediaSettingsYoutubeAspectBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMediaSettingsYoutubeAspectBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutMediaSettingsYoutubeAspectBinding>inflate(inflater, org.cyrazo.android.framework.cms.R.layout.layout_media_settings_youtube_aspect, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutMediaSettingsYoutubeAspectBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMediaSettingsYoutubeAspectBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching it, then goes through bind, so the root
        // tag is still checked.
        return bind(inflater.inflate(org.cyrazo.android.framework.cms.R.layout.layout_media_settings_youtube_aspect, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutMediaSettingsYoutubeAspectBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMediaSettingsYoutubeAspectBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry exactly this layout tag. Any other view throws RuntimeException
        // before a binding is built.
        if (!"layout/layout_media_settings_youtube_aspect_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutMediaSettingsYoutubeAspectBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, every call falls to the default case and returns
        // false.
        switch (localFieldId) {
            default:
                return false;
        }
    }
}
