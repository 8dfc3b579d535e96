/*
 * Keeps the alt and caption text fields of an image settings layout in two-way sync with a
 * ContentImage. setImage stores the image and marks bit 0x1 dirty, invalidateAll marks bit 0x2,
 * and each of them schedules executeBindings. That method snapshots and clears the flags under the
 * object lock and copies alt and caption from the image into the two fields. On a full rebind it
 * also attaches two inverse listeners. Those listeners run on user edits and write the field text
 * back into whichever image is current at that moment, skipping the write when no image is set.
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

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.content.ContentImage;
import org.cyrazo.android.framework.view.element.EditTextElement;

public class LayoutMediaSettingsImageSettingsBinding extends ViewDataBinding {

    /**
     * Root LinearLayout of the layout, taken from bindings slot 0.
     */
    private final LinearLayout mboundView0;
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    public final EditTextElement alt;
    public final EditTextElement caption;
    /**
     * Bit 0x1 means the image changed and bit 0x2 means a full rebind; the initial value is
     * replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public LayoutMediaSettingsImageSettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // mapBindings walks the inflated tree and returns 3 slots: 0 is the root LinearLayout, and
        // 1 and 2 are the two text fields. With sIncludes and sViewsWithIds both null, nothing is
        // located through includes or through view ids alone.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.alt = (EditTextElement)bindings[1];
        // Each bound view gets a fixed string tag once the lookup has run.
        this.alt.setTag("alt");
        this.caption = (EditTextElement)bindings[2];
        this.caption.setTag("caption");
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag("settings");

        // Stores this binding on the root view before the first rebind is scheduled.
        this.setRootTag(root);
        // The first pass runs with the full-rebind bit, so it both fills the fields and installs
        // the inverse listeners.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are assigned rather than OR-ed because 0x2 already selects every step in
            // executeBindings, so replacing a pending 0x1 loses nothing.
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including one set by setImage after the last pass
            // ran.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base constructor received a local field count of 0, so no observable fields are
        // registered and there is nothing to react to.
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 40 is the only variable this layout accepts; any other id returns false and changes
        // nothing. A value that is not a ContentImage fails the cast with ClassCastException.
        if (40 == variableId) {
            setImage((org.cyrazo.android.framework.cms.model.content.ContentImage) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setImage(@Nullable ContentImage Image) {
            // Null is accepted; the next pass then hands null text to both fields.
            this.mImage = Image;
            synchronized(this) {
                this.mDirtyFlags |= 0x01L;
            }
            // Observers of property 40 are told first, and requestRebind schedules executeBindings
            // rather than running it now.
            notifyPropertyChanged(40);
            super.requestRebind();
    }
    @Nullable
    public ContentImage getImage() {
        return this.mImage;
    }

    @Nullable
    private ContentImage mImage;
    private InverseBindingListener alttextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of this.alt.getText()
            String alttextSetter = EditTextElement.getText(alt);
            // localize variables for thread safety
            ContentImage image = mImage;
            // image != null
            boolean imageJavaLangObjectNull = false;
            imageJavaLangObjectNull = (image) != (null);
            // The image is read at edit time, so an image set later receives later edits, and with
            // no image the typed text is dropped.
            if (imageJavaLangObjectNull) {
                image.setAlt(((String) (alttextSetter)));
            }
        }
    };
    private InverseBindingListener captiontextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of this.caption.getText()
            String captiontextSetter = EditTextElement.getText(caption);
            // localize variables for thread safety
            ContentImage image = mImage;
            // image != null
            boolean imageJavaLangObjectNull = false;
            imageJavaLangObjectNull = (image) != (null);
            // Same rule as for alt: caption edits are lost while no image is set.
            if (imageJavaLangObjectNull) {
                image.setCaption(((String) (captiontextSetter)));
            }
        }
    };

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock means a setImage call during this pass sets
            // a fresh bit for another pass instead of being wiped.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // localize variables for thread safety
        ContentImage image = this.mImage;
        String imageGetCaption = null;
        String imageGetAlt = null;

        // Mask 0x3 covers both an image change and a full rebind. Example: after setImage alone,
        // dirtyFlags is 0x1, so 0x1 & 0x3 is nonzero and the getters run, while 0x1 & 0x2 is zero
        // and the listeners are not reattached.
        if ((dirtyFlags & 0x3L) != 0) {
            // image != null
            boolean imageJavaLangObjectNull = false;
            imageJavaLangObjectNull = (image) != (null);
            // image != null ? image.getCaption()
            if (imageJavaLangObjectNull) {
                imageGetCaption = image.getCaption();
            }
            // image != null ? image.getAlt()
            if (imageJavaLangObjectNull) {
                imageGetAlt = image.getAlt();
            }
        }

        // When the image is null both strings stay null and are pushed as null.
        if ((dirtyFlags & 0x3L) != 0) {

                // this.alt.setText(imageGetAlt)
                EditTextElement.setText(this.alt, imageGetAlt);
                // this.caption.setText(imageGetCaption)
                EditTextElement.setText(this.caption, imageGetCaption);
        }
        // Listeners are attached only on full rebinds, and the constructor guarantees the first
        // pass is one.
        if ((dirtyFlags & 0x2L) != 0) {
            EditTextElement.setTextListener(this.alt, this.alttextAttrChanged);
            EditTextElement.setTextListener(this.caption, this.captiontextAttrChanged);
        }
    }
    public static LayoutMediaSettingsImageSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutMediaSettingsImageSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds its binding. The two-argument overload
        // below instead inflates with no parent and passes through bind's tag check.
        return DataBindingUtil.<LayoutMediaSettingsImageSettingsBinding>inflate(inflater, R.layout.layout_media_settings_image_settings, root, attachToRoot, bindingComponent);
    }
    public static LayoutMediaSettingsImageSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutMediaSettingsImageSettingsBinding inflate(LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_media_settings_image_settings, null, false), bindingComponent);
    }
    public static LayoutMediaSettingsImageSettingsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutMediaSettingsImageSettingsBinding bind(View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the layout's tag; any other view, including one with no tag, makes
        // bind throw.
        if(!"layout/layout_media_settings_image_settings_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutMediaSettingsImageSettingsBinding(bindingComponent, view);
    }
    static {
        // No included layouts and no id-only lookups exist for this layout.
        sIncludes = null;
        sViewsWithIds = null;
    }
}
