/*
 * Puts a SwitchCompat and a label in a row and binds its on/off state both ways. The checked field
 * caches the state: constructors and initAttrs fill it before create applies it to the toggle, and
 * getChecked refreshes it from the toggle. When data binding registers checkedAttrChanged, each
 * toggle change notifies binding first and then the element's own listener.
 */
package org.cyrazo.android.framework.view.element;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.BindingAdapter;
import android.databinding.InverseBindingAdapter;
import android.databinding.InverseBindingListener;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import java.util.Random;

import org.cyrazo.android.framework.R;

public class SwitchElement extends ElementView {
    public SwitchCompat toggle;
    public OnElementCheckedChangeListener onElementCheckedChangeListener;
    /**
     * Boolean so it can be null when neither a constructor nor an attribute set it; create treats
     * null as off.
     */
    Boolean checked;


    public SwitchElement(Activity activity) {
        super(activity);
    }

    public SwitchElement(Activity activity, String label, Boolean value) {
        super(activity);
        labelText = label;
        // Set before create, which applies it to the toggle.
        checked = value;
        create();
    }

    public SwitchElement(Context context) {
        this(context,null);
    }

    public SwitchElement(Context context, AttributeSet attrs) {
        super(context, attrs);
        create();
    }

    @Override
    public void initAttrs(AttributeSet attrs){
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SwitchElement);
        labelText = a.getString(R.styleable.SwitchElement_label);
        checked = a.getBoolean(R.styleable.SwitchElement_checked, false);
        a.recycle();
    }

    public void create() {
        Random rand = new Random();


        LayoutInflater inflator = (LayoutInflater)this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        layout = (RelativeLayout) inflator.inflate(R.layout.row_element_switch, null);

        initLabel();

        toggle = (SwitchCompat)layout.findViewById(R.id.toggle);
        // Boolean.TRUE.equals maps both null and false to unchecked.
        toggle.setChecked(Boolean.TRUE.equals(checked));
        // Replaces the id from the layout with a random value from 0 to 999999999.
        toggle.setId(rand.nextInt(1000000000));

        this.addView(layout, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
    }

    /**
     * Reads the live toggle, so changes made by the user since the last set are reflected.
     */
    public boolean getChecked(){
        this.checked = toggle.isChecked();
        return this.checked;
    }

    public void setChecked(boolean checked){
        toggle.setChecked(checked);
        this.checked = checked;
    }

    @BindingAdapter("checked")
    public static void setChecked(SwitchElement view, Boolean checked){
        // A null value from binding is ignored and the current state kept.
        if(checked != null) {
            view.setChecked(checked);
        }
    }

    @InverseBindingAdapter(attribute = "checked")
    public static Boolean getChecked(SwitchElement view) {
        return view.getChecked();
    }

    @BindingAdapter("checkedAttrChanged")
    public static void setCheckedListener(final SwitchElement select, final InverseBindingListener listener) {
        if(listener != null) {
            select.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    listener.onChange();
                    if (select.onElementCheckedChangeListener != null) {
                        select.onElementCheckedChangeListener.onElementCheckedChangeListener(select, isChecked);
                    }
                }
            });
        }
    }

    public void setText(String text){
        labelTextView.setText(text);
    }

    @Override
    public void disable() {
        this.toggle.setEnabled(false);
    }

    @Override
    public void enable() {
        this.toggle.setEnabled(true);
    }

    public void setOnElementCheckedChangeListener(OnElementCheckedChangeListener onElementCheckedChangeListener) {
        this.onElementCheckedChangeListener = onElementCheckedChangeListener;
    }

    public interface OnElementCheckedChangeListener{
        void onElementCheckedChangeListener(View view, boolean isChecked);
    }

}
