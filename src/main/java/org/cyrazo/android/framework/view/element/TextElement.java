/*
 * A labelled read-only text row whose layout can be chosen in XML, falling back to
 * R.layout.row_element_text. initAttrs fills in the label, the initial text and the layout id.
 * init then inflates that layout, sets up the label through the base class and shows the text. The
 * "text" binding adapter touches the view only when the value changes, and both change-listener
 * adapters are empty, so the binding runs in one direction only.
 */
package org.cyrazo.android.framework.view.element;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.BindingAdapter;
import android.databinding.InverseBindingListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Random;

import org.cyrazo.android.framework.R;

public class TextElement extends ElementView {

    String text;
    TextView textView;

    public TextElement(Context context) {
        super(context);
    }

    public TextElement(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {

        Random r = new Random();

        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = (ViewGroup) li.inflate(layoutId, null);

        super.initLabel();

        textView = (TextView) layout.findViewById(R.id.text);
        // A random id below 1,000,000,000 replaces the shared R.id.text id for this instance's
        // TextView.
        textView.setId(r.nextInt(1000000000));
        textView.setText(text);

        addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
        TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.TextElement);
        labelText = t.getString(R.styleable.TextElement_label);
        text = t.getString(R.styleable.TextElement_emptyText);
        layoutId = t.getResourceId(R.styleable.TextElement_layout, R.layout.row_element_text);
        t.recycle();
    }

    @BindingAdapter("text")
    public static void setText(TextElement element, String text) {
        // The comparison is null-safe. When the stored text is null, the new value is always
        // applied. Otherwise it is applied only if it differs: "a" replacing "a" does nothing,
        // while null replacing "a" clears the view.
        if (element.text == null) {
            element.text = text;
            element.textView.setText(text);
        } else if (!element.text.equals(text)) {
            element.text = text;
            element.textView.setText(text);
        }
    }

    public TextElement(Activity activity) {
        super(activity);
    }

    public String getText() {
        return text;
    }

    /**
     * Updates the field and the shown text.
     */
    public void setText(String text) {
        this.text = text;
        textView.setText(text);
    }

    /**
     * There is no interactive control in this row, so enabling and disabling change nothing.
     */
    @Override
    public void disable() {

    }

    @Override
    public void enable() {

    }

    /**
     * Both change-listener adapters ignore the listener they are given, so no change is ever
     * reported back to the bound value.
     */
    @BindingAdapter("textAttrChanged")
    public static void setSelectedStringListener(SelectElement view, final InverseBindingListener listener) {
    }

    @BindingAdapter("textAttrChanged")
    public static void setListener(TextElement view, final InverseBindingListener listener) {
    }
}
