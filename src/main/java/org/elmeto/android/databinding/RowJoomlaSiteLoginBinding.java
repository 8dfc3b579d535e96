/*
 * Binds a login row layout that shows a JoomlaUser's clean URL and username in two tagged
 * TextViews, and updates them when the user changes. The inflate and bind factories create an
 * instance over an inflated tree, and the constructor maps the views and requests a full first
 * pass. setUser and setVariable record the user and OR bit 0x1 into mDirtyFlags, while
 * invalidateAll writes bit 0x2. executeBindings clears those bits under the instance lock and
 * writes the user's strings into the views. The bits are the only state shared between the setters
 * and the binding pass.
 */
package org.elmeto.android.databinding;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.elmeto.android.R;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;

@SuppressWarnings("unchecked")
public class RowJoomlaSiteLoginBinding extends ViewDataBinding {

    /**
     * No included layouts, so null is handed to mapBindings.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The icon container and the text container have no binding expressions; their ids are
        // mapped to slots 3 and 4 so they can still be exposed as fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_layout_icon_1, 3);
        sViewsWithIds.put(R.id.item_layout_text_1, 4);
    }
    // views
    @NonNull
    public final RelativeLayout itemLayoutIcon1;
    @NonNull
    public final LinearLayout itemLayoutText1;
    @NonNull
    public final TextView joomlaUrl;
    @NonNull
    public final TextView joomlaUser;
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    @Nullable
    private JoomlaUser mUser;

    // runtime
    private long mDirtyFlags = -1;

    public RowJoomlaSiteLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable fields are tracked, so onFieldChange never has work to do.
        super(bindingComponent, root, 0);
        // Fills a 5-slot array: slot 0 is the root LinearLayout, slots 1 and 2 are the bound text
        // views, and slots 3 and 4 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.itemLayoutIcon1 = (RelativeLayout) bindings[3];
        this.itemLayoutText1 = (LinearLayout) bindings[4];
        this.joomlaUrl = (TextView) bindings[2];
        // After mapping, the two text views get the fixed string tags "joomlaUrl" and
        // "joomlaUser", which View.getTag returns from then on, while the root's tag is cleared to
        // null.
        this.joomlaUrl.setTag("joomlaUrl");
        this.joomlaUser = (TextView) bindings[1];
        this.joomlaUser.setTag("joomlaUser");
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests a full first pass, so the views are filled (or emptied) even without a setUser
        // call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites any pending bits with 0x2; executeBindings checks 0x3, so both texts are
            // still rewritten.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until a pass zeroes the flags, and again after each
            // setter call.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 87, and its value must be a JoomlaUser or the cast throws; any
        // other id returns false, meaning the variable was not stored.
        if (87 == variableId) {
            setUser((JoomlaUser) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setUser(@Nullable JoomlaUser User) {
        // Storing the user before setting the bit ensures a pass that sees 0x1 reads the new
        // value; passing null is allowed and blanks both texts.
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }
    @Nullable
    public JoomlaUser getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step means a setter racing with this pass
            // marks a new bit and triggers another pass, rather than having its change dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        JoomlaUser User = mUser;
        java.lang.String UserCleanUrl = null;
        java.lang.String UserUsername = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null user leaves both strings null, so both TextViews end up with null text.
                if (User != null) {
                    // read user.cleanUrl
                    UserCleanUrl = User.getCleanUrl();
                    // read user.username
                    UserUsername = User.getUsername();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.joomlaUrl, UserCleanUrl);
            TextViewBindingAdapter.setText(this.joomlaUser, UserUsername);
        }
    }
    @NonNull
    public static RowJoomlaSiteLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowJoomlaSiteLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (RowJoomlaSiteLoginBinding)DataBindingUtil.<RowJoomlaSiteLoginBinding>inflate(inflater, org.elmeto.android.R.layout.row_joomla_site_login, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RowJoomlaSiteLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowJoomlaSiteLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and passes the result through bind, so the root tag check runs
        // here too.
        return bind(inflater.inflate(org.elmeto.android.R.layout.row_joomla_site_login, null, false), bindingComponent);
    }
    @NonNull
    public static RowJoomlaSiteLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowJoomlaSiteLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not inflated from row_joomla_site_login fails this root tag check, and the
        // exception message includes the tag actually found.
        if (!"layout/row_joomla_site_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowJoomlaSiteLoginBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
        flag mapping end*/
}
