/*
 * Two-way binds a ContentImage's link settings to three form views: edit fields for the link URL
 * and title, and a switch for opening in a new window. Forward: setImage stores the image and sets
 * a dirty bit, and executeBindings reads getLinkUrl, getTitle and getLinkNewWindow and writes them
 * into the views. Backward: three InverseBindingListener fields, attached to the views during a
 * pass that carries flag 0x2, read the view value back and call the matching setter on the current
 * image. Instances come from the static inflate and bind methods, which require the root view to
 * carry this layout's binding tag, and the constructor maps four views before the first
 * invalidateAll.
 */
package org.cyrazo.android.framework.cms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LayoutMediaSettingsImageLinkBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are neither includes nor id-only views, so all four mapped views are found through
        // their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final org.cyrazo.android.framework.view.element.EditTextElement link;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slot 3; its checked state flows back into image.setLinkNewWindow.
     */
    @NonNull
    public final org.cyrazo.android.framework.view.element.SwitchElement target;
    /**
     * Slot 2; edited text flows back into image.setTitle.
     */
    @NonNull
    public final org.cyrazo.android.framework.view.element.EditTextElement title;
    // variables
    @Nullable
    private org.cyrazo.android.framework.cms.model.content.ContentImage mImage;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener linktextAttrChanged = new android.databinding.InverseBindingListener() {
        // The view value is read before the image is checked; when mImage is null the edit is
        // dropped and nothing is kept for a later image.
        @Override
        public void onChange() {
            // Inverse of image.linkUrl
            //         is image.setLinkUrl((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = org.cyrazo.android.framework.view.element.EditTextElement.getText(link);
            // localize variables for thread safety
            org.cyrazo.android.framework.cms.model.content.ContentImage image = mImage;
            // image != null
            boolean imageJavaLangObjectNull = false;

            imageJavaLangObjectNull = (image) != (null);
            if (imageJavaLangObjectNull) {

                image.setLinkUrl(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * The same pattern for the switch: the Boolean read from it is passed to setLinkNewWindow
     * unchanged, and nothing happens without an image.
     */
    private android.databinding.InverseBindingListener targetcheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of image.linkNewWindow
            //         is image.setLinkNewWindow((java.lang.Boolean) callbackArg_0)
            java.lang.Boolean callbackArg_0 = org.cyrazo.android.framework.view.element.SwitchElement.getChecked(target);
            // localize variables for thread safety
            // image != null
            boolean imageJavaLangObjectNull = false;
            org.cyrazo.android.framework.cms.model.content.ContentImage image = mImage;

            imageJavaLangObjectNull = (image) != (null);
            if (imageJavaLangObjectNull) {

                image.setLinkNewWindow(((java.lang.Boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Title counterpart of linktextAttrChanged, with the same null rule.
     */
    private android.databinding.InverseBindingListener titletextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of image.title
            //         is image.setTitle((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = org.cyrazo.android.framework.view.element.EditTextElement.getText(title);
            // localize variables for thread safety
            org.cyrazo.android.framework.cms.model.content.ContentImage image = mImage;
            // image != null
            boolean imageJavaLangObjectNull = false;

            imageJavaLangObjectNull = (image) != (null);
            if (imageJavaLangObjectNull) {

                image.setTitle(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // General Methods
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set, which both refreshes the three views and re-attaches the
                // listeners; there are no child bindings to invalidate.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // With no children, only this binding's own flags decide the result.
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
        // Id 40 is the one setImage notifies; other ids return false and change nothing.
        if (40 == variableId) {
            setImage((org.cyrazo.android.framework.cms.model.content.ContentImage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The parent image layout bindings call this from their executeBindings with their own image.
     */
    public void setImage(@Nullable org.cyrazo.android.framework.cms.model.content.ContentImage Image) {
        this.mImage = Image;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding are notified at once, while the view values change only on the
        // later pass.
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    @Nullable
    public org.cyrazo.android.framework.cms.model.content.ContentImage getImage() {
        return mImage;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock; bits set after this point go to the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean imageLinkNewWindow = null;
        java.lang.String imageLinkUrl = null;
        org.cyrazo.android.framework.cms.model.content.ContentImage image = mImage;
        java.lang.String imageTitle = null;
        boolean imageJavaLangObjectNull = false;

        // The getters are called only when a refresh is due and an image exists.
        imageJavaLangObjectNull = (image) != (null);
        // Example: image null and dirtyFlags 0x1 means the getters are skipped and the three
        // locals stay null, yet the next block still runs and passes those nulls to the views.
        if ((dirtyFlags & 0x3L) != 0 && imageJavaLangObjectNull) {

            imageLinkNewWindow = image.getLinkNewWindow();
            imageLinkUrl = image.getLinkUrl();
            imageTitle = image.getTitle();
        }
        // Runs whenever 0x1 or 0x2 is set, whether or not the image is null.
        if ((dirtyFlags & 0x3L) != 0) {

            org.cyrazo.android.framework.view.element.EditTextElement.setText(this.link, imageLinkUrl);
            org.cyrazo.android.framework.view.element.SwitchElement.setChecked(this.target, imageLinkNewWindow);
            org.cyrazo.android.framework.view.element.EditTextElement.setText(this.title, imageTitle);
        }
        // The listeners are attached only on passes that carry 0x2, namely the first pass and any
        // pass after invalidateAll; a setImage alone (0x1) does not re-attach them.
        if ((dirtyFlags & 0x2L) != 0) {

            org.cyrazo.android.framework.view.element.EditTextElement.setTextListener(this.link, (android.databinding.InverseBindingListener)linktextAttrChanged);
            org.cyrazo.android.framework.view.element.SwitchElement.setCheckedListener(this.target, (android.databinding.InverseBindingListener)targetcheckedAttrChanged);
            org.cyrazo.android.framework.view.element.EditTextElement.setTextListener(this.title, (android.databinding.InverseBindingListener)titletextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): image
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static LayoutMediaSettingsImageLinkBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // The shorter overloads add DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMediaSettingsImageLinkBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil for this layout resource; the cast assumes the binding it
        // returns is of this class.
        return (LayoutMediaSettingsImageLinkBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, org.cyrazo.android.framework.cms.R.layout.layout_media_settings_image_link, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutMediaSettingsImageLinkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMediaSettingsImageLinkBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent) {
        // Inflates directly and then hands the view to bind, so the tag check below also applies
        // to this path.
        return bind(inflater.inflate(org.cyrazo.android.framework.cms.R.layout.layout_media_settings_image_link, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutMediaSettingsImageLinkBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMediaSettingsImageLinkBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag; any other tag, or none, raises a
        // RuntimeException naming the tag it found.
        if (!"layout/layout_media_settings_image_link_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutMediaSettingsImageLinkBinding(bindingComponent, view);
    }
    public LayoutMediaSettingsImageLinkBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root LinearLayout at 0, link at 1, title at 2 and target at 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.link = (org.cyrazo.android.framework.view.element.EditTextElement) bindings[1];
        // After mapping, each view's binding tag is replaced with a plain string tag: linkUrl,
        // link, linkNewWindow and title.
        this.link.setTag("linkUrl");

        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag("link");
        this.target = (org.cyrazo.android.framework.view.element.SwitchElement) bindings[3];
        this.target.setTag("linkNewWindow");
        this.title = (org.cyrazo.android.framework.view.element.EditTextElement) bindings[2];
        this.title.setTag("title");

        setRootTag(root);
        // Sets 0x2 and schedules the first pass, which writes null values because there is no
        // image yet, and attaches the three inverse listeners.
        invalidateAll();
    }

}
