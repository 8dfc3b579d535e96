/*
 * A RelativeLayout that measures with one spec for both width and height, so both sides get the
 * same constraint. When Util.Env.isDoubleLandscape returns true the width spec is reused for both,
 * and otherwise the height spec. The constructors only forward to RelativeLayout. The
 * four-argument one is marked for API 21.
 */
package org.cyrazo.android.framework.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import org.cyrazo.android.framework.util.Util;

public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * With an EXACTLY spec both sides come out equal. With AT_MOST or UNSPECIFIED the children can
     * still make the two sides differ.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //noinspection SuspiciousNameCombination
        if (Util.Env.isDoubleLandscape(getContext()))
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        else
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }
}
