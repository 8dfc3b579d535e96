/*
 * Inflates the toolbar layout in every constructor and adds it as this layout's only child. Each
 * style button is looked up by id into a package-private field. HtmlEditText.init reads those
 * fields and attaches its click listener to each one, so the toolbar itself has no click handling.
 * Because init runs from the constructor, the fields are set before any caller can read them.
 */
package org.cyrazo.android.framework.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.cyrazo.android.framework.R;

public class HtmlToolbar extends LinearLayout {

    private RelativeLayout root;
    ToggleCompat textAlignLeftButton,
            textAlignRightButton,
            textAlignCenterButton,
            textAlignFillButton,
            textBoldButton,
            textItalicButton,
            textUnderButton,
            textDelButton,
            textQuoteButton,
            textLinkButton;
    TextView textHeaderButton;

    public HtmlToolbar(Context context) {
        super(context);
        init();
    }

    public HtmlToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HtmlToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        // The root is inflated with a null parent, so the layout parameters of its XML root are
        // ignored. addView then gives it default LinearLayout parameters.
        root = (RelativeLayout) ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_wysiwyg_html_toolbar, null);
        textAlignLeftButton = (ToggleCompat) root.findViewById(R.id.texteditorbold);
        textAlignCenterButton = (ToggleCompat) root.findViewById(R.id.texteditorbold);
        textAlignRightButton = (ToggleCompat) root.findViewById(R.id.texteditorbold);
        textAlignFillButton = (ToggleCompat) root.findViewById(R.id.texteditorbold);
        textBoldButton = (ToggleCompat) root.findViewById(R.id.texteditorbold);
        textItalicButton = (ToggleCompat) root.findViewById(R.id.texteditoritalic);
        textUnderButton = (ToggleCompat) root.findViewById(R.id.texteditorunder);
        textDelButton = (ToggleCompat) root.findViewById(R.id.texteditordel);
        textQuoteButton = (ToggleCompat) root.findViewById(R.id.texteditorquote);
        textLinkButton = (ToggleCompat) root.findViewById(R.id.texteditorlink);
        textHeaderButton = (TextView) root.findViewById(R.id.headerText);
        // Calling init again would inflate and add a second copy of the layout and rebind the
        // fields to the new views.
        addView(root);
    }
}
