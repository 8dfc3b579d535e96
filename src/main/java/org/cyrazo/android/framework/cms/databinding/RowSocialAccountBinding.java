/*
 * Binds one SocialAccount into a list row: the provider icon image, the username text and the
 * visibility of the secondary-action container. Setting the account or invalidating only records
 * dirty bits and requests a rebind. executeBindings later takes and clears those bits and pushes
 * the values into the views. The static inflate and bind factories build the binding from the row
 * layout, and bind accepts only a root view that carries that layout's tag.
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
import org.cyrazo.android.framework.cms.model.social.SocialAccount;
import org.cyrazo.android.framework.view.adapter.BaseRecyclerOrderingAdapter;

public class RowSocialAccountBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 1 means the account changed and bit 2 means a full invalidate. The starting value of -1
     * is replaced with 2 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final RelativeLayout iconContainer;
    @NonNull
    public final LinearLayout itemListWrapTextTwoLine;
    @NonNull
    public final RelativeLayout listSecondaryAction;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @Nullable
    private SocialAccount mSocial;
    @NonNull
    public final TextView username;

    static {
        sViewsWithIds.put(R.id.iconContainer, 4);
        sViewsWithIds.put(R.id.item_list__wrap_text_two_line, 5);
    }

    public RowSocialAccountBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: 0 to 3 hold the tagged bound views, and 4 and 5 hold the id-only views listed
        // in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.iconContainer = (RelativeLayout) bindings[4];
        this.itemListWrapTextTwoLine = (LinearLayout) bindings[5];
        this.listSecondaryAction = (RelativeLayout) bindings[2];
        // The tags used to locate bound views are cleared after mapping, but username gets the tag
        // "name" instead.
        this.listSecondaryAction.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.username = (TextView) bindings[3];
        this.username.setTag("name");
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills the views even before
        // setSocial is called.
        invalidateAll();
    }

    @Override // android.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with bit 2, which the mask 3 in executeBindings treats as
            // a reason to rebind every view.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit, whether set by setSocial or invalidateAll, means the views lag
            // behind the data.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // android.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 71, the same id setSocial reports through notifyPropertyChanged, is
        // accepted. Any other id returns false without touching state, and the cast throws if the
        // value is not a SocialAccount.
        if (71 == variableId) {
            setSocial((SocialAccount) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSocial(@Nullable SocialAccount Social) {
        // The field is written before the dirty bit is set under the lock, so the pass that
        // requestRebind triggers reads the new account.
        this.mSocial = Social;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }

    @Nullable
    public SocialAccount getSocial() {
        return this.mSocial;
    }

    @Override // android.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        String usernameJavaLangString;
        int socialProviderIconGoogleViewINVISIBLEViewGONE = 0;
        // Flags are copied and cleared together under the lock. A setSocial that arrives during
        // binding therefore sets a fresh bit and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SocialAccount social = this.mSocial;
        int androidResId = 0;
        // Mask 3 covers both setSocial (bit 1) and invalidateAll (bit 2). When neither bit is set,
        // no view is touched.
        if ((dirtyFlags & 3) != 0) {
            boolean socialProviderIsGoogle = false;
            if (social != null) {
                socialProviderIsGoogle = social.isGoogleAccount();
                androidResId = social.getDrawable();
                usernameJavaLangString = social.getUsername();
            } else {
                usernameJavaLangString = null;
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags = socialProviderIsGoogle ? dirtyFlags | 8 : dirtyFlags | 4;
            }
            // These are Android visibility codes. A Google account gives 4 (INVISIBLE), which
            // hides the secondary action but keeps its space; any other account gives 0 (VISIBLE).
            socialProviderIconGoogleViewINVISIBLEViewGONE = socialProviderIsGoogle ? 4 : 0;
        } else {
            usernameJavaLangString = null;
        }
        if ((dirtyFlags & 3) != 0) {
            this.listSecondaryAction.setVisibility(socialProviderIconGoogleViewINVISIBLEViewGONE);
            // With a null account these calls receive resource id 0 and null text, and the
            // secondary action is made visible.
            BaseRecyclerOrderingAdapter.setImageResource(this.mboundView1, androidResId);
            TextViewBindingAdapter.setText(this.username, usernameJavaLangString);
        }
    }

    @NonNull
    public static RowSocialAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowSocialAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (RowSocialAccountBinding) DataBindingUtil.inflate(inflater, org.elmeto.android.R.layout.row_social_account, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowSocialAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowSocialAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then goes through bind, so the tag
        // check still applies.
        return bind(inflater.inflate(org.elmeto.android.R.layout.row_social_account, null, false), bindingComponent);
    }

    @NonNull
    public static RowSocialAccountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowSocialAccountBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root view tagged as this layout is accepted. Any other tag, or none, throws a
        // RuntimeException that reports the tag.
        if ("layout/row_social_account_0".equals(view.getTag())) {
            return new RowSocialAccountBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override // android.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
