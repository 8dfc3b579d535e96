/*
 * Shows a read-more content item by inflating its layout at full width below the base content
 * view. Nothing in the layout is bound to the model, and initializeListeners does nothing, so the
 * row is static.
 */
package org.cyrazo.android.framework.cms.view.content;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.content.ContentReadmore;

public class ContentReadmoreView extends ContentView {

    RelativeLayout itemLayoutContent;
    private ImageButton deleteButton;

    @SuppressLint("InflateParams")
    public ContentReadmoreView(Context context, ContentReadmore content) {
        super(context, content);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.itemLayoutContent = (RelativeLayout) layoutInflater.inflate(R.layout.row_wysiwyg_content_readmore, null);
        addView(this.itemLayoutContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void initializeListeners(Object listener) {

    }

}
