package org.cyrazo.android.framework.cms.view.content;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

public class ContentDragShadowBuilder extends View.DragShadowBuilder {

    // Global variable to store the scale of the drag shadow
    private Point mScaleFactor;

    public ContentDragShadowBuilder(View view) {
        super(view);
    }

    /*
     * Defines a callback that sends the drag shadow dimensions and touch point
     * back to the system.
     */
    @Override
    public void onProvideShadowMetrics(Point size, Point touch) {
        /*
         * Sets the width of the shadow to half the width of the original View
         */
        int width = getView().getWidth() / 2;

        /*
         * Sets the height of the shadow to half the height of the original View
         */
        int height = getView().getHeight() / 2;
        // Sets the size parameter's width and height values. These get back to
        // the system through the size parameter.
        size.set(width, height);
        // Keeps the size Point itself rather than copying its values, so onDrawShadow depends on
        // this method having run first.
        mScaleFactor = size;

        /*
         * Sets the touch point's position to be in the middle of the drag
         * shadow
         */
        touch.set(width / 2, height / 2);
    }

    /*
     * Defines a callback that draws the drag shadow in a Canvas that the system
     * constructs from the dimensions passed in onProvideShadowMetrics().
     */
    @Override
    public void onDrawShadow(Canvas canvas) {
        // Shrinks the full view to the shadow size. For example, a 400x200 view gives a 200x100
        // shadow, so both axes scale by 0.5 before the view draws.
        canvas.scale((float) mScaleFactor.x / getView().getWidth(),
                (float) mScaleFactor.y / getView().getHeight());
        getView().draw(canvas);
    }

}
