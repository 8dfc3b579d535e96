/*
 * Binds one BaseMedia to a square media tile. The thumbnail URL is loaded into one image view, the
 * icon resource id into another, and the title into a text view, with no visibility logic between
 * them. setMedia and setVariable store the value, set a dirty bit and request a rebind.
 * executeBindings snapshots and clears the bits under the instance lock and then applies the three
 * values. The static inflate overloads create the tile, and bind accepts a root only if its tag
 * names this layout.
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
import android.widget.TextView;

import org.elmeto.android.R;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.view.adapter.BaseRecyclerBinding;
import org.cyrazo.android.framework.view.adapter.BaseRecyclerOrderingAdapter;
import org.cyrazo.android.framework.view.widget.SquareRelativeLayout;

public class RowMediaPanelIconBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final ImageView image;
    @NonNull
    public final ImageView mediaIcon;
    @NonNull
    public final SquareRelativeLayout root;
    @NonNull
    public final TextView title;
    // variables
    @Nullable
    private BaseMedia mMedia;

    /**
     * Bit 0x1 marks a new media value and bit 0x2 a full invalidation; the starting -1 is replaced
     * with 0x2 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public RowMediaPanelIconBinding(@NonNull DataBindingComponent bindingComponent,
                                    @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots, one for each bound view: root, image, title and mediaIcon in slots 0 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);
        this.mediaIcon = (ImageView) bindings[3];
        this.mediaIcon.setTag(null);
        // Each bound view's binding tag is cleared once mapBindings has found it.
        this.root = (SquareRelativeLayout) bindings[0];
        this.root.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        // The root is tagged with this binding, and invalidateAll schedules a first bind that
        // fills the tile from a null media.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x2 alone passes the 0x3 mask in executeBindings, so all three views are
                // recomputed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending stays true after any setMedia or invalidateAll until executeBindings zeroes
            // the flags.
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
            // Objects of another type throw ClassCastException here; other ids return false.
            setMedia((BaseMedia) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMedia(@Nullable BaseMedia Media) {
        this.mMedia = Media;
        synchronized(this) {
            // The lock pairs with the snapshot in executeBindings, so a change made during a bind
            // survives for the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Property callbacks are notified before requestRebind schedules executeBindings.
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
        synchronized(this) {
            // Copying and zeroing together lets later setMedia calls mark the flags again without
            // being wiped by this pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        BaseMedia media = mMedia;
        // field variables
        int mediaIcon = 0;
        String mediaThumbUrl = null;
        String mediaTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // For null media the tile gets a null URL, icon id 0 and a null title.
            if (media != null) {
                // Media.getIcon()
                mediaIcon = media.getIcon();
                // Media.getThumbUrl()
                mediaThumbUrl = media.getThumbUrl();
                // Media.getTitle()
                mediaTitle = media.getTitle();
            }
        }
        // Views change only when the snapshot holds the media bit or the invalidation bit.
        if ((dirtyFlags & 0x3L) != 0) {
            // setting thumbUrl to view.id=image(android.ImageView)
            BaseRecyclerBinding.loadImage(this.image, mediaThumbUrl);
            // setting mediaIcon to view.id=mediaIcon(android.ImageView)
            BaseRecyclerOrderingAdapter.setImageResource(this.mediaIcon, mediaIcon);
            // setting title to view.id=title(android.TextView)
            TextViewBindingAdapter.setText(this.title, mediaTitle);
        }
    }
    @NonNull
    public static RowMediaPanelIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowMediaPanelIconBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable DataBindingComponent bindingComponent) {
        // Inflating without a parent and passing the view to bind runs it through the tag check.
        return bind(inflater.inflate(R.layout.row_media_panel_icon, null, false), bindingComponent);
    }
    @NonNull
    public static RowMediaPanelIconBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup root,
                                           boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowMediaPanelIconBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup root,
                                           boolean attachToRoot,
                                           @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate builds the binding for this layout, and the result is only cast.
        return (RowMediaPanelIconBinding)DataBindingUtil.inflate(inflater, R.layout.row_media_panel_icon, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RowMediaPanelIconBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowMediaPanelIconBinding bind(@NonNull View view,
                                        @Nullable DataBindingComponent bindingComponent) {
        // A root tagged other than "layout/row_media_panel_icon_0", or untagged, raises a
        // RuntimeException naming the tag found.
        if (!"layout/row_media_panel_icon_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowMediaPanelIconBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 observed fields given to super, no field change is tracked, so this always
        // returns false.
        return false;
    }
}
