/*
 * Binds one BaseMedia to a square media panel row: a title, a thumbnail loaded from the thumb URL,
 * an icon resource image and an element count. setMedia, or setVariable with id 51, stores the
 * item, sets bit 1 in mDirtyFlags and asks for a rebind; invalidateAll sets bit 2 instead.
 * executeBindings takes and clears those flags under the object lock, reads the item's fields once
 * and pushes them into the views only when bit 1 or 2 was set. The static inflate and bind methods
 * build the binding from the row_media_panel_item layout or from a view that already carries that
 * layout's tag.
 */
package org.cyrazo.android.framework.cms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.elmeto.android.R;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.view.adapter.BaseRecyclerBinding;
import org.cyrazo.android.framework.view.adapter.BaseRecyclerOrderingAdapter;
import org.cyrazo.android.framework.view.widget.SquareRelativeLayout;

public class RowMediaPanelItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final ImageView image;
    @NonNull
    public final ImageView mediaIcon;
    @NonNull
    public final TextView numElems;
    @NonNull
    public final SquareRelativeLayout root;
    @NonNull
    public final TextView title;
    /**
     * Starts at -1, with every bit set, so the binding counts as pending from the moment it
     * exists; the constructor's invalidateAll then narrows it to 2. Bit 1 marks a new media item
     * and bit 2 a full refresh, and executeBindings reacts to either one.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private BaseMedia mMedia;

    public RowMediaPanelItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects the row's 5 views into an array by layout index, with index 0 as the root; the
        // casts below throw ClassCastException if the layout's views are not of these types.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);
        this.mediaIcon = (ImageView) bindings[4];
        this.mediaIcon.setTag(null);
        this.numElems = (TextView) bindings[3];
        this.numElems.setTag(null);
        this.root = (SquareRelativeLayout) bindings[0];
        this.root.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        setRootTag(root);
        // Queues the first bind, so a row shows its empty state even before setMedia is called.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending bit 1 is dropped, but executeBindings
            // tests bits 1 and 2 together with & 3, so the full refresh still happens.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until executeBindings resets mDirtyFlags to 0. The read takes
     * the same lock that setMedia and invalidateAll use when they write.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 51 is accepted, and it goes to setMedia; any other id returns false and
     * leaves the binding unchanged. A value for id 51 that is not a BaseMedia throws
     * ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (51 == variableId) {
            setMedia((BaseMedia) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMedia(@Nullable BaseMedia Media) {
        // The field is written before the dirty bit is set, so a pass that sees bit 1 also reads
        // this item. Null is accepted and binds as empty values.
        this.mMedia = Media;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Nullable
    public BaseMedia getMedia() {
        return mMedia;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step, so a setMedia that arrives during
        // binding sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final BaseMedia Media = mMedia;

        long MediaSize = 0;
        java.lang.String MediaSizeV = null;
        java.lang.String MediaTitle = null;
        int mediaIconV = 0;
        java.lang.String thumbUrlV = null;
        int MediaIsDirectoryInt4mediaIconVisible = 0;
        boolean MediaIsDirectoryV = false;
        boolean MediaIsDirectoryJavaLangObjectNull = false;

        // Bit 1 or bit 2 means the item changed or everything is stale; with neither set, every
        // view is left as it is.
        if ((dirtyFlags & 3) != 0) {


            // With a null item every value keeps its default: a null title, not a directory, icon
            // 0, a null thumbnail URL and size 0.
            if (Media != null) {
                // read media.title
                MediaTitle = Media.getTitle();
                // read media.isDirectory
                MediaIsDirectoryV = Media.isDir();
                // read media.icon
                mediaIconV = Media.getIcon();
                // read media.thumbUrl
                thumbUrlV = Media.getThumbUrl();
                // read media.size
                MediaSize = Media.getSize();
            }
            // Records the directory result in the local flags, 8 for a directory and 4 otherwise;
            // only bit 8 is read further down.
            if ((dirtyFlags & 3) != 0) {
                if (MediaIsDirectoryV) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            // Icon 5 gives visibility 0 (VISIBLE) for mediaIcon, while icon 0 or a negative value
            // gives 8 (GONE).
            if (mediaIconV > 0) {
                MediaIsDirectoryJavaLangObjectNull = true;
                MediaIsDirectoryInt4mediaIconVisible = 0;
            } else {
                MediaIsDirectoryJavaLangObjectNull = false;
                MediaIsDirectoryInt4mediaIconVisible = 8;
            }

            // Size 12 becomes "12". A null item yields "0", but numElems is then hidden because
            // the item is not a directory.
            MediaSizeV = java.lang.Long.toString(MediaSize);
            if ((dirtyFlags & 3) != 0) {
                if (MediaIsDirectoryJavaLangObjectNull) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
        }
        // numElems is shown only for directories without an icon
        int MediaIsDirectoryInt0MediaImageJavaLangObject8 = 0;
        int IntegerGreaterThanIntegerMediaitemIconItemDirButton = 0;

        // Bit 8 is set above only for directories, so this gives 1 only for a directory whose icon
        // is exactly 0.
        if ((dirtyFlags & 8) != 0) {
            if (mediaIconV == 0) {
                MediaIsDirectoryInt0MediaImageJavaLangObject8 = 1;
            } else {
                MediaIsDirectoryInt0MediaImageJavaLangObject8 = 0;
            }
        }
        else {
            MediaIsDirectoryInt0MediaImageJavaLangObject8 = 0;
        }
        if ((dirtyFlags & 3) != 0) {
            // Clears the result again for items that are not directories, so it can be 1 only when
            // isDir returned true.
            if (!MediaIsDirectoryV) {
                MediaIsDirectoryInt0MediaImageJavaLangObject8 = 0;
            }
            if ((dirtyFlags & 3) != 0) {
                if (MediaIsDirectoryInt0MediaImageJavaLangObject8 != 0) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }


            // For example, a directory with icon 0 and size 12 gets numElems VISIBLE showing "12"
            // and mediaIcon GONE, while a directory with icon 3 gets numElems GONE and mediaIcon
            // VISIBLE.
            if (MediaIsDirectoryInt0MediaImageJavaLangObject8 != 0) {
                IntegerGreaterThanIntegerMediaitemIconItemDirButton = 0;
            } else {
                IntegerGreaterThanIntegerMediaitemIconItemDirButton = 8;
            }
        }


        if ((dirtyFlags & 3) != 0) {

            // All view updates run under one flag test, so any change refreshes the whole row;
            // loadImage receives null when the item has no thumbnail URL.
            BaseRecyclerBinding.loadImage(this.image, thumbUrlV);
            BaseRecyclerOrderingAdapter.setImageResource(this.mediaIcon, mediaIconV);
            this.mediaIcon.setVisibility(MediaIsDirectoryInt4mediaIconVisible);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.numElems, MediaSizeV);
            this.numElems.setVisibility(IntegerGreaterThanIntegerMediaitemIconItemDirButton);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, MediaTitle);
        }
    }

    @NonNull
    public static RowMediaPanelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowMediaPanelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with a parent, so attachToRoot decides whether the new
        // row is added to root.
        return (RowMediaPanelItemBinding)DataBindingUtil.<RowMediaPanelItemBinding>inflate(inflater, R.layout.row_media_panel_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowMediaPanelItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowMediaPanelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then passes through bind, so a layout root that lacks the
        // expected tag fails there.
        return bind(inflater.inflate(R.layout.row_media_panel_item, null, false), bindingComponent);
    }

    @NonNull
    public static RowMediaPanelItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowMediaPanelItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must carry exactly this layout tag; any other tag, including null, throws a
        // RuntimeException that names the tag it found.
        if (!"layout/row_media_panel_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowMediaPanelItemBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
