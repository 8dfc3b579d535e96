/*
 * Binds one BaseMedia to a square local-file row that shows a title, an image loaded from the
 * item's resource URL and an icon resource image. setMedia, or setVariable with id 51, stores the
 * item, sets bit 1 in mDirtyFlags and requests a rebind, and invalidateAll sets bit 2.
 * executeBindings takes and clears the flags under the object lock, reads the title, icon and
 * resource URL once, and updates the views when bit 1 or 2 was set. The image is hidden when the
 * resource URL is null, while the icon's visibility is never changed here. The static inflate and
 * bind methods build the binding from the row_media_panel_local_file layout or from a view tagged
 * for it.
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

public class RowMediaPanelLocalFileBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final ImageView image;
    @NonNull
    public final ImageView mediaIcon;
    @NonNull
    public final SquareRelativeLayout root;
    @NonNull
    public final TextView title;
    /**
     * The value -1 marks the binding as pending at creation, and the constructor's invalidateAll
     * then sets it to 2; bit 1 comes from setMedia and bit 2 from invalidateAll.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private BaseMedia mMedia;

    public RowMediaPanelLocalFileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Pulls the row's 4 views out by layout index, with index 0 as the root; mismatched view
        // types fail at the casts.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);
        this.mediaIcon = (ImageView) bindings[3];
        this.mediaIcon.setTag(null);
        this.root = (SquareRelativeLayout) bindings[0];
        this.root.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        setRootTag(root);
        // Schedules an initial pass so the row starts with the null-item state, which has no title
        // and a hidden image.
        invalidateAll();
    }

    public void invalidateAll() {
        // Replaces any pending bits with 2; because executeBindings treats bits 1 and 2 alike, a
        // pending item update still gets bound.
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * Reports pending work until executeBindings zeroes the flags, reading under the same lock as
     * the writers.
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
     * Only id 51 maps to setMedia, and other ids return false; the cast throws ClassCastException
     * if id 51 gets a value of another type.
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
        // The item is assigned before bit 1 is set, so the pass that consumes the bit sees it;
        // null is allowed.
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
        // Snapshotting and clearing under the lock lets an update that arrives mid-pass set new
        // bits and trigger another rebind.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final BaseMedia Media = mMedia;

        java.lang.String MediaTitle = null;
        int mediaIconV = 0;
        java.lang.String resourceUrlV = null;
        int MediaResourceUrlJavaLangObjectNullInt40 = 0;
        boolean MediaResourceUrlJavaLangObjectNull = false;

        // Only bit 1 or bit 2 leads to reading the item and updating the views.
        if ((dirtyFlags & 3) != 0) {


            // With a null item the title and URL stay null and the icon stays 0.
            if (Media != null) {
                // read media.title
                MediaTitle = Media.getTitle();
                // read media.icon
                mediaIconV = Media.getIcon();
                // read media.resourceUrl
                resourceUrlV = Media.getResourceUrl();
            }
            // A non-null URL, even an empty one, keeps the image VISIBLE (0); a null URL, whether
            // from the item or from a null item, gives GONE (8).
            if (resourceUrlV != null) {
                MediaResourceUrlJavaLangObjectNull = true;
                MediaResourceUrlJavaLangObjectNullInt40 = 0;
            } else {
                MediaResourceUrlJavaLangObjectNull = false;
                MediaResourceUrlJavaLangObjectNullInt40 = 8;
            }
            // Notes 8 or 4 in the local flags depending on whether a URL exists; later code does
            // not test them.
            if ((dirtyFlags & 3) != 0) {
                if (MediaResourceUrlJavaLangObjectNull) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
        }

        // Every view is written in one block, so any change rebinds the whole row.
        if ((dirtyFlags & 3) != 0) {

            // The image is loaded from the resource URL, and null is passed through when the item
            // has none.
            BaseRecyclerBinding.loadImage(this.image, resourceUrlV);
            // The visibility is set after loading is requested, so a row with no URL ends up
            // hidden even though loadImage was called with null.
            this.image.setVisibility(MediaResourceUrlJavaLangObjectNullInt40);
            // The icon resource is applied for every item, including 0 for a null one, and its
            // visibility is left as the layout set it.
            BaseRecyclerOrderingAdapter.setImageResource(this.mediaIcon, mediaIconV);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, MediaTitle);
        }
    }

    @NonNull
    public static RowMediaPanelLocalFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowMediaPanelLocalFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the given parent and attaches the row only if
        // attachToRoot is true.
        return (RowMediaPanelLocalFileBinding)DataBindingUtil.<RowMediaPanelLocalFileBinding>inflate(inflater, R.layout.row_media_panel_local_file, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowMediaPanelLocalFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowMediaPanelLocalFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then checks the root's tag through bind.
        return bind(inflater.inflate(R.layout.row_media_panel_local_file, null, false), bindingComponent);
    }

    @NonNull
    public static RowMediaPanelLocalFileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowMediaPanelLocalFileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only this exact layout tag is accepted; any other tag, including null, throws a
        // RuntimeException that shows the tag found.
        if (!"layout/row_media_panel_local_file_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowMediaPanelLocalFileBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
