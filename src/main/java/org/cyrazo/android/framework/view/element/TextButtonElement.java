/*
 * A labelled row showing a text value beside an image button, built from
 * R.layout.row_element_text_button and bound to the data-binding "text" attribute. initAttrs reads
 * the label, the initial text and an optional icon from XML. create inflates the row, sets up the
 * label through the base class and applies those values, so it must run after the attributes have
 * been read. The binding adapters keep the text field and the shown TextView in step, and the
 * change listener is stored in the base class's field.
 */
package org.cyrazo.android.framework.view.element;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.BindingAdapter;
import android.databinding.InverseBindingAdapter;
import android.databinding.InverseBindingListener;
import android.support.v7.content.res.AppCompatResources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Random;

import org.cyrazo.android.framework.R;

public class TextButtonElement extends ElementView {

    TextView textView;
    public ImageView changeBtn;
    String text;
    Integer icon;

    public TextButtonElement(Context context) {
        this(context, null);
    }

    public TextButtonElement(Context context, AttributeSet attrs) {
        super(context, attrs);
        create();
    }

    public TextButtonElement(Activity act) {
        super(act);
    }

    @Override
    public void initAttrs(AttributeSet attrs) {

        TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.TextButtonElement);
        labelText = t.getString(R.styleable.TextButtonElement_label);
        text = t.getString(R.styleable.TextButtonElement_emptyText);
        // A missing icon attribute yields -1, which create uses to skip setting a drawable.
        icon = t.getResourceId(R.styleable.TextButtonElement_icon, -1);
        t.recycle();
    }

    public void create() {

        Random r = new Random();

        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = (ViewGroup) li.inflate(R.layout.row_element_text_button, null);

        super.initLabel();

        textView = (TextView) layout.findViewById(R.id.text);
        textView.setText(text);
        // Replaces the shared R.id.text with a random id from 0 to 9,999,999, so instances
        // inflated from the same layout are unlikely to share an id.
        textView.setId(r.nextInt(10000000));

        changeBtn = (ImageView) layout.findViewById(R.id.button);
        if (icon != null && icon != -1) {
            changeBtn.setImageDrawable(AppCompatResources.getDrawable(getContext(), icon));
        }

        addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setText(final String text) {
        textView.setText(text);
    }

    @Override
    public void disable() {
        // Only the button is toggled, so the text row stays as it is.
        changeBtn.setEnabled(false);
    }

    @Override
    public void enable() {
        changeBtn.setEnabled(true);
    }

    @InverseBindingAdapter(attribute = "text")
    public static String getSelectedString(TextButtonElement view) {
        // Returns the text field, which only initAttrs and setSelectedString set. The instance
        // setText changes only the TextView, so its value is not reflected here.
        return view.text;
    }

    @BindingAdapter("text")
    public static void setSelectedString(TextButtonElement view, String newSelectedValue) {
        // A null value is ignored, leaving the previous text in the field and on screen.
        if (newSelectedValue != null) {
            view.text = newSelectedValue;
            view.textView.setText(newSelectedValue);
        }
    }

    @BindingAdapter("textAttrChanged")
    public static void setListener(TextButtonElement view, final InverseBindingListener listener) {
        // A null listener leaves any earlier listener in place.
        if (listener != null) {
            view.listener = listener;
        }
    }
}
