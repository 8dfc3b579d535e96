/*
 * Binds one row of the storage browser's directory picker to a BaseMedia. It works like the plain
 * browse row, with an extra secondary action view that is shown only for directories that have a
 * resource URL. inflate and bind build the binding from the tagged layout, and setMedia records
 * the item and flags it dirty. executeBindings later copies the title, formatted size, icon,
 * thumbnail and the action's visibility into the views. Pending changes live in mDirtyFlags,
 * guarded by the binding's lock: 0x1 marks a new media, 0x2 a full invalidation, and either one
 * rewrites the whole row.
 */
package org.cyrazo.android.framework.cms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.util.Util;
import org.cyrazo.android.framework.view.adapter.BaseRecyclerBinding;
import org.cyrazo.android.framework.view.adapter.BaseRecyclerOrderingAdapter;

public class RowBrowserSdSelectDirBinding extends ViewDataBinding {
    /**
     * No included layouts, so only this layout's own views get mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression get slots 8 and 9, after the tagged views in
     * slots 0 to 7.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.list_icon_container, 8);
        sViewsWithIds.put(R.id.item_list__wrap_text_two_line, 9);
    }
    // views
    @NonNull
    public final TextView filename;
    @NonNull
    public final TextView filesize;
    @NonNull
    public final LinearLayout itemListWrapTextTwoLine;
    @NonNull
    public final RelativeLayout listIconContainer;
    /**
     * The secondary action container; executeBindings sets its visibility from the media's
     * directory flag and resource URL.
     */
    @NonNull
    public final RelativeLayout listSecondaryAction;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final RelativeLayout mboundView3;
    @NonNull
    private final ImageView mboundView4;
    // variables
    @Nullable
    private BaseMedia mMedia;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public RowBrowserSdSelectDirBinding(@NonNull DataBindingComponent bindingComponent,
                                         @NonNull View root) {
        // The 0 local field count means nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0);
        // Ten views are mapped: slots 0 to 7 come from binding tags in the layout, and slots 8 and
        // 9 come from the id table above.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.filename = (TextView) bindings[6];
        // The layout's binding tags are used up by mapBindings, so each view's tag is reset: null
        // for containers and the thumbnail, and a fixed string for the name, size and icon views.
        this.filename.setTag("name");
        this.filesize = (TextView) bindings[7];
        this.filesize.setTag("size");
        this.itemListWrapTextTwoLine = (LinearLayout) bindings[9];
        this.listIconContainer = (RelativeLayout) bindings[8];
        this.listSecondaryAction = (RelativeLayout) bindings[5];
        this.listSecondaryAction.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag("img");
        this.mboundView3 = (RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        // Stores this binding on the root so that DataBindingUtil can retrieve it from the view.
        setRootTag(root);
        // Queues the first executeBindings, so the row shows its defaults, with the action hidden,
        // before any media is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs; the 0x3 mask handles this bit the same way as a media
                // change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending until executeBindings takes the flags and resets them to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 51 is the id of the "media" binding variable
        if (51 == variableId) {
            // A value that is not a BaseMedia under this id causes a ClassCastException; null is
            // accepted and binds the defaults.
            setMedia((BaseMedia) variable);
        }
        else {
            // Other ids leave the binding untouched and return false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setMedia(@Nullable BaseMedia Media) {
        // Only the flag update is synchronized; the field itself is assigned outside the lock.
        this.mMedia = Media;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners, then requests a rebind; nothing on screen changes until
        // executeBindings runs.
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Nullable
    public BaseMedia getMedia() {
        return mMedia;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags atomically, so a setMedia that arrives mid-pass raises a
        // fresh bit and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        BaseMedia media = mMedia;
        // field variables
        String mediaTitle = null;
        String mediaSizeLongToHumanSize = null;
        int mediaIcon = 0;
        int mediaIconVisiblity = 0;
        String mediaThumbUrl = null;
        int mediaThumbUrlVisiblity = 0;
        int mediaVisiblity = 0;
        long mediaSize = 0L;
        boolean mediaIsDir = false;
        // Read only to decide the secondary action's visibility; the resource URL is never
        // displayed.
        String mediaResourceUrl = null;

        boolean anothertemp = false;

        if ((dirtyFlags & 0x3L) != 0) {
            // With no media every value keeps its default: no title, size 0, icon 0 and no
            // thumbnail. That hides the icon and thumbnail containers and the secondary action.
            if (media != null) {
                // Media.getSize()
                mediaSize = media.getSize();
                // Media.isDir()
                mediaIsDir = media.isDir();
                // Media.getTitle()
                mediaTitle = media.getTitle();
                // Media.getIcon()
                mediaIcon = media.getIcon();
                // Media.getThumbUrl()
                mediaThumbUrl = media.getThumbUrl();
                // Media.getResourceUrl()
                mediaResourceUrl = media.getResourceUrl();
            }

            // 0 is View.VISIBLE and 8 is View.GONE: an icon id of 0 or below gives 8 and hides the
            // icon container.
            anothertemp = mediaIcon > 0;
            mediaIconVisiblity = anothertemp ? 0 : 8;

            // Trace: a directory with URL set gives true and visibility 0, while a file with URL
            // set gives false and visibility 8.
            anothertemp = mediaIsDir && (mediaResourceUrl) != null;
            // Only directories with a path show the secondary action, which selects them. The ".."
            // entry has no path, and a null media counts as a file here.
            mediaVisiblity = anothertemp ? 0 : 8;

            // Any non-null URL shows the thumbnail container, independently of the icon and the
            // secondary action.
            anothertemp = (mediaThumbUrl) != null;
            mediaThumbUrlVisiblity = anothertemp ? 0 : 8;

            // Formatted on every pass, including for missing media, whose size stays at 0.
            mediaSizeLongToHumanSize = Util.FS.humanReadableByteCount(mediaSize, true);
        }

        // Same mask as the block above, so any change rewrites all seven view properties,
        // including the action's visibility.
        if ((dirtyFlags & 0x3L) != 0) {
            // setting title to view.id=filename(android.TextView)
            TextViewBindingAdapter.setText(this.filename, mediaTitle);
            // setting size to view.id=filesize(android.TextView)
            TextViewBindingAdapter.setText(this.filesize, mediaSizeLongToHumanSize);
            // setting mediaVisiblity to view.id=listSecondaryAction(android.RelativeLayout)
            this.listSecondaryAction.setVisibility(mediaVisiblity);
            // setting mediaIconVisiblity to view.id=mboundView1(android.RelativeLayout)
            this.mboundView1.setVisibility(mediaIconVisiblity);
            // setting mediaIcon to view.id=mboundView2(android.ImageView)
            BaseRecyclerOrderingAdapter.setImageResource(this.mboundView2, mediaIcon);
            // setting mediaThumbUrlVisiblity to view.id=mboundView3(android.RelativeLayout)
            this.mboundView3.setVisibility(mediaThumbUrlVisiblity);
            // setting thumbUrl to view.id=mboundView4(android.ImageView)
            BaseRecyclerBinding.loadImage(this.mboundView4, mediaThumbUrl);
        }
    }
    /**
     * These overloads supply the default DataBindingComponent and delegate.
     */
    @NonNull
    public static RowBrowserSdSelectDirBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowBrowserSdSelectDirBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the root to bind for the tag
        // check.
        return bind(inflater.inflate(org.elmeto.android.R.layout.row_browser_sd_select_dir, null, false), bindingComponent);
    }
    @NonNull
    public static RowBrowserSdSelectDirBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root,
                                                boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowBrowserSdSelectDirBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root,
                                                boolean attachToRoot,
                                                @Nullable DataBindingComponent bindingComponent) {
        // With a parent, DataBindingUtil creates the binding itself; the cast expects this layout
        // to map to this class.
        return (RowBrowserSdSelectDirBinding)DataBindingUtil.inflate(inflater, org.elmeto.android.R.layout.row_browser_sd_select_dir, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RowBrowserSdSelectDirBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowBrowserSdSelectDirBinding bind(@NonNull View view,
                                             @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged by this layout is accepted, so a view inflated from the plain browse
        // row layout is rejected.
        if (!"layout/row_browser_sd_select_dir_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowBrowserSdSelectDirBinding(bindingComponent, view);
    }

    /**
     * No observable fields are tracked, so field changes never trigger a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
