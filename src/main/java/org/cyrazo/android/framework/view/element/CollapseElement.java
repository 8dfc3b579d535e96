/*
 * A section with a clickable header and a body that collapses and expands. create inflates either
 * a caller-supplied layout or row_element_collapse, which must contain views with the ids label,
 * collapseBtn, container and collapse. It then applies the starting state and wires a header click
 * to toggle the body. onFinishInflate moves children declared inside the element in XML into the
 * body, and addElement appends more at runtime. The header icon shows iconExpandId while collapsed
 * and iconCollapseId while expanded. Util.Views does the expand and collapse work.
 */
package org.cyrazo.android.framework.view.element;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;

import org.cyrazo.android.framework.R;
import org.cyrazo.android.framework.util.Util;

public class CollapseElement extends ElementView {

    Activity activity;
    LinearLayout root, container;
    RelativeLayout header;
    TextView label;
    ImageView button;
    Integer iconCollapseId, iconExpandId;

    /**
     * This constructor does not call create, so the views stay unset until create is called
     * explicitly.
     */
    public CollapseElement(Activity a) {

        super(a);
    }

    public CollapseElement(Context context) {
        this(context, null);
    }


    public CollapseElement(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CollapseElement);

        String sCollapsed = a.getString(R.styleable.CollapseElement_collapsed);
        // An absent attribute or the exact text "true" starts collapsed; any other value,
        // including "TRUE", starts expanded.
        boolean collapsed = (sCollapsed == null || sCollapsed.equals("true") ? true : false);

        String label = a.getString(R.styleable.CollapseElement_label);

        // -1 marks an absent attribute, and create treats it like null by using the defaults.
        Integer icon_collapse = a.getResourceId(R.styleable.CollapseElement_icon_collapse, -1);
        Integer icon_expand = a.getResourceId(R.styleable.CollapseElement_icon_expand, -1);
        Integer layout = a.getResourceId(R.styleable.CollapseElement_layout, -1);
        a.recycle();
        // Inflating from XML needs an Activity context, or this cast throws ClassCastException.
        Activity activity = (Activity)context;

        create(activity, label, collapsed, icon_collapse, icon_expand, layout);
    }

    /**
     * The nulls select the default layout and both default icons.
     */
    public CollapseElement(Activity activity, String label, boolean collapsed) {

        super(activity);

        create(activity, label, collapsed, null, null, null);
    }

    @Override
    public void disable() {

    }

    @Override
    public void enable() {

    }

    public void create(final Activity activity, String labelText, boolean collapsed, Integer icon_collapse, Integer icon_expand, Integer layout) {

        // The activity is kept so its inflater service can be used below.
        this.activity = activity;

        LayoutInflater linflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // null or non-positive ids fall back to the defaults
        if (layout != null && layout > 0) {
            root = (LinearLayout) linflater.inflate(layout, null);
        }
        else {
            root = (LinearLayout) linflater.inflate(R.layout.row_element_collapse, null);
        }

        if (icon_collapse != null && icon_collapse > 0)
            iconCollapseId = icon_collapse;
        else
            iconCollapseId = R.drawable.ic_expand_less;

        if (icon_expand != null && icon_expand > 0)
            iconExpandId = icon_expand;
        else
            iconExpandId = R.drawable.ic_expand_more;

        Random r = new Random();

        label = (TextView)root.findViewById(R.id.label);
        label.setText(labelText);
        // Random ids below 10000000 replace the layout ids so several sections on one screen do
        // not share them. findViewById with the R.id values no longer reaches these views
        // afterwards.
        label.setId(r.nextInt(10000000));

        button = (ImageView)root.findViewById(R.id.collapseBtn);
        button.setId(r.nextInt(10000000));

        container = (LinearLayout)root.findViewById(R.id.container);
        container.setId(r.nextInt(10000000));

        header = (RelativeLayout)root.findViewById(R.id.collapse);
        header.setId(r.nextInt(10000000));

        // The inflated root becomes child 0, and onFinishInflate depends on that.
        addView(root, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // A collapsed section shows the expand icon, and an expanded one shows the collapse icon.
        if (collapsed) {

            button.setImageResource(iconExpandId);
            container.setVisibility(View.GONE);
        } else {

            button.setImageResource(iconCollapseId);
            container.setVisibility(View.VISIBLE);
        }

        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Visibility alone holds the state: anything other than VISIBLE counts as
                // collapsed, so the next click expands.
                if (container.getVisibility() == View.VISIBLE)
                    collapse();
                else
                    expand();
            }
        });
    }

    // moves children declared in XML into the collapsible container
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Child 0 is the root from create. Each XML child is taken from index 1 and added to the
        // container, which keeps their order: with root, A and B present, A moves first and then
        // B.
        while (getChildCount() > 1) {
            View v = getChildAt(1);
            removeViewAt(1);
            container.addView(v);
        }
    }


    public void expand() {

        // The icon is changed after Util.Views.expand is called on the container.
        Util.Views.expand(container);
        button.setImageResource(iconCollapseId);
    }

    public void collapse() {

        Util.Views.collapse(container);
        button.setImageResource(iconExpandId);
    }

    public void addElement(LinearLayout layout) {

        LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // The layout is added with MATCH_PARENT width and WRAP_CONTENT height, replacing any
        // params it had.
        container.addView(layout, rlp);
    }

    public void removeAllElements() {
        container.removeAllViews();
    }

    @Override
    public void initAttrs(AttributeSet attrs) {

    }
}
