/*
 * Collapsing toolbar layout that, while its parent is an AppBarLayout, keeps a title container
 * translated below the toolbar on every scroll offset change. Child views are looked up once in
 * onFinishInflate. The offset listener is created lazily, added on attach and removed on detach,
 * so it is registered only while the view is in a window.
 */
package org.cyrazo.android.framework.cms.view.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import org.cyrazo.android.framework.cms.R;

public class ContentCollapsingToolbarLayout extends
        CollapsingToolbarLayout
{

    private AppBarLayout.OnOffsetChangedListener mOffsetChangeListener;
    private Toolbar mToolbar;
    private AppCompatEditText title;
    private RelativeLayout titleContainer;

    public ContentCollapsingToolbarLayout(Context context) {
        this(context, null);
    }

    public ContentCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentCollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.title = (AppCompatEditText) findViewById(R.id.title);
        this.titleContainer = (RelativeLayout) findViewById(R.id.titleContainer);
        this.mToolbar = (Toolbar) findViewById(R.id.fragment_toolbar);
    }

    @Override
    protected void onAttachedToWindow() {
        ViewParent parent = getParent();
        if (parent instanceof AppBarLayout) {
            // The same instance is reused across reattachments, so the exact listener added here
            // can be removed on detach.
            if (mOffsetChangeListener == null) {
                mOffsetChangeListener = new OffsetUpdateListener();
            }
            ((AppBarLayout) parent).addOnOffsetChangedListener(mOffsetChangeListener);
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        ViewParent parent = getParent();
        if (mOffsetChangeListener != null && parent instanceof AppBarLayout) {
            ((AppBarLayout) parent).removeOnOffsetChangedListener(mOffsetChangeListener);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Ignores the offset value: translation is this layout's current height minus the toolbar's,
     * e.g. 300 - 56 = 244, and it needs fragment_toolbar and titleContainer among the children or
     * the first offset change throws.
     */
    private class OffsetUpdateListener implements AppBarLayout.OnOffsetChangedListener {

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            int translation = getHeight() - mToolbar.getHeight();
            titleContainer.setTranslationY(translation);
        }
    }
}
