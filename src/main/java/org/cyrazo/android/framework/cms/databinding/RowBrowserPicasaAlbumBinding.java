/*
 * Fills one list row from a single BaseMedia. It shows the title and size, shows an icon and a
 * thumbnail, and hides the frames of whichever of those two is absent. setMedia and invalidateAll
 * only set bits in mDirtyFlags and request a rebind. executeBindings later takes those bits under
 * the lock, reads the media once, works out each visibility and writes every bound view in one
 * pass. The static inflate and bind methods build an instance, either from the row layout or from
 * an already inflated view whose root tag has to match.
 */
package org.cyrazo.android.framework.cms.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;

public class RowBrowserPicasaAlbumBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that have an id but no binding get slots 8 and 9 of the array that mapBindings
        // fills, after the bound views in slots 0 to 7.
        sViewsWithIds.put(R.id.list_icon_container, 8);
        sViewsWithIds.put(R.id.item_list__wrap_text_two_line, 9);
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
    private final android.widget.TextView idText;
    // Dirty flag
    private long mDirtyFlags = -1;
    
    public RowBrowserPicasaAlbumBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array has 10 slots indexed as set up above, and each cast below depends on the
        // layout putting that exact view type at that index.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.filename = (android.widget.TextView) bindings[5];
        // Bound views with a null tag have it cleared, while filename, iconImage and idText are
        // given the fixed strings "name", "img" and "id".
        this.filename.setTag("name");
        this.itemListWrapTextTwoLine = (android.widget.LinearLayout) bindings[9];
        this.listIconContainer = (android.widget.RelativeLayout) bindings[8];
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
        this.detailsWrapper = (android.widget.LinearLayout) bindings[6];
        this.detailsWrapper.setTag(null);
        this.idText = (android.widget.TextView) bindings[7];
        this.idText.setTag("id");
        setRootTag(root);
        // Queues the first bind, so the row gets its null-media defaults even if setMedia is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning the value rather than OR-ing it also replaces the initial -1. Bit 0x2
                // means a full refresh and bit 0x1 a new media, and executeBindings treats both
                // alike because it tests the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings clears the flags, and
            // again after each setMedia or invalidateAll.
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
            // Any other id leaves the binding untouched and returns false, so the caller learns
            // that this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setMedia(@Nullable BaseMedia Media) {
        // Only the dirty bit is guarded by the lock, not the field itself. requestRebind schedules
        // executeBindings instead of running it at once, so several calls in a row lead to a
        // single pass.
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
        // No observable fields are registered, because the constructor passes 0 to super, so there
        // is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setMedia that arrives while
            // the views are being written sets a fresh bit and triggers another pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseMedia media = mMedia;
        java.lang.String mediaTitle = null;
        int mediaIconRes = 0;
        java.lang.String mediaThumbUrl = null;
        long mediaSize = 0L;
        java.lang.String mediaSizeText = null;
        int iconFrameAndroidVisi = 0;
        boolean mediaTitleEquals = false;
        boolean mediaIconResGt0 = false;
        boolean mediaThumbUrlNotNull = false;
        boolean mediaMediaTitleEqualsJavaLangStringDotDot = false;
        int detailsWrapperVisibility = 0;
        int thumbnailFrameAndroidVisi = 0;

        boolean localDirtyFlagsValue3 = (dirtyFlags & 0x3L) != 0;
        if (localDirtyFlagsValue3) {


            // With null media every value keeps its default: title null, icon 0, thumb null and
            // size 0. The icon and thumbnail frames then go GONE, the details stay VISIBLE and the
            // size text reads "0".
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
            // read "" + media.size
            mediaSizeText = "" + mediaSize;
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
            thumbnailFrameAndroidVisi = ((mediaThumbUrlNotNull) ? (View.VISIBLE) : (View.GONE));
            // read media.title.equals("..") ? false : true ? View.VISIBLE : View.INVISIBLE
            detailsWrapperVisibility = ((mediaMediaTitleEqualsJavaLangStringDotDot) ? (View.VISIBLE) : (View.INVISIBLE));
            if ((dirtyFlags & 0x3L) != 0) {
                if (mediaMediaTitleEqualsJavaLangStringDotDot) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Every view is rewritten whenever bit 0x1 or 0x2 was set, with no check per view.
            TextViewBindingAdapter.setText(this.filename, mediaTitle);
            this.iconFrame.setVisibility(iconFrameAndroidVisi);
            // The resource id may be 0 here. In that case the icon frame has already been set to
            // GONE one line above.
            org.cyrazo.android.framework.view.adapter.BaseRecyclerOrderingAdapter.setImageResource(this.iconImage, mediaIconRes);
            this.thumbnailFrame.setVisibility(thumbnailFrameAndroidVisi);
            // The URL may be null, and then the thumbnail frame above is GONE.
            org.cyrazo.android.framework.view.adapter.BaseRecyclerBinding.loadImage(this.thumbnailImage, mediaThumbUrl);
            // A title of exactly ".." makes the details INVISIBLE, which keeps their space in the
            // row, whereas a missing icon or thumbnail uses GONE and collapses. For example, ".."
            // gives INVISIBLE, while "Trip" or null gives VISIBLE.
            this.detailsWrapper.setVisibility(detailsWrapperVisibility);
            // The size is shown as its plain decimal value, so 2048 becomes "2048".
            TextViewBindingAdapter.setText(this.idText, mediaSizeText);
        }
    }


    @NonNull
    public static RowBrowserPicasaAlbumBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowBrowserPicasaAlbumBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the row layout and returns the binding it creates for that
        // layout.
        return (RowBrowserPicasaAlbumBinding)android.databinding.DataBindingUtil.<RowBrowserPicasaAlbumBinding>inflate(inflater, org.elmeto.android.R.layout.row_browser_picasa_album, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RowBrowserPicasaAlbumBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowBrowserPicasaAlbumBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the tag check
        // still applies.
        return bind(inflater.inflate(org.elmeto.android.R.layout.row_browser_picasa_album, null, false), bindingComponent);
    }
    @NonNull
    public static RowBrowserPicasaAlbumBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowBrowserPicasaAlbumBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view must carry the root tag "layout/row_browser_picasa_album_0". A view from any
        // other layout, or one with no tag, throws before any view is cast.
        if (!"layout/row_browser_picasa_album_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowBrowserPicasaAlbumBinding(bindingComponent, view);
    }
}
