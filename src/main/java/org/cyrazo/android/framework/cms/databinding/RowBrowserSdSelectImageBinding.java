/*
 * Binds one BaseMedia to an image row. Its title and formatted size fill two text views, and its
 * icon id and thumbnail URL decide which of the icon, thumbnail and secondary-action areas stay
 * visible. The secondary action only appears where no icon is shown. setMedia and setVariable
 * store the value, set a dirty bit and request a rebind. executeBindings snapshots and clears the
 * bits under the instance lock, derives the values and applies them. The static inflate overloads
 * create the row view, and bind checks its root tag before building the binding.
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

public class RowBrowserSdSelectImageBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 8 and 9 of the bindings array receive these two views by id, since no binding tag
        // marks them in the layout.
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
     * Bit 0x1 records a new media value and bit 0x2 a full invalidation; the initial -1 is
     * overwritten with 0x2 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public RowBrowserSdSelectImageBinding(@NonNull DataBindingComponent bindingComponent,
                                          @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots: eight views reached through binding tags plus the two looked up through
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.filename = (TextView) bindings[6];
        // These fixed tags take the place of the binding tags that mapBindings has already read;
        // views not needing one are cleared to null.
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
        // The root is tagged with this binding, and invalidateAll schedules a first bind that
        // fills the row from a null media.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Setting 0x2 alone passes the 0x3 mask, so every view is recomputed on the next
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The result stays true from any setMedia or invalidateAll until executeBindings
            // zeroes the flags.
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
            // A non-BaseMedia object throws ClassCastException in this cast; an unknown id returns
            // false instead of failing.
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
            // Setting the bit under the same lock that executeBindings uses for its snapshot keeps
            // a change made during a bind for the following pass.
            mDirtyFlags |= 0x1L;
        }
        // Property callbacks hear of the change before requestRebind schedules executeBindings.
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
            // The flags are copied and zeroed together, so later changes mark them anew instead of
            // being cleared by this pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        BaseMedia media = mMedia;
        // field variables
        int mediaIconVisiblity = 0;
        String mediaTitle = null;
        int mediaThumbUrlVisiblity = 0;
        int mediaSecondaryActionVisiblity = 0;
        String mediaSizeLongToHumanSize = null;
        int mediaIcon = 0;
        String mediaThumbUrl = null;
        long mediaSize = 0L;

        boolean anothertemp = false;

        if ((dirtyFlags & 0x3L) != 0) {
            // Null media leaves title null, size 0, icon 0 and thumbnail null, so the secondary
            // action is shown and the icon and thumbnail areas are removed.
            if (media != null) {
                // Media.getSize()
                mediaSize = media.getSize();
                // Media.getTitle()
                mediaTitle = media.getTitle();
                // Media.getIcon()
                mediaIcon = media.getIcon();
                // Media.getThumbUrl()
                mediaThumbUrl = media.getThumbUrl();
            }

            // secondary action is shown only when there is no icon
            anothertemp = mediaIcon == 0;
            // 0 and 8 are View.VISIBLE and View.GONE: icon id 0 gives 0, while an id such as 7
            // gives 8.
            mediaSecondaryActionVisiblity = anothertemp ? 0 : 8;

            anothertemp = mediaIcon > 0;
            // The two icon tests split on 0, so a negative id passes neither and removes both the
            // icon container and the secondary action.
            mediaIconVisiblity = anothertemp ? 0 : 8;

            anothertemp = (mediaThumbUrl) != null;
            // Only a null URL removes the thumbnail area; any non-null string, even an empty one,
            // keeps it visible.
            mediaThumbUrlVisiblity = anothertemp ? 0 : 8;

            // The size is formatted even when media is null, in which case the count passed is 0.
            mediaSizeLongToHumanSize = Util.FS.humanReadableByteCount(mediaSize, true);
        }

        // Views change only when the snapshot holds the media bit or the invalidation bit.
        if ((dirtyFlags & 0x3L) != 0) {
            // setting title to view.id=filename(android.TextView)
            TextViewBindingAdapter.setText(this.filename, mediaTitle);
            // setting size to view.id=filesize(android.TextView)
            TextViewBindingAdapter.setText(this.filesize, mediaSizeLongToHumanSize);
            // setting mediaSecondaryActionVisiblity to view.id=listSecondaryAction(android.RelativeLayout)
            this.listSecondaryAction.setVisibility(mediaSecondaryActionVisiblity);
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
    @NonNull
    public static RowBrowserSdSelectImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Overloads without a component use DataBindingUtil.getDefaultComponent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowBrowserSdSelectImageBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated without a parent and passed through bind, so its root tag is
        // checked before the binding is built.
        return bind(inflater.inflate(org.elmeto.android.R.layout.row_browser_sd_select_image, null, false), bindingComponent);
    }
    @NonNull
    public static RowBrowserSdSelectImageBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root,
                                                 boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowBrowserSdSelectImageBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root,
                                                 boolean attachToRoot,
                                                 @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate builds the binding for this layout, so the result is only cast
        // here.
        return (RowBrowserSdSelectImageBinding)DataBindingUtil.inflate(inflater, org.elmeto.android.R.layout.row_browser_sd_select_image, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RowBrowserSdSelectImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowBrowserSdSelectImageBinding bind(@NonNull View view,
                                              @Nullable DataBindingComponent bindingComponent) {
        // Any root whose tag is not "layout/row_browser_sd_select_image_0", including a null tag,
        // raises a RuntimeException showing the tag found.
        if (!"layout/row_browser_sd_select_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowBrowserSdSelectImageBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 observed fields passed to super, no field change is tracked and false is always
        // returned.
        return false;
    }
}
