/*
 * A row element with a text and an image button, inflated from row_element_button. initAttrs reads
 * the text, an optional icon resource and a fragment tag from XML attributes. The attribute
 * constructor then calls create, which inflates the row, applies the text and icon, and adds the
 * row to this view. enable and disable switch only the image button.
 */
package org.cyrazo.android.framework.view.element;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.content.res.AppCompatResources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Random;

import org.cyrazo.android.framework.R;

public class ButtonElement extends ElementView {

    TextView textView;
    /**
     * Public so callers can attach a click listener to the button directly.
     */
    public ImageView changeBtn;
    Integer icon;
    String text;

    public ButtonElement(Context context) {
        this(context, null);
    }

    /**
     * create reads text and icon, which only initAttrs assigns.
     */
    public ButtonElement(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        create();
    }

    public ButtonElement(Activity activity) {
        super(activity);
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ButtonElement);

        text = a.getString(R.styleable.ButtonElement_text);
        // The value is boxed into an Integer; create also checks it for null in case initAttrs
        // never ran.
        icon = a.getResourceId(R.styleable.ButtonElement_icon, -1);
        fragmentTag = a.getString(R.styleable.ButtonElement_fragmentTag);
        a.recycle();
    }

    public void create() {

        Random r = new Random();

        LayoutInflater linflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = (ViewGroup)linflater.inflate(R.layout.row_element_button, null);
        textView = (TextView) layout.findViewById(R.id.text);

        textView.setText(text);
        // The layout id is replaced by a random id below 10000000 so repeated rows do not all
        // carry R.id.text. After this, findViewById(R.id.text) no longer finds the view.
        textView.setId(r.nextInt(10000000));

        changeBtn = (ImageView)layout.findViewById(R.id.button);

        // -1 means no icon attribute was given
        if (icon != null && icon > 0)
            changeBtn.setImageDrawable(AppCompatResources.getDrawable(getContext(), icon));

        addView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
    public void setText(String text) {
        // Needs create to have run, because textView is assigned only there.
        textView.setText(text);
    }

    @Override
    public void disable() {
        // Only the image button is disabled; the text is left as it is.
        changeBtn.setEnabled(false);

    }

    @Override
    public void enable() {
        changeBtn.setEnabled(true);
    }

    public void cropPicture() {

    }
}
