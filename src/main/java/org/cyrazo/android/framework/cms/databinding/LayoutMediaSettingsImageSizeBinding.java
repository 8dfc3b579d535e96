/*
 * Binds a fillWidth switch two-way to a ContentImage's fill-width flag inside an image size
 * layout. It also exposes crop, width and height views that no binding expression here writes to.
 * setImage sets dirty bit 0x1 and invalidateAll sets bit 0x2. executeBindings snapshots and clears
 * the bits under the lock, sets the switch from getFillWidth when either bit is set, and installs
 * the inverse listener only on a full rebind. That listener copies the switch state back into
 * whichever image is current, and does nothing when none is set.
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

import org.elmeto.android.R;
import org.cyrazo.android.framework.cms.model.content.ContentImage;
import org.cyrazo.android.framework.view.element.ButtonElement;
import org.cyrazo.android.framework.view.element.EditTextElement;
import org.cyrazo.android.framework.view.element.SwitchElement;

public class LayoutMediaSettingsImageSizeBinding extends ViewDataBinding {

    private final LinearLayout mboundView0;
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * crop, width and height are looked up by view id through sViewsWithIds and are only exposed
     * as fields. fillWidth and the root are not in that id map.
     */
    public final ButtonElement crop;
    public final SwitchElement fillWidth;
    public final EditTextElement height;
    public final EditTextElement width;
    /**
     * Bit 0x1 means the image changed and bit 0x2 means a full rebind; the constructor's
     * invalidateAll replaces the initial value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public LayoutMediaSettingsImageSizeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // Returns 5 slots: 0 root, 1 fillWidth, 2 crop, 3 width, 4 height. Slots 2 to 4 come from
        // the id map built in the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.crop = (ButtonElement)bindings[2];
        this.fillWidth = (SwitchElement)bindings[1];
        // Only fillWidth and the root receive string tags here; crop, width and height are left as
        // they were inflated.
        this.fillWidth.setTag("fillWidth");
        this.height = (EditTextElement)bindings[4];
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag("size");
        this.width = (EditTextElement)bindings[3];

        this.setRootTag(root);
        // The first pass runs with the full-rebind bit, so the switch is set and its listener
        // installed.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are assigned rather than OR-ed because 0x2 alone already triggers every
            // step of executeBindings.
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count passed to the base is
        // 0.
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 40 is the only accepted variable; other ids return false, and a non-ContentImage
        // value fails the cast.
        if (40 == variableId) {
            setImage((org.cyrazo.android.framework.cms.model.content.ContentImage) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setImage(@Nullable ContentImage Image) {
            this.mImage = Image;
            synchronized(this) {
                this.mDirtyFlags |= 0x01L;
            }
            // Observers of property 40 are notified, then a rebind is scheduled rather than run
            // immediately.
            notifyPropertyChanged(40);
            super.requestRebind();
    }
    @Nullable
    public ContentImage getImage() {
        return this.mImage;
    }

    @Nullable
    private ContentImage mImage;
    private InverseBindingListener fillWidthcheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of this.fillWidth.isChecked()
            Boolean fillWidthcheckedAttrChangedSetter = SwitchElement.getChecked(fillWidth);
            // localize variables for thread safety
            ContentImage image = mImage;
            // image != null
            boolean imageJavaLangObjectNull = false;
            imageJavaLangObjectNull = (image) != (null);
            // The image is read when the switch toggles, so with no image set the new state is
            // dropped.
            if (imageJavaLangObjectNull) {
                image.setFillWidth(((Boolean) (fillWidthcheckedAttrChangedSetter)));
            }
        }
    };

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing inside the lock lets a setImage call during this pass set a fresh bit for
            // another pass.
            this.mDirtyFlags = 0;
        }
        // localize variables for thread safety
        ContentImage image = this.mImage;
        Boolean imageGetFillWidth = null;

        // Example: after setImage alone, dirtyFlags is 0x1, so 0x1 & 0x3 is nonzero and the flag
        // is read, while 0x1 & 0x2 is zero and the listener is not reattached.
        if ((dirtyFlags & 0x3L) != 0) {
            // image != null
            boolean imageJavaLangObjectNull = false;
            imageJavaLangObjectNull = (image) != (null);
            // image != null ? image.getFillWidth()
            if (imageJavaLangObjectNull) {
                // With a null image, imageGetFillWidth stays null and that null is what setChecked
                // receives.
                imageGetFillWidth = image.getFillWidth();
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {

                // this.fillWidth.setChecked(imageGetFillWidth)
                SwitchElement.setChecked(this.fillWidth, imageGetFillWidth);
        }
        // The checked listener is installed only on full rebinds.
        if ((dirtyFlags & 0x2L) != 0) {
            SwitchElement.setCheckedListener(this.fillWidth, this.fillWidthcheckedAttrChanged);
        }
    }
    public static LayoutMediaSettingsImageSizeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutMediaSettingsImageSizeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates layout_media_settings_image_size and creates the binding for
        // it.
        return DataBindingUtil.<LayoutMediaSettingsImageSizeBinding>inflate(inflater, org.cyrazo.android.framework.cms.R.layout.layout_media_settings_image_size, root, attachToRoot, bindingComponent);
    }
    public static LayoutMediaSettingsImageSizeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutMediaSettingsImageSizeBinding inflate(LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then passes the root through bind's tag check.
        return bind(inflater.inflate(org.cyrazo.android.framework.cms.R.layout.layout_media_settings_image_size, null, false), bindingComponent);
    }
    public static LayoutMediaSettingsImageSizeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutMediaSettingsImageSizeBinding bind(View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root without this layout's tag, including an untagged one, makes bind throw.
        if(!"layout/layout_media_settings_image_size_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutMediaSettingsImageSizeBinding(bindingComponent, view);
    }
    static {
        sIncludes = null;
        // Maps view ids to binding slots so that mapBindings places crop, width and height at
        // slots 2, 3 and 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.crop, 2);
        sViewsWithIds.put(R.id.width, 3);
        sViewsWithIds.put(R.id.height, 4);
    }
}
