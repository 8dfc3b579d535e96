/*
 * Binds one BaseMedia to an account row of a media browser and writes only the media's title into
 * the filename text view. setMedia stores the item, sets dirty bit 0x1 and requests a rebind.
 * executeBindings swaps the dirty bits out under the lock and, if any are set, pushes the title.
 * The icon, the icon container and the text wrapper are exposed as fields but receive no values in
 * this class. The inflate and bind factories build instances after checking the root view's tag.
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

public class RowBrowserPicasaAccountBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These three views have ids but no binding tag, so they take slots 2 to 4, after the root
        // and the filename.
        sViewsWithIds.put(R.id.list_icon_container, 2);
        sViewsWithIds.put(R.id.icon, 3);
        sViewsWithIds.put(R.id.item_list__wrap_text_two_line, 4);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.TextView filename;
    @android.support.annotation.NonNull
    public final android.widget.ImageView icon;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout itemListWrapTextTwoLine;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout listIconContainer;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private org.cyrazo.android.framework.cms.model.media.BaseMedia mMedia;

    public RowBrowserPicasaAccountBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills five slots: 0 is the root, 1 is the filename, and 2 to 4 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.filename = (android.widget.TextView) bindings[1];
        // mapBindings has already read the binding tags, so the filename's tag is replaced with a
        // literal and the root's tag is cleared.
        this.filename.setTag("name");
        this.icon = (android.widget.ImageView) bindings[3];
        this.itemListWrapTextTwoLine = (android.widget.LinearLayout) bindings[4];
        this.listIconContainer = (android.widget.RelativeLayout) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is covered by the 0x3 mask in executeBindings, so a full invalidate
                // rewrites the title.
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
        // Only id 51 is recognised; any other id returns false, and a value of the wrong type for
        // id 51 fails the cast.
        if (51 == variableId) {
            setMedia((org.cyrazo.android.framework.cms.model.media.BaseMedia) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null media is allowed and makes the next pass write a null title.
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
        // Taking and clearing the flags under the lock lets a concurrent setMedia call schedule
        // another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mediaTitle = null;
        org.cyrazo.android.framework.cms.model.media.BaseMedia media = mMedia;

        // Both a media change and a full invalidate reach this branch; with a null media the title
        // stays null.
        if ((dirtyFlags & 0x3L) != 0) {
                if(media != null) {
                    // read media.getTitle()
                    mediaTitle = media.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.filename, mediaTitle);
        }
    }

    @NonNull
    public static RowBrowserPicasaAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowBrowserPicasaAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (RowBrowserPicasaAccountBinding) DataBindingUtil.inflate(inflater, org.elmeto.android.R.layout.row_browser_picasa_account, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowBrowserPicasaAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowBrowserPicasaAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(org.elmeto.android.R.layout.row_browser_picasa_account, null, false), bindingComponent);
    }

    @NonNull
    public static RowBrowserPicasaAccountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowBrowserPicasaAccountBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view inflated from another layout and reports the tag that was found.
        if (!"layout/row_browser_picasa_account_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowBrowserPicasaAccountBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Media
        flag 1 (0x2L): null
        flag mapping end*/
}
