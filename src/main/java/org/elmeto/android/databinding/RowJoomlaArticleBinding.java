/*
 * Binds one list row to an Article plus two lookup maps from integer ids to names. The access map
 * supplies the text for the access view and the category map supplies the text for the path view,
 * while title, id, date and state icon come straight from the article. Setters record bits in
 * mDirtyFlags (0x1 access map, 0x2 category map, 0x4 article), and executeBindings updates only
 * the views whose mask those bits hit. Bit 0x8, set by invalidateAll, is part of every mask and
 * refreshes every view.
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

import org.cyrazo.android.framework.cms.model.cms.joomla.Article;
import org.cyrazo.android.framework.view.adapter.BaseRecyclerOrderingAdapter;

public class RowJoomlaArticleBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The wrapper layout has no bound value, so it is located by id and placed in slot 7
        // instead of through a binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(org.elmeto.android.R.id.item_list__wrap_text_three_line, 7);
    }

    @NonNull
    public final TextView access;
    @NonNull
    public final TextView data;
    @NonNull
    public final TextView id;
    @NonNull
    public final LinearLayout itemListWrapTextThreeLine;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView path;
    @NonNull
    public final ImageView state;
    @NonNull
    public final TextView title;

    @Nullable
    private Article mArticle;
    private long mDirtyFlags = -1;

    public RowJoomlaArticleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: 0 is the root, 1 to 6 are the bound views, and 7 is the wrapper mapped by
        // id above.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.access = (android.widget.TextView) bindings[6];
        this.access.setTag("access");
        this.data = (android.widget.TextView) bindings[1];
        this.data.setTag("formatDate");
        this.id = (android.widget.TextView) bindings[5];
        this.id.setTag("id");
        this.itemListWrapTextThreeLine = (android.widget.LinearLayout) bindings[7];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared once mapping has used it.
        this.rootLayout.setTag(null);
        this.path = (android.widget.TextView) bindings[4];
        this.path.setTag("alias");
        this.state = (android.widget.ImageView) bindings[3];
        this.state.setTag("state");
        this.title = (android.widget.TextView) bindings[2];
        this.title.setTag("title");
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all pending bits with the full-rebind bit, which every mask in
            // executeBindings includes.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids match the ones each setter passes to notifyPropertyChanged; any other id returns
        // false and leaves the row unchanged.
        boolean variableSet = true;
        if (6 == variableId) {
            setAccessMap((HashMap<Integer, String>) variable);
        } else if (24 == variableId) {
            setCategoryMap((HashMap<Integer, String>) variable);
        } else if (11 == variableId) {
            setArticle((Article) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAccessMap(@Nullable HashMap<Integer, String> AccessMap) {
        this.mAccessMap = AccessMap;
        synchronized (this) {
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
        synchronized (this) {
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
        // Bit 0x4 is in all three masks, so a new article refreshes every view, including both map
        // lookups.
        this.mArticle = Article;
        synchronized (this) {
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
        // Always false: no observed fields are registered, so changes inside the Article only show
        // after a setter or invalidateAll.
        return false;
    }

    @Nullable
    private HashMap<Integer, String> mAccessMap;
    @Nullable
    private HashMap<Integer, String> mCategoryMap;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and clears the bits under the lock, so setters running during this pass mark
            // bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HashMap<Integer, String> articleAccessMap = mAccessMap;
        HashMap<Integer, String> articleCategoryMap = mCategoryMap;
        Article article = mArticle;
        String accessName = null;
        String articleTitle = null;
        String articleId = null;
        String articleFormatDate = null;
        int articleStateDrawable = 0;
        String categoryName = null;
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                // safeUnbox turns a null into 0, so a missing article or access id looks up key 0;
                // a key absent from the map yields null, e.g. access 3 with no entry for 3 sets
                // the access text to null.
                int articleAccessUnboxed = ViewDataBinding.safeUnbox(article != null ? article.getAccess() : null);
                if (articleAccessMap != null) {
                    accessName = articleAccessMap.get(articleAccessUnboxed);
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                // A null id gives null text instead of calling toString on null.
                Integer articleIdValue = null;
                if (article != null) {
                    articleTitle = article.getTitle();
                    articleIdValue = article.getId();
                    articleFormatDate = article.getFormatDate();
                    // With no article, the drawable id stays 0 and is still passed to the state
                    // icon.
                    articleStateDrawable = article.getStateDrawable();
                }
                articleId = articleIdValue != null ? articleIdValue.toString() : null;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                // Category lookup follows the same null-to-0 rule and absent-key behavior as the
                // access lookup.
                int articleCatIdUnboxed = ViewDataBinding.safeUnbox(article != null ? article.getCategoryId() : null);
                if (articleCategoryMap != null) {
                    categoryName = articleCategoryMap.get(articleCatIdUnboxed);
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.access, accessName);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.data, articleFormatDate);
            TextViewBindingAdapter.setText(this.id, articleId);
            BaseRecyclerOrderingAdapter.setImageResource(this.state, articleStateDrawable);
            TextViewBindingAdapter.setText(this.title, articleTitle);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The path view shows the category name, refreshed only when the article, the category
            // map or a full rebind is pending (mask 0xe).
            TextViewBindingAdapter.setText(this.path, categoryName);
        }
    }
    @NonNull
    public static RowJoomlaArticleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowJoomlaArticleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (RowJoomlaArticleBinding)DataBindingUtil.inflate(inflater, org.elmeto.android.R.layout.row_joomla_article, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RowJoomlaArticleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowJoomlaArticleBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(org.elmeto.android.R.layout.row_joomla_article, null, false), bindingComponent);
    }
    @NonNull
    public static RowJoomlaArticleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowJoomlaArticleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's binding tag is accepted; any other view throws
        // RuntimeException.
        if (!"layout/row_joomla_article_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowJoomlaArticleBinding(bindingComponent, view);
    }
}
