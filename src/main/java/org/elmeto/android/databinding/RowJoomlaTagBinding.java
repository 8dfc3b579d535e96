/*
 * Binds a tag row layout: a JTag's title, date, path, id and state icon go into the row's views,
 * and its access level is looked up in a map to fill the access text. Two variables feed the pass
 * through mDirtyFlags: setAccessMap sets bit 0x1, setTag sets bit 0x2, and invalidateAll writes
 * bit 0x4. executeBindings clears the bits under the instance lock and recomputes only what they
 * cover. Any bit refreshes the access text, while only 0x2 or 0x4 re-reads and rewrites the tag's
 * other fields. The static inflate and bind factories check the layout and build the instance.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import org.elmeto.android.R;
import org.cyrazo.android.framework.cms.model.cms.joomla.JTag;
import org.cyrazo.android.framework.view.adapter.BaseRecyclerOrderingAdapter;

/**
 * Covers the unchecked cast of the variable object to HashMap in setVariable.
 */
@SuppressWarnings("unchecked")
public class RowJoomlaTagBinding extends ViewDataBinding {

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
        // The wrapping text container has no binding expression; its id is mapped to slot 7 so it
        // is still exposed as a field.
        sViewsWithIds.put(R.id.item_list__wrap_text_three_line, 7);
    }
    // views
    @NonNull
    public final TextView access;
    @NonNull
    public final TextView data;
    @NonNull
    public final TextView id;
    @NonNull
    public final LinearLayout itemListWrapTextThreeLine;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView path;
    @NonNull
    public final ImageView state;
    @NonNull
    public final TextView title;
    // variables
    @Nullable
    private HashMap<java.lang.Integer,java.lang.String> mAccessMap;
    @Nullable
    private JTag mTag;

    // runtime
    private long mDirtyFlags = -1;

    public RowJoomlaTagBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable fields are tracked, so onFieldChange has nothing to do and
        // changes inside the map or tag are not seen until a setter is called again.
        super(bindingComponent, root, 0);
        // Fills an 8-slot array: slot 0 is the root, slots 1 to 6 are the bound views (title,
        // date, state, path, id, access), and slot 7 comes from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.access = (TextView) bindings[6];
        this.access.setTag("access");
        this.data = (TextView) bindings[2];
        // Each bound view gets a fixed string tag after mapping, readable through View.getTag; the
        // date view's tag is "formatDate", not the field name.
        this.data.setTag("formatDate");
        this.id = (TextView) bindings[5];
        this.id.setTag("id");
        this.itemListWrapTextThreeLine = (LinearLayout) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.path = (TextView) bindings[4];
        this.path.setTag("path");
        this.state = (ImageView) bindings[3];
        this.state.setTag("state");
        this.title = (TextView) bindings[1];
        this.title.setTag("title");
        setRootTag(root);
        // Requests a full first pass, so every view is set even if neither variable is ever
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Writing 0x4 alone is enough: it falls inside both masks 0x7 and 0x6, so every view
            // is rewritten.
            mDirtyFlags = 0x4L;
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
        // Accepts id 6 for the access map and id 79 for the tag; any other id returns false. A
        // value of the wrong type makes the cast throw.
        if (6 == variableId) {
            setAccessMap((HashMap<java.lang.Integer,java.lang.String>) variable);
        }
        else if (79 == variableId) {
            setTag((JTag) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setAccessMap(@Nullable HashMap<java.lang.Integer,java.lang.String> AccessMap) {
        // Only bit 0x1 is set, so the next pass rewrites the access text but leaves title, date,
        // path, id and icon as they are.
        this.mAccessMap = AccessMap;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Nullable
    public HashMap<java.lang.Integer,java.lang.String> getAccessMap() {
        return mAccessMap;
    }
    /**
     * This only stores a JTag for binding; getTag likewise returns that JTag.
     */
    public void setTag(@Nullable JTag Tag) {
        // Bit 0x2 lies in both masks, so a new tag rewrites every view, including the access text,
        // whose lookup depends on the tag's access value.
        this.mTag = Tag;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(79);
        super.requestRebind();
    }
    @Nullable
    public JTag getTag() {
        return mTag;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means that a setter running during this
            // pass sets a fresh bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tagDate = null;
        java.lang.String accessValue = null;
        HashMap<java.lang.Integer,java.lang.String> accessMap = mAccessMap;
        java.lang.String tagTitle = null;
        int tagState = 0;
        JTag tag = mTag;
        java.lang.String tagPath = null;
        java.lang.Integer tagId = null;
        java.lang.String tagIdToString = null;
        java.lang.Integer tagAccess = null;
        int tagAccessToInt = 0;

        if ((dirtyFlags & 0x7L) != 0) {

            // Skipped when only the access map changed (flags 0x1 & 0x6 == 0), so the tag's
            // display fields are neither re-read nor rewritten.
            if ((dirtyFlags & 0x6L) != 0) {

                if (tag != null) {
                    // read tag.date
                    tagDate = tag.getDate();
                    // read tag.id
                    tagId = tag.getId();
                    // read tag.title
                    tagTitle = tag.getTitle();
                    // read tag.path
                    tagPath = tag.getPath();
                    // read tag.stateDrawable
                    tagState = tag.getStateDrawable();
                }


                // The id is stored as an Integer and converted to text; a null tag or a null id
                // leaves the id text null.
                if (tagId != null) {
                    // read tag.id.toString()
                    tagIdToString = tagId.toString();
                }
            }
            // The access value is read on every pass that reaches this block, even when only the
            // map changed, because the lookup needs it.
            if (tag != null) {
                // read tag.access
                tagAccess = tag.getAccess();
            }
            // A null tag or a null access leaves tagAccessToInt at 0, so the map is then queried
            // with key 0.
            if(tagAccess!= null) {
                // read tag.access.toInt()
                tagAccessToInt = tagAccess;
            }
                // With a null map the access text is null. Otherwise the int is boxed back to
                // Integer for the lookup, e.g. access 2 with the map {2="Public"} yields "Public",
                // and a missing key yields null.
                if(accessMap != null) {
                    // read accessMap.get(tag.access.toInt())
                    accessValue = accessMap.get(tagAccessToInt);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.access, accessValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.data, tagDate);
            TextViewBindingAdapter.setText(this.id, tagIdToString);
            TextViewBindingAdapter.setText(this.path, tagPath);
            // The icon comes from the tag's state drawable value; with a null tag 0 is passed to
            // setImageResource.
            BaseRecyclerOrderingAdapter.setImageResource(this.state, tagState);
            TextViewBindingAdapter.setText(this.title, tagTitle);
        }
    }
    @NonNull
    public static RowJoomlaTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowJoomlaTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (RowJoomlaTagBinding)DataBindingUtil.<RowJoomlaTagBinding>inflate(inflater, org.elmeto.android.R.layout.row_joomla_tag, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RowJoomlaTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowJoomlaTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then calls bind, so the root tag check applies here too.
        return bind(inflater.inflate(org.elmeto.android.R.layout.row_joomla_tag, null, false), bindingComponent);
    }
    @NonNull
    public static RowJoomlaTagBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowJoomlaTagBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose root tag is not the one for row_joomla_tag is rejected with a
        // RuntimeException that includes the tag actually found.
        if (!"layout/row_joomla_tag_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowJoomlaTagBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): accessMap
        flag 1 (0x2L): tag
        flag 2 (0x4L): null
        flag mapping end*/
}
