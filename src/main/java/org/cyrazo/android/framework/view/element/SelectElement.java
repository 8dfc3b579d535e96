/*
 * Wraps a Spinner that shows SelectOption items and exposes the selection as an option value
 * instead of a position. The selected field keeps a requested value, so a value bound before the
 * options arrive is applied once setOptions installs an adapter; initOptions performs that order.
 * Data binding reads the value back from the spinner's current position. The spinner's single
 * item-selected listener drives both data binding and the element's own callback.
 */
package org.cyrazo.android.framework.view.element;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.BindingAdapter;
import android.databinding.InverseBindingAdapter;
import android.databinding.InverseBindingListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Random;

import org.cyrazo.android.framework.R;
import org.cyrazo.android.framework.model.SelectOption;
import org.cyrazo.android.framework.view.adapter.OptionSpinnerAdapter;

public class SelectElement extends ElementView {
    public Spinner spinner;

    ArrayList<SelectOption> options = null;
    /**
     * Last value requested by binding or read back from the spinner; it may match no option.
     */
    Object selected = null;
    public OnElementItemSelectedListener onElementItemSelectedListener;

    public SelectElement(Context context) {
        super(context);
    }

    public SelectElement(Context context, AttributeSet attrs) {
        super(context, attrs);
        create();
    }

    @Override
    public void initAttrs(AttributeSet attrs){
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SelectElement);
        labelText = a.getString(R.styleable.SelectElement_label);
        a.recycle();
    }

    /**
     * Compares each option value with equals, and the first match becomes the spinner selection. A
     * null value, null options or no match changes nothing here: with values 1, 2, 3, a request
     * for 5 leaves the spinner as it was.
     */
    public void setSelected(Object valtoselect){
        if(valtoselect != null && options != null) {
            for(int i=0;i<options.size();i++) {
                if(options.get(i).getValue().equals(valtoselect)) {
                    selected = valtoselect;
                    spinner.setSelection(i);
                    break;
                }
            }
        }
    }

    public void create() {
        Random rand = new Random();


        LayoutInflater inflator = (LayoutInflater)getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        layout = (LinearLayout) inflator.inflate(R.layout.row_element_spinner, null);

        initLabel();
        spinner = (Spinner)layout.findViewById(R.id.spinner);

        // Clears any earlier children, so the inflated row is this view's only child.
        removeAllViews();
        addView(layout,new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

    }

    /**
     * The value is stored before the options so that initOptions can select it once the adapter
     * exists. With null options only the value is kept.
     */
    @BindingAdapter(requireAll = true, value={"selected", "options"})
    public static void setIntOptions(SelectElement select, Integer selected,ArrayList<SelectOption> options) {
        select.selected = selected;
        initOptions(select, options);
    }
    @BindingAdapter(requireAll = true, value={"selected", "options"})
    public static void setStringOptions(SelectElement select, String selected,ArrayList<SelectOption> options) {
        select.selected = selected;
        initOptions(select, options);
    }

    /**
     * Has an effect only once options are set; before that setSelected finds nothing to match.
     */
    @BindingAdapter("selected")
    public static void setSelectedString(SelectElement select, String selected){
        select.setSelected(selected);
    }

    @BindingAdapter("selected")
    public static void setSelectedInt(SelectElement select, Integer selected){
        select.setSelected(selected);
    }

    /**
     * Reads the spinner position and returns that option's value, also updating selected; the cast
     * requires the value to be an Integer.
     */
    @InverseBindingAdapter(attribute = "selected")
    public static Integer getSelectedInt(SelectElement select) {
        select.selected = select.options.get(select.spinner.getSelectedItemPosition()).getValue();
        return (Integer) select.selected;
    }
    @InverseBindingAdapter(attribute = "selected")
    public static String getSelectedString(SelectElement select) {
        select.selected = select.options.get(select.spinner.getSelectedItemPosition()).getValue();
        return (String) select.selected;
    }


    @BindingAdapter("selectedAttrChanged")
    public static void setSelectedIntegerListener(final SelectElement select, final InverseBindingListener listener) {
        if(listener != null) {
            select.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int id, long length) {
                    listener.onChange();
                    if (select.onElementItemSelectedListener != null) {
                        select.onElementItemSelectedListener.onElementItemSelected(select, id);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }
    /**
     * Order matters: the adapter must exist before setSelected can move the spinner to a position.
     */
    public static void initOptions(SelectElement select, ArrayList<SelectOption> options){
        if(options != null) {
            select.setOptions(options);
            select.setSelected(select.selected);
        }
    }

    /**
     * The adapter and the value lookup share this copy; a null list throws NullPointerException in
     * addAll.
     */
    public void setOptions(ArrayList<SelectOption> newOptions){
        options = new ArrayList<>();
        options.addAll(newOptions);
        OptionSpinnerAdapter adapter = new OptionSpinnerAdapter(getContext(),options);

        spinner.setAdapter(adapter);
    }

    @BindingAdapter("options")
    public static void setOptions(final SelectElement select, ArrayList<SelectOption> options){
        if(options != null) {
            select.setOptions(options);
        }

        // Forwards only to onElementItemSelectedListener and replaces any listener installed by
        // setSelectedIntegerListener.
        select.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int id, long length) {
                if(select.onElementItemSelectedListener != null){
                    select.onElementItemSelectedListener.onElementItemSelected(select, id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @BindingAdapter("optionsAttrChanged")
    public static void setOptionsListener(SelectElement select, InverseBindingListener listener) {
    }

    @InverseBindingAdapter(attribute = "options")
    public static ArrayList<SelectOption> getOptions(SelectElement select) {
        return select.options;
    }

    /**
     * Returns a position, not a value; AdapterView.INVALID_POSITION (-1) when nothing is selected.
     */
    public int getSelection(){
        return spinner.getSelectedItemPosition();
    }

    public void setSelection(int position){
        spinner.setSelection(position);
    }

    @Override
    public void disable() {
        this.spinner.setEnabled(false);
    }

    @Override
    public void enable() {
        this.spinner.setEnabled(true);
    }

    public void setOnElementItemSelectedListener(OnElementItemSelectedListener onElementItemSelectedListener) {
        this.onElementItemSelectedListener = onElementItemSelectedListener;
    }

    public interface OnElementItemSelectedListener{
        void onElementItemSelected(View view, int position);
    }

}
