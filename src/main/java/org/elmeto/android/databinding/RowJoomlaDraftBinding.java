/*
 * Binds one Article row of a draft list to a single variable, the article, with a two-bit dirty
 * mask. setArticle stores the article, marks it dirty and requests a rebind. executeBindings then
 * clears the mask and writes title, date, username, state icon and id text together, since every
 * view depends on the same variable. The static inflate and bind methods create instances after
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

import org.elmeto.android.R;
import org.cyrazo.android.framework.cms.model.cms.joomla.Article;
import org.cyrazo.android.framework.view.adapter.BaseRecyclerOrderingAdapter;

public class RowJoomlaDraftBinding extends ViewDataBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The wrapper layout and the view with id R.id.id get slots 6 and 7 by Android id only; slots
    // 0 to 5 hold the root and the bound views, hence the array size 8 below.
    sViewsWithIds.put(R.id.item_list__wrap_text_three_line, 6);
    sViewsWithIds.put(R.id.id, 7);
  }
  // views
  @NonNull
  public final TextView data;
  @NonNull
  public final TextView id;
  @NonNull
  public final LinearLayout itemListWrapTextThreeLine;
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView mboundView5;
  @NonNull
  public final ImageView state;
  @NonNull
  public final TextView title;
  @NonNull
  public final TextView username;
  // variables
  @Nullable
  private Article mArticle;
  /**
   * Bit 0x1 marks article and 0x2 a full invalidation; the -1 start is replaced by 0x2 when the
   * constructor calls invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public RowJoomlaDraftBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
    this.data = (TextView) bindings[2];
    this.data.setTag("formatDate");
    // The public id view keeps its tag and is never written by executeBindings; the article id
    // text goes to the private mboundView5, whose tag is cleared.
    this.id = (TextView) bindings[7];
    this.itemListWrapTextThreeLine = (LinearLayout) bindings[6];
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView5 = (TextView) bindings[5];
    this.mboundView5.setTag(null);
    this.state = (ImageView) bindings[3];
    this.state.setTag("state");
    this.title = (TextView) bindings[1];
    this.title.setTag("title");
    this.username = (TextView) bindings[4];
    this.username.setTag("username");
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 matches the 0x3 mask, so the first pass fills every view even if no article is set.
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
    // Only id 11 is accepted; other ids return false without touching state.
    boolean variableSet = true;
    // 11: article
    if (11 == variableId) {
      setArticle((Article) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setArticle(@Nullable Article Article) {
    this.mArticle = Article;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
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
    // With no observable fields, field callbacks never trigger a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the mask under the lock keeps a setArticle call made during this pass
      // for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String articleTitle = null;
    java.lang.String articleFormatDate = null;
    int articleStateDrawable = 0;
    java.lang.String articleUsername = null;
    Article article = mArticle;
    java.lang.Integer article_id = null;
    java.lang.String mboundView5ToString = null;

      // Both bits share the mask 0x3, so any setArticle call or invalidation rereads every getter;
      // a null article leaves the strings null, the icon id 0 and the id text null.
      if ((dirtyFlags & 0x3L) != 0) {
              if (article != null) {
              // read article.title
              articleTitle = article.getTitle();
              // read article.date
              articleFormatDate = article.getDate();
              // read article.stateDrawable
              articleStateDrawable = article.getStateDrawable();
              // read article.username
              articleUsername = article.getUsername();
              // read article.id
              article_id = article.getId();
            }

              // read ((id) != null) ? (id.toString()) : (null)
              mboundView5ToString = ((article_id) != null) ? (article_id.toString()) : (null);
      }
      // Written under the same mask, so all five views are updated together from the values
      // computed above.
      if ((dirtyFlags & 0x3L) != 0) {
          TextViewBindingAdapter.setText(this.data, articleFormatDate);
          TextViewBindingAdapter.setText(this.mboundView5, mboundView5ToString);
          BaseRecyclerOrderingAdapter.setImageResource(this.state, articleStateDrawable);
          TextViewBindingAdapter.setText(this.title, articleTitle);
          TextViewBindingAdapter.setText(this.username, articleUsername);
      }
  }
  @NonNull
  public static RowJoomlaDraftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static RowJoomlaDraftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (RowJoomlaDraftBinding)DataBindingUtil.<RowJoomlaDraftBinding>inflate(inflater, R.layout.row_joomla_draft, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static RowJoomlaDraftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static RowJoomlaDraftBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, then binds, so the root tag check below still runs.
    return bind(inflater.inflate(R.layout.row_joomla_draft, null, false), bindingComponent);
  }
  @NonNull
  public static RowJoomlaDraftBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static RowJoomlaDraftBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // A view whose root tag does not name this layout throws instead of being bound.
    if (!"layout/row_joomla_draft_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new RowJoomlaDraftBinding(bindingComponent, view);
  }
}
