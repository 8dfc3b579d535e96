/*
 * Fills one row of a media browser list from a single BaseMedia. Its title and human-readable size
 * go into two text views, and its icon resource and thumbnail URL go into two image views. Three
 * containers are shown or hidden according to the media's directory flag, icon and thumbnail.
 * setMedia stores the item, sets bit 0x1 and requests a rebind; executeBindings then takes and
 * clears mDirtyFlags, derives every display value in one pass and applies them all together. The
 * inflate and bind factories build instances and reject any view whose root tag does not match
 * this layout.
 */
package org.cyrazo.android.framework.cms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.util.Util;

public class RowBrowserJoomlaBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The icon container and the two-line text wrapper have ids but no binding tag, so they
        // take slots 8 and 9, after the tagged views.
        sViewsWithIds.put(R.id.list_icon_container, 8);
        sViewsWithIds.put(R.id.item_list__wrap_text_two_line, 9);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.TextView filename;
    @android.support.annotation.NonNull
    public final android.widget.TextView filesize;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout itemListWrapTextTwoLine;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout listIconContainer;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout listSecondaryAction;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @android.support.annotation.NonNull
    private final android.widget.RelativeLayout mboundView1;
    @android.support.annotation.NonNull
    private final android.widget.ImageView mboundView2;
    @android.support.annotation.NonNull
    private final android.widget.RelativeLayout mboundView3;
    @android.support.annotation.NonNull
    public final android.widget.ImageView previewThumb;
    // variables
    @Nullable
    private org.cyrazo.android.framework.cms.model.media.BaseMedia mMedia;

    public RowBrowserJoomlaBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills ten slots: 0 to 7 from binding tags on the bound views, and 8 and 9 from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.filename = (android.widget.TextView) bindings[6];
        // mapBindings has already read the binding tags, so the text views and the inner image get
        // literal tags and the other views have theirs cleared.
        this.filename.setTag("name");
        this.filesize = (android.widget.TextView) bindings[7];
        this.filesize.setTag("size");
        this.itemListWrapTextTwoLine = (android.widget.LinearLayout) bindings[9];
        this.listIconContainer = (android.widget.RelativeLayout) bindings[8];
        this.listSecondaryAction = (android.widget.RelativeLayout) bindings[5];
        this.listSecondaryAction.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag("img");
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.previewThumb = (android.widget.ImageView) bindings[4];
        this.previewThumb.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the row's views get values from the media (or the null
        // defaults) on the next pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone is enough, because executeBindings tests the mask 0x3 at every
                // step.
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
        // Only id 51 is handled and any other id returns false. A value of the wrong type for id
        // 51 fails the cast.
        if (51 == variableId) {
            setMedia((org.cyrazo.android.framework.cms.model.media.BaseMedia) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted; executeBindings then uses its default values for every view.
     */
    public void setMedia(@Nullable org.cyrazo.android.framework.cms.model.media.BaseMedia Media) {
        this.mMedia = Media;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Nullable
    public org.cyrazo.android.framework.cms.model.media.BaseMedia getMedia() {
        return mMedia;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under the lock means a setMedia call during this pass
        // schedules another pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mediaIcon = 0;
        java.lang.String mediaTitle = null;
        java.lang.String mediaThumbUrl = null;
        boolean mediaIsDir = false;
        boolean notMediaIsDir = false;
        java.lang.String mediaSizeInByteCount = null;
        boolean mediaIconGt0 = false;
        int mediaIconGt0ViewVISIBLEViewGONE = 0;
        org.cyrazo.android.framework.cms.model.media.BaseMedia media = mMedia;
        long mediaSize = 0;
        boolean mediaThumbUrlNull = false;
        int mediaIsDirViewGONEViewVISIBLE = 0;
        int mediaThumbUrlNullViewVISIBLEViewGONE = 0;

        // Both a new media (0x1) and a full invalidate (0x2) take this branch. There are no
        // per-field flags, so every view is rewritten whenever anything changed.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null media every read is skipped and the defaults stand: title null, not
                // a directory, icon 0, thumbnail URL null, size 0.
                if(media != null) {
                    // read media.getTitle()
                    mediaTitle = media.getTitle();
                    // read media.isDir()
                    mediaIsDir = media.isDir();
                    // read media.getIcon()
                    mediaIcon = media.getIcon();
                    // read media.getThumbUrl()
                    mediaThumbUrl = media.getThumbUrl();
                    // read media.getSize()
                    mediaSize = media.getSize();
                }

            // read !media.isDir()
            notMediaIsDir = !mediaIsDir;
            // read media.getIcon() > 0
            mediaIconGt0 = (mediaIcon) > (0);
            // read media.getThumbUrl() != null
            mediaThumbUrlNull = (mediaThumbUrl) != (null);
                // read FS.humanReadableByteCount(media.getSize(), true)
                mediaSizeInByteCount = Util.FS.humanReadableByteCount(mediaSize, true);

                if((dirtyFlags & 0x3L) != 0) {
                    if(notMediaIsDir) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(mediaIconGt0) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(mediaThumbUrlNull) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read !media.isDir() ? View.VISIBLE : View.GONE
                    mediaIsDirViewGONEViewVISIBLE = ((notMediaIsDir) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read media.getIcon() > 0 ? View.VISIBLE : View.GONE
                    mediaIconGt0ViewVISIBLEViewGONE = ((mediaIconGt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read media.getThumbUrl() != null ? View.VISIBLE : View.GONE
                    mediaThumbUrlNullViewVISIBLEViewGONE = ((mediaThumbUrlNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Applies all derived values at once. Example: a file with icon 5, a thumbnail URL and
        // size 2048 makes the secondary action, the icon container and the thumbnail container all
        // VISIBLE, and the size text comes from humanReadableByteCount(2048, true). A directory
        // with icon 0 and no thumbnail hides all three. A null media leaves the secondary action
        // VISIBLE, because it is treated as not a directory.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.filename, mediaTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.filesize, mediaSizeInByteCount);
            this.listSecondaryAction.setVisibility(mediaIsDirViewGONEViewVISIBLE);
            this.mboundView1.setVisibility(mediaIconGt0ViewVISIBLEViewGONE);
            // The icon value is passed even when it is 0 and its container is hidden, and
            // loadImage receives a null URL when there is no thumbnail; hiding a container does
            // not skip these calls.
            org.cyrazo.android.framework.view.adapter.BaseRecyclerOrderingAdapter.setImageResource(this.mboundView2, mediaIcon);
            this.mboundView3.setVisibility(mediaThumbUrlNullViewVISIBLEViewGONE);
            org.cyrazo.android.framework.view.adapter.BaseRecyclerBinding.loadImage(this.previewThumb, mediaThumbUrl);
        }
    }

    @NonNull
    public static RowBrowserJoomlaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowBrowserJoomlaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (RowBrowserJoomlaBinding) DataBindingUtil.inflate(inflater, org.elmeto.android.R.layout.row_browser_joomla, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowBrowserJoomlaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowBrowserJoomlaBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(org.elmeto.android.R.layout.row_browser_joomla, null, false), bindingComponent);
    }

    @NonNull
    public static RowBrowserJoomlaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowBrowserJoomlaBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view inflated from another layout; the exception message includes the tag
        // that was actually found.
        if (!"layout/row_browser_joomla_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowBrowserJoomlaBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Media
        flag 1 (0x2L): null
        flag mapping end*/
}
