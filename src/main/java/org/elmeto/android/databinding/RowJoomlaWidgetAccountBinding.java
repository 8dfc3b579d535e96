/*
 * Binds an account row layout that shows a JoomlaUser's URL and user name, taken from getJoomlaUrl
 * and getJoomlaUser, in two TextViews. The inflate and bind factories create the binding over a
 * view tree, and the constructor maps the views and requests a full first pass. setUser and
 * setVariable store the user and OR bit 0x1 into mDirtyFlags, and invalidateAll writes 0x2.
 * executeBindings takes and clears those bits under the instance lock and writes both texts when
 * either bit is set. mDirtyFlags is the only state the setters and the binding pass share.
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
public class RowJoomlaWidgetAccountBinding extends ViewDataBinding {

    /**
     * No included layouts, so null is handed to mapBindings.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The text container has no binding expression; mapping its id to slot 3 lets it be
        // exposed as a field.
        sViewsWithIds.put(R.id.item_layout_text_1, 3);
    }
    // views
    @NonNull
    public final LinearLayout itemLayoutText1;
    @NonNull
    public final TextView joomlaUrl;
    @NonNull
    public final TextView joomlaUser;
    @NonNull
    private final RelativeLayout mboundView0;
    // variables
    @Nullable
    private JoomlaUser mUser;

    // runtime
    private long mDirtyFlags = -1;

    public RowJoomlaWidgetAccountBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable fields are tracked, so onFieldChange never has work and later
        // changes inside the user object are not shown until setUser is called again.
        super(bindingComponent, root, 0);
        // Fills a 4-slot array: slot 0 is the root RelativeLayout, slots 1 and 2 are the bound
        // text views, and slot 3 is the id-mapped container.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.itemLayoutText1 = (LinearLayout) bindings[3];
        this.joomlaUrl = (TextView) bindings[2];
        // Tags on the bound views and the root are cleared to null after mapping.
        this.joomlaUrl.setTag(null);
        this.joomlaUser = (TextView) bindings[1];
        this.joomlaUser.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests a full first pass, so both texts are set even if no user is ever supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment drops any pending 0x1 bit, but 0x2 is inside the 0x3 mask, so both
            // texts are rewritten anyway.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass zeroes the flags, and again after each
            // setUser.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 87 is accepted, and its value must be a JoomlaUser or the cast throws;
        // any other id returns false so the caller knows it was not stored.
        if (87 == variableId) {
            setUser((JoomlaUser) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setUser(@Nullable JoomlaUser User) {
        // The user is written before the bit is set, so a pass that sees 0x1 reads the new value;
        // null is allowed and blanks both texts.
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
            // Zeroing the flags in the same locked step as reading them means a setUser during the
            // pass sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        JoomlaUser User = mUser;
        java.lang.String UserJoomlaUrl = null;
        java.lang.String UserJoomlaUser = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // This row reads getJoomlaUrl and getJoomlaUser; a null user leaves both strings
                // null, so both TextViews get null text.
                if (User != null) {
                    // read user.joomlaUrl
                    UserJoomlaUrl = User.getJoomlaUrl();
                    // read user.joomlaUser
                    UserJoomlaUser = User.getJoomlaUser();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.joomlaUrl, UserJoomlaUrl);
            TextViewBindingAdapter.setText(this.joomlaUser, UserJoomlaUser);
        }
    }
    @NonNull
    public static RowJoomlaWidgetAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowJoomlaWidgetAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (RowJoomlaWidgetAccountBinding)DataBindingUtil.<RowJoomlaWidgetAccountBinding>inflate(inflater, org.elmeto.android.R.layout.row_joomla_widget_account, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RowJoomlaWidgetAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowJoomlaWidgetAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes the result through bind, so the root tag check
        // applies here too.
        return bind(inflater.inflate(org.elmeto.android.R.layout.row_joomla_widget_account, null, false), bindingComponent);
    }
    @NonNull
    public static RowJoomlaWidgetAccountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowJoomlaWidgetAccountBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not inflated from row_joomla_widget_account fails this check, and the exception
        // message includes the tag found.
        if (!"layout/row_joomla_widget_account_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowJoomlaWidgetAccountBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
        flag mapping end*/
}
