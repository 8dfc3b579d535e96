/*
 * Binds one Article row of a list layout to three variables (an access map, a category map and the
 * article) and tracks which of them changed in a bitmask. Each setter stores its value, sets its
 * dirty bit and asks for a rebind. executeBindings later takes and clears the mask, then rewrites
 * only the views whose inputs are dirty. The access and path texts are looked up in the two maps
 * by the article's access and category ids, while id, title and state icon come from the article
 * alone. The static inflate and bind methods build instances from the layout after checking its
 * root tag.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;

import org.elmeto.android.R;
import org.cyrazo.android.framework.cms.model.cms.joomla.Article;
import org.cyrazo.android.framework.view.adapter.BaseRecyclerOrderingAdapter;

public class RowJoomlaArticleFrontpageBinding extends ViewDataBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Views reached only by Android id get slots 6 to 8 in the bindings array; slots 0 to 5 hold
    // the root and the views with expressions, so the size 9 passed to mapBindings must cover slot
    // 8.
    sViewsWithIds.put(R.id.drag_handle_view, 6);
    sViewsWithIds.put(R.id.icon, 7);
    sViewsWithIds.put(R.id.item_list__wrap_text_three_line, 8);
  }
  // views
  @NonNull
  public final TextView access;
  @NonNull
  public final RelativeLayout dragHandleView;
  @NonNull
  public final ImageView icon;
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
  private HashMap<Integer, String> mAccessMap;
  @Nullable
  private HashMap<Integer, String> mCategoryMap;
  @Nullable
  private Article mArticle;
  /**
   * Bit 0x1 marks accessMap, 0x2 categoryMap, 0x4 article and 0x8 a full invalidation; the
   * starting value of -1 is replaced by 0x8 when the constructor calls invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public RowJoomlaArticleFrontpageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
    this.access = (TextView) bindings[5];
    // Each bound view's tag is replaced with a plain name once mapBindings has read it, and the
    // root layout's tag is cleared before setRootTag attaches this binding to the root.
    this.access.setTag("access");
    this.dragHandleView = (RelativeLayout) bindings[6];
    this.icon = (ImageView) bindings[7];
    this.id = (TextView) bindings[4];
    this.id.setTag("id");
    this.itemListWrapTextThreeLine = (LinearLayout) bindings[8];
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.path = (TextView) bindings[3];
    this.path.setTag("alias");
    this.state = (ImageView) bindings[1];
    this.state.setTag("state");
    this.title = (TextView) bindings[2];
    this.title.setTag("title");
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs: 0x8 alone matches all three masks in executeBindings (0xd, 0xc
        // and 0xe), so every view is rewritten from the current fields.
        mDirtyFlags = 0x8L;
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
    // Unknown ids return false and change nothing; a known id given a value of the wrong type
    // fails in the cast with a ClassCastException.
    boolean variableSet = true;
    // 6: accessMap, 24: categoryMap, 11: article
    if (6 == variableId) {
      setAccessMap((HashMap<Integer, String>) variable);
    }
    else if (24 == variableId) {
      setCategoryMap((HashMap<Integer, String>) variable);
    }
    else if (11 == variableId) {
      setArticle((Article) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setAccessMap(@Nullable HashMap<Integer, String> AccessMap) {
    this.mAccessMap = AccessMap;
    synchronized(this) {
      // The bit is set under the same lock executeBindings uses to read and zero the mask, so a
      // change made during a pass is not lost.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }
  @Nullable
  public HashMap<Integer, String> getAccessMap() {
    return mAccessMap;
  }
  public void setCategoryMap(@Nullable HashMap<Integer, String> CategoryMap) {
    this.mCategoryMap = CategoryMap;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(24);
    super.requestRebind();
  }
  @Nullable
  public HashMap<Integer, String> getCategoryMap() {
    return mCategoryMap;
  }
  public void setArticle(@Nullable Article Article) {
    this.mArticle = Article;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }
  @Nullable
  public Article getArticle() {
    return mArticle;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (the super constructor gets 0), so field change
    // callbacks never cause a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshots and zeroes the mask in one locked step; a setter called while bindings run sets
      // fresh bits and gets its own later pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    HashMap<Integer, String> accessMap = mAccessMap;
    HashMap<Integer, String> categoryMap = mCategoryMap;
    java.lang.String articleAccessCell = null;
    java.lang.String articleTitle = null;
    java.lang.String articleIdCell = null;
    java.lang.String articleCategoryIdCell = null;
    int articleStateDrawable = 0;
    Article article = mArticle;
    java.lang.Integer articleCategoryId = null;
    java.lang.Integer articleId = null;
    java.lang.Integer articleAccess = null;

      // 0xd is accessMap, article or invalidation. Example: calling only setCategoryMap gives
      // flags 0x2, so this block and the 0xc block are skipped and only the 0xe block recomputes
      // the path text.
      if ((dirtyFlags & 0xdL) != 0) {
              if (article != null) {
              // read article.access
              articleAccess = article.getAccess();
            }

              // read ((accessMap) != null) ? (accessMap.get(safeUnbox(article.access))) : (null)
              articleAccessCell = ((accessMap) != null) ? (accessMap.get(safeUnbox(articleAccess))) : (null);
      }
      // These depend on the article alone (0x4 or 0x8); with a null article the texts are set to
      // null and the icon gets 0.
      if ((dirtyFlags & 0xcL) != 0) {
              if (article != null) {
              // read article.title
              articleTitle = article.getTitle();
              // read article.id
              articleId = article.getId();
              // read article.stateDrawable
              articleStateDrawable = article.getStateDrawable();
            }

              // read ((id) != null) ? (id.toString()) : (null)
              articleIdCell = ((articleId) != null) ? (articleId.toString()) : (null);
      }
      // The path view shows the categoryMap value for the article's category id; safeUnbox turns a
      // null id into 0, so a null article still looks up key 0 in a non-null map.
      if ((dirtyFlags & 0xeL) != 0) {
              if (article != null) {
              // read article.categoryId
              articleCategoryId = article.getCategoryId();
            }

              // read ((categoryMap) != null) ? (categoryMap.get(safeUnbox(article.categoryId))) : (null)
              articleCategoryIdCell = ((categoryMap) != null) ? (categoryMap.get(safeUnbox(articleCategoryId))) : (null);
      }
      // Views are written with the same masks as the reads, so no view is set from a value whose
      // computation was skipped.
      if ((dirtyFlags & 0xdL) != 0) {
          TextViewBindingAdapter.setText(this.access, articleAccessCell);
      }
      if ((dirtyFlags & 0xcL) != 0) {
          TextViewBindingAdapter.setText(this.id, articleIdCell);
          BaseRecyclerOrderingAdapter.setImageResource(this.state, articleStateDrawable);
          TextViewBindingAdapter.setText(this.title, articleTitle);
      }
      if ((dirtyFlags & 0xeL) != 0) {
          TextViewBindingAdapter.setText(this.path, articleCategoryIdCell);
      }
  }
  @NonNull
  public static RowJoomlaArticleFrontpageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static RowJoomlaArticleFrontpageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (RowJoomlaArticleFrontpageBinding)DataBindingUtil.<RowJoomlaArticleFrontpageBinding>inflate(inflater, R.layout.row_joomla_article_frontpage, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static RowJoomlaArticleFrontpageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static RowJoomlaArticleFrontpageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent, then goes through bind so the root tag check still applies.
    return bind(inflater.inflate(R.layout.row_joomla_article_frontpage, null, false), bindingComponent);
  }
  @NonNull
  public static RowJoomlaArticleFrontpageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static RowJoomlaArticleFrontpageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The root tag names this layout; a view from any other layout throws here.
    if (!"layout/row_joomla_article_frontpage_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new RowJoomlaArticleFrontpageBinding(bindingComponent, view);
  }
}
