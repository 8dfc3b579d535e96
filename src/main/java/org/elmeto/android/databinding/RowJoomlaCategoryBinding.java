/*
 * Binds one Category row of a list layout to two variables, the category and an access map,
 * tracking changes in a bitmask. Setters store the value, set a dirty bit and request a rebind.
 * executeBindings takes and clears the mask and rewrites only the affected views. Title, date,
 * path, id and state icon come from the category alone, while the access text is the map's value
 * for the category's access id. The static inflate and bind methods create instances after
 * checking the layout's root tag.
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
import org.cyrazo.android.framework.cms.model.cms.joomla.Category;
import org.cyrazo.android.framework.view.adapter.BaseRecyclerOrderingAdapter;

public class RowJoomlaCategoryBinding extends ViewDataBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Only the wrapper layout is reached by its Android id, at slot 7; slots 0 to 6 hold the root
    // and the six views with expressions, hence the array size 8 below.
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
  private Category mCategory;
  @Nullable
  private HashMap<Integer, String> mAccessMap;
  /**
   * Bit 0x1 marks category, 0x2 accessMap and 0x4 full invalidation; the -1 start is overwritten
   * with 0x4 by the constructor's invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public RowJoomlaCategoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
    this.access = (TextView) bindings[6];
    this.access.setTag("access");
    this.data = (TextView) bindings[2];
    // The view named data is tagged formatDate and shows category.getDate().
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
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 alone falls in both 0x7 and 0x5, so a full invalidation rewrites every view.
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
    // Returns false for ids other than 22 and 6, leaving state alone; a wrong value type for a
    // known id throws ClassCastException in the cast.
    boolean variableSet = true;
    // 22: category, 6: accessMap
    if (22 == variableId) {
      setCategory((Category) variable);
    }
    else if (6 == variableId) {
      setAccessMap((HashMap<Integer, String>) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setCategory(@Nullable Category Category) {
    this.mCategory = Category;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(22);
    super.requestRebind();
  }
  @Nullable
  public Category getCategory() {
    return mCategory;
  }
  public void setAccessMap(@Nullable HashMap<Integer, String> AccessMap) {
    this.mAccessMap = AccessMap;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }
  @Nullable
  public HashMap<Integer, String> getAccessMap() {
    return mAccessMap;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so this never requests a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and zeroing the mask under the lock lets setters called during the pass mark bits
      // for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String categoryFormatDate = null;
    java.lang.String categoryPath = null;
    java.lang.String categoryTitle = null;
    Category category = mCategory;
    java.lang.String categoryAccessCell = null;
    java.lang.Integer category_access = null;
    java.util.HashMap<java.lang.Integer,java.lang.String> accessMap = mAccessMap;
    java.lang.Integer category_id = null;
    java.lang.String categoryIdCell = null;
    int categoryStateDrawable = 0;

      // The outer 0x7 test covers any change because the access text depends on both variables;
      // the inner 0x5 test limits the other fields to category or invalidation changes. Example:
      // setAccessMap alone gives 0x2, so the category's own fields are not reread, but access is
      // looked up again and only the access view is written.
      if ((dirtyFlags & 0x7L) != 0) {
          if ((dirtyFlags & 0x5L) != 0) {
              if (category != null) {
              // read category.stateDrawable
              categoryStateDrawable = category.getStateDrawable();
              // read category.title
              categoryTitle = category.getTitle();
              // read category.id
              category_id = category.getId();
              // read category.date
              categoryFormatDate = category.getDate();
              // read category.path
              categoryPath = category.getPath();
            }

              // read ((id) != null) ? (id.toString()) : (null)
              categoryIdCell = ((category_id) != null) ? (category_id.toString()) : (null);
          }

              // A null category leaves category_access null, which safeUnbox turns into 0, so a
              // non-null map is still queried with key 0; a null map gives null text.
              if (category != null) {
              // read category.access
              category_access = category.getAccess();
            }

              // read ((accessMap) != null) ? (accessMap.get(safeUnbox(category.access))) : (null)
              categoryAccessCell = ((accessMap) != null) ? (accessMap.get(safeUnbox(category_access))) : (null);
      }
      if ((dirtyFlags & 0x7L) != 0) {
          TextViewBindingAdapter.setText(this.access, categoryAccessCell);
      }
      // These writes reuse the 0x5 mask, so on a pass where only the map changed the locals above
      // are still null and the views keep their text.
      if ((dirtyFlags & 0x5L) != 0) {
          TextViewBindingAdapter.setText(this.data, categoryFormatDate);
          TextViewBindingAdapter.setText(this.id, categoryIdCell);
          TextViewBindingAdapter.setText(this.path, categoryPath);
          BaseRecyclerOrderingAdapter.setImageResource(this.state, categoryStateDrawable);
          TextViewBindingAdapter.setText(this.title, categoryTitle);
      }
  }
  @NonNull
  public static RowJoomlaCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static RowJoomlaCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (RowJoomlaCategoryBinding)DataBindingUtil.<RowJoomlaCategoryBinding>inflate(inflater, R.layout.row_joomla_category, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static RowJoomlaCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static RowJoomlaCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, then binds, so the root tag check below still runs.
    return bind(inflater.inflate(R.layout.row_joomla_category, null, false), bindingComponent);
  }
  @NonNull
  public static RowJoomlaCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static RowJoomlaCategoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // A view whose root tag does not name this layout throws instead of being bound.
    if (!"layout/row_joomla_category_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new RowJoomlaCategoryBinding(bindingComponent, view);
  }
}
