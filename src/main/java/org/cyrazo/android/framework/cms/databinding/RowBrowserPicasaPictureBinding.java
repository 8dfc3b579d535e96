/*
 * Binds one BaseMedia to a row of views: title, icon, thumbnail, a size in human-readable form,
 * and a secondary action area. A parent title ".." hides that action area along with the details.
 * Changes are only recorded as bits in mDirtyFlags, via setMedia or invalidateAll, and each one
 * asks for a rebind. executeBindings consumes the bits atomically, reads the title, icon,
 * thumbnail URL and size from the media and writes all views in one pass. The inflate and bind
 * factories produce instances, and bind rejects a view whose root tag belongs to a different
 * layout.
 */
package org.cyrazo.android.framework.cms.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.util.Util;

public class RowBrowserPicasaPictureBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 9 and 10 of the mapped array hold the id-only views, while slots 0 to 8 hold the
        // views the binding writes to.
        sViewsWithIds.put(R.id.list_icon_container, 9);
        sViewsWithIds.put(R.id.item_list__wrap_text_two_line, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.RelativeLayout iconFrame;
    @NonNull
    private final android.widget.ImageView iconImage;
    @NonNull
    public final android.widget.LinearLayout itemListWrapTextTwoLine;
    @NonNull
    public final android.widget.RelativeLayout listIconContainer;
    @NonNull
    public final android.widget.RelativeLayout listSecondaryAction;
    @NonNull
    private final android.widget.RelativeLayout thumbnailFrame;
    @NonNull
    private final android.widget.ImageView thumbnailImage;
    @NonNull
    private final android.widget.LinearLayout detailsWrapper;
    // variables
    @Nullable
    private BaseMedia mMedia;
    @NonNull
    public final android.widget.TextView filename;
    @NonNull
    private final android.widget.TextView sizeText;
    // Dirty flag
    private long mDirtyFlags = -1;
    
    public RowBrowserPicasaPictureBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills 11 slots. Slot 5 is the secondary action area, which pushes the
        // details and the size text to slots 7 and 8, so every cast below depends on that
        // ordering.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.filename = (android.widget.TextView) bindings[6];
        // Only filename and iconImage get fixed tags here, "name" and "img". sizeText has its tag
        // cleared like the other bound views.
        this.filename.setTag("name");
        this.itemListWrapTextTwoLine = (android.widget.LinearLayout) bindings[10];
        this.listIconContainer = (android.widget.RelativeLayout) bindings[9];
        this.listSecondaryAction = (android.widget.RelativeLayout) bindings[5];
        this.listSecondaryAction.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconFrame = (android.widget.RelativeLayout) bindings[1];
        this.iconFrame.setTag(null);
        this.iconImage = (android.widget.ImageView) bindings[2];
        this.iconImage.setTag("img");
        this.thumbnailFrame = (android.widget.RelativeLayout) bindings[3];
        this.thumbnailFrame.setTag(null);
        this.thumbnailImage = (android.widget.ImageView) bindings[4];
        this.thumbnailImage.setTag(null);
        this.detailsWrapper = (android.widget.LinearLayout) bindings[7];
        this.detailsWrapper.setTag(null);
        this.sizeText = (android.widget.TextView) bindings[8];
        this.sizeText.setTag(null);
        setRootTag(root);
        // Schedules the first pass at once, so the row shows its null-media state until setMedia
        // supplies real data.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the starting value of -1 with 0x2. Because executeBindings tests 0x3,
                // a full refresh and a media change lead to the same work.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a pass is owed. This covers the span between construction
            // and the first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // id of the media variable
        if (51 == variableId) {
            setMedia((BaseMedia) variable);
        }
        else {
            // Returns false for ids this layout does not declare, and the media stays as it was.
            variableSet = false;
        }
            return variableSet;
    }

    public void setMedia(@Nullable BaseMedia Media) {
        // The media reference is stored before the bit is set under the lock. The scheduled pass
        // then reads mMedia when it runs, so only the latest value set before that is shown.
        this.mMedia = Media;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Nullable
    public BaseMedia getMedia() {
        return mMedia;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because nothing is observed: the constructor registered 0 local fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the bits and zeroing them in one locked step means a concurrent setMedia
            // marks a new pass rather than being swallowed by this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseMedia media = mMedia;
        java.lang.String mediaTitle = null;
        int mediaIconRes = 0;
        java.lang.String mediaThumbUrl = null;
        long mediaSize = 0L;
        boolean mediaTitleEquals = false;
        boolean mediaIconResGt0 = false;
        boolean mediaThumbUrlNotNull = false;
        boolean mediaMediaTitleEqualsJavaLangStringDotDot = false;
        java.lang.String mediaSizeText = null;
        int mediaMediaTitleEqualsJavaLangStringDotDot4 = 0;
        int iconFrameAndroidVisi = 0;
        int thumbnailFrameAndroidVisi8 = 0;

        boolean localDirtyFlagsValue3 = (dirtyFlags & 0x3L) != 0;
        if (localDirtyFlagsValue3) {


            // A null media leaves the defaults in place. The title is null and the icon 0, so the
            // icon frame goes GONE. The URL is null, so the thumbnail frame goes GONE. The title
            // is not "..", so the details and the action area stay VISIBLE. The size text is the
            // result of formatting 0.
            if (media != null) {
                // read media.title
                mediaTitle = media.getTitle();
                // read media.icon
                mediaIconRes = media.getIcon();
                // read media.thumbUrl
                mediaThumbUrl = media.getThumbUrl();
                // read media.size
                mediaSize = media.getSize();
            }


            // read media.title.equals("..")
            mediaTitleEquals = mediaTitle != null ? mediaTitle.equals("..") : false;
            // read media.icon > 0
            mediaIconResGt0 = mediaIconRes > 0;
            // read media.thumbUrl != null
            mediaThumbUrlNotNull = mediaThumbUrl != null;
            // read Util.FS.humanReadableByteCount(media.size, true)
            mediaSizeText = Util.FS.humanReadableByteCount(mediaSize, true);
            if (localDirtyFlagsValue3) {
                if (mediaIconResGt0) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (mediaThumbUrlNotNull) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            // read media.title.equals("..") ? false : true
            mediaMediaTitleEqualsJavaLangStringDotDot = ((mediaTitleEquals) ? (false) : (true));
            // read media.icon > 0 ? View.VISIBLE : View.GONE
            iconFrameAndroidVisi = ((mediaIconResGt0) ? (View.VISIBLE) : (View.GONE));
            // read media.thumbUrl != null ? View.VISIBLE : View.GONE
            thumbnailFrameAndroidVisi8 = ((mediaThumbUrlNotNull) ? (View.VISIBLE) : (View.GONE));
            if ((dirtyFlags & 0x3L) != 0) {
                if (mediaMediaTitleEqualsJavaLangStringDotDot) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // read media.title.equals("..") ? false : true ? View.VISIBLE : View.INVISIBLE
            mediaMediaTitleEqualsJavaLangStringDotDot4 = ((mediaMediaTitleEqualsJavaLangStringDotDot) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // No field-by-field diff is made, so each bound view is set again on every pass.
            TextViewBindingAdapter.setText(this.filename, mediaTitle);
            // The secondary action area shares its visibility with the details below. For example,
            // a title ".." makes both INVISIBLE, so they keep their space, while any other title,
            // null included, makes both VISIBLE.
            this.listSecondaryAction.setVisibility(mediaMediaTitleEqualsJavaLangStringDotDot4);
            this.iconFrame.setVisibility(iconFrameAndroidVisi);
            // The resource id 0 is passed on unchanged. The icon frame it sits in has just been
            // made GONE for any value not above 0.
            org.cyrazo.android.framework.view.adapter.BaseRecyclerOrderingAdapter.setImageResource(this.iconImage, mediaIconRes);
            this.thumbnailFrame.setVisibility(thumbnailFrameAndroidVisi8);
            // A null URL is passed on as well, and the thumbnail frame is GONE in that case.
            org.cyrazo.android.framework.view.adapter.BaseRecyclerBinding.loadImage(this.thumbnailImage, mediaThumbUrl);
            this.detailsWrapper.setVisibility(mediaMediaTitleEqualsJavaLangStringDotDot4);
            // The text comes from Util.FS.humanReadableByteCount with true as its second argument,
            // and it is worked out whenever the bits are set, even for null media.
            TextViewBindingAdapter.setText(this.sizeText, mediaSizeText);
        }
    }


    @NonNull
    public static RowBrowserPicasaPictureBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Falls back to the default DataBindingComponent of DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowBrowserPicasaPictureBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, optionally attaches it to the given parent, and
        // returns the matching binding.
        return (RowBrowserPicasaPictureBinding)android.databinding.DataBindingUtil.<RowBrowserPicasaPictureBinding>inflate(inflater, org.elmeto.android.R.layout.row_browser_picasa_picture, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RowBrowserPicasaPictureBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowBrowserPicasaPictureBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then routes through bind so the root tag is checked
        // before construction.
        return bind(inflater.inflate(org.elmeto.android.R.layout.row_browser_picasa_picture, null, false), bindingComponent);
    }
    @NonNull
    public static RowBrowserPicasaPictureBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowBrowserPicasaPictureBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/row_browser_picasa_picture_0" is accepted. Any other tag,
        // including null, raises RuntimeException with the tag found in the message.
        if (!"layout/row_browser_picasa_picture_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowBrowserPicasaPictureBinding(bindingComponent, view);
    }
}
