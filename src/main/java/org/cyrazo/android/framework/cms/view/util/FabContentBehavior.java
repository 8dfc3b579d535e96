/*
 * CoordinatorLayout behavior that makes its child depend on any ContentListView sibling and, on
 * each change of that view, reports the child as changed without moving it.
 */
package org.cyrazo.android.framework.cms.view.util;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import org.cyrazo.android.framework.cms.view.widget.ContentListView;

public class FabContentBehavior extends CoordinatorLayout.Behavior {
    public FabContentBehavior(Context context, AttributeSet attrs) {}

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof ContentListView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return true;
    }
}
