/*
 * Binds a row layout that shows a JoomlaUser's clean URL and username in two TextViews, and
 * refreshes them whenever the user is replaced. The static inflate and bind factories build an
 * instance over a view tree. The constructor maps the views and marks everything dirty. setUser
 * and setVariable store the user and set a dirty bit, and a later executeBindings pass takes and
 * clears the bits under the instance lock, then copies the user's strings into the text views.
 * mDirtyFlags is the state shared by the setters and that pass: bit 0x1 means the user changed and
 * bit 0x2 means rebind everything.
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
public class RowJoomlaSiteBinding extends ViewDataBinding {

    /**
     * No included layouts, so null is handed to mapBindings.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a plain view id to binding slot 3, so that mapBindings also fills a slot for a view
        // that has no binding expression.
        sViewsWithIds = new SparseIntArray();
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

    public RowJoomlaSiteBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class that no observable fields are tracked, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // Fills a 4-slot array from the root's view tree: slots 0 to 2 hold the root and the two
        // bound text views, and slot 3 comes from the id in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.itemLayoutText1 = (LinearLayout) bindings[3];
        this.joomlaUrl = (TextView) bindings[2];
        // Once mapped, the bound views' tags are cleared to null.
        this.joomlaUrl.setTag(null);
        this.joomlaUser = (TextView) bindings[1];
        this.joomlaUser.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit and schedules the first pass, so the texts are filled (or
        // emptied) even if setUser is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment replaces any pending bits with 0x2; because executeBindings tests
            // 0x3, this still refreshes both texts.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, so this stays true from construction until the first
            // executeBindings pass zeroes the flags.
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
        // any other id returns false, so the caller knows nothing was stored.
        if (87 == variableId) {
            setUser((JoomlaUser) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setUser(@Nullable JoomlaUser User) {
        // The field is written before the bit is set, so a pass that sees bit 0x1 also sees the
        // new user; null is allowed and empties both texts.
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
            // Copying and zeroing the flags under the lock means a setUser that runs during the
            // pass sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        JoomlaUser User = mUser;
        java.lang.String UserCleanUrl = null;
        java.lang.String UserUsername = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null user both strings stay null, and both TextViews get null text.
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
    public static RowJoomlaSiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowJoomlaSiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (RowJoomlaSiteBinding)DataBindingUtil.<RowJoomlaSiteBinding>inflate(inflater, org.elmeto.android.R.layout.row_joomla_site, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RowJoomlaSiteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowJoomlaSiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind, so the root tag check applies here as
        // well.
        return bind(inflater.inflate(org.elmeto.android.R.layout.row_joomla_site, null, false), bindingComponent);
    }
    @NonNull
    public static RowJoomlaSiteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowJoomlaSiteBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose root tag is not the one for row_joomla_site is rejected with a
        // RuntimeException that shows the tag found.
        if (!"layout/row_joomla_site_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowJoomlaSiteBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
        flag mapping end*/
}
