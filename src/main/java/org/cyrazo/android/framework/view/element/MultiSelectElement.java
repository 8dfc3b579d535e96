/*
 * Shows a row whose text lists the names of the chosen options and whose button opens a
 * multi-choice dialog. The selection lives in a boolean array parallel to the options list, so
 * index k of checked refers to options.get(k). Data binding sets both lists through the
 * two-attribute adapters, which turn bound values into flags and then call initOptions to copy the
 * options and redraw the text. The dialog reports back through dialogCallback, which stores the
 * new flags and fires the listener registered by setCheckedIntListener, so data binding can read
 * the values back through getChecked or getCheckedString.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

import org.cyrazo.android.framework.R;
import org.cyrazo.android.framework.model.SelectOption;
import org.cyrazo.android.framework.view.element.dialog.MultiselectElementDialogFragment;

public class MultiSelectElement extends ElementView {

    ImageView multiBtn;
    TextView checkedText;
    MultiselectElementDialogFragment dialog;
    String emptyText;
    /**
     * Read by index against options, so it must be at least as long as options whenever
     * getCheckedStr or the inverse getters run.
     */
    boolean[] checked;
    ArrayList<SelectOption> options;
    Integer iconResource;

    public MultiSelectElement(Context context) {
        this(context, null);
    }

    public MultiSelectElement(Context context, AttributeSet attrs) {
        super(context, attrs);
        create();
    }

    public MultiSelectElement(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs);
        create();
    }

    public MultiSelectElement(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs);
        create();
    }

    @Override
    public void initAttrs(AttributeSet attrs){
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MultiSelectElement);
        emptyText = a.getString(R.styleable.MultiSelectElement_emptyText);
        labelText = a.getString(R.styleable.MultiSelectElement_label);
        // Falls back to R.drawable.ic_edit when the icon attribute is absent.
        iconResource = a.getResourceId(R.styleable.MultiSelectElement_icon, R.drawable.ic_edit);
        fragmentTag = a.getString(R.styleable.MultiSelectElement_fragmentTag);
        a.recycle();
    }

    public MultiSelectElement(Activity activity) {
        super(activity);
    }

    public void create() {
        Random rand = new Random();

        LayoutInflater inflator = (LayoutInflater)this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        layout = (ViewGroup) inflator.inflate(R.layout.row_element_multiselect, null);


        initLabel();
        checkedText = (TextView)layout.findViewById(R.id.text);
        // Replaces the id from the layout with a random value from 0 to 9999999, so separate
        // instances do not carry the same fixed id.
        checkedText.setId(rand.nextInt(10000000));
        multiBtn = (ImageView)layout.findViewById(R.id.button);
        multiBtn.setImageDrawable(AppCompatResources.getDrawable(getContext(), iconResource));
        multiBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names are collected in option order, so dialog item i lines up with checked[i]
                // handed over in the same call.
                ArrayList<String> thisoptions = new ArrayList<String>();
                for(SelectOption optn : options){
                    thisoptions.add(optn.getName());
                }
                // The cast throws ClassCastException when the view was built with a context that
                // is not an Activity.
                Activity activity = (Activity) getContext();
                dialog = MultiselectElementDialogFragment.newInstance(0,fragmentTag,getId(),labelText,thisoptions,checked);
                dialog.show(activity.getFragmentManager(), "multiSelectDialogTag");
            }
        });
        this.addView(layout, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
    }

    /**
     * Joins the names of checked options with ", ": options A, B, C with flags {true, false, true}
     * give "A, C". If nothing is checked, the empty result is replaced by emptyText, which is null
     * when that attribute is unset.
     */
    public String getCheckedStr(){
        ArrayList<String> tempstr = new ArrayList<String>();
        for(int k=0;k<options.size();k++){
            if(checked[k]){
                tempstr.add(options.get(k).getName());
            }
        }
        String dispstr = "";
        for(int l=0;l<tempstr.size();l++){
            dispstr = dispstr + tempstr.get(l);
            if(l < tempstr.size()-1){
                dispstr = dispstr + ", ";
            }
        }
        if(dispstr.equals("")){
            dispstr = emptyText;
        }
        return dispstr;
    }

    public boolean[] getChecked() {
        return checked;
    }

    /**
     * Stores the given array itself and refreshes the text; options must already be set, because
     * getCheckedStr loops over them.
     */
    public void setChecked(boolean[] checked) {
        this.checked = checked;
        this.checkedText.setText(getCheckedStr());
    }

    /**
     * Receives the flags chosen in the dialog. When no checkedAttrChanged binding was made,
     * listener is null and only the text changes.
     */
    public void dialogCallback(int requestCode, boolean[] checked){
        setChecked(checked);
        if (listener != null) {
            listener.onChange();
        }
    }

    @Override
    public void disable() {
        this.multiBtn.setEnabled(false);
    }

    @Override
    public void enable() {
        this.multiBtn.setEnabled(true);
    }

    /**
     * Maps bound values to flags: with option values 10, 20, 30 and checked [30, 10], the array
     * becomes {true, false, true}. Values that match no option are skipped, and nothing happens
     * until both lists are non-null.
     */
    @BindingAdapter(requireAll = true, value={"checked", "options"})
    public static void setOptionsInt(MultiSelectElement view, ArrayList<Integer> checked,ArrayList<SelectOption> options) {

        if(options != null && checked != null) {
            view.checked = new boolean[options.size()];
            for (Integer check : checked) {
                for (SelectOption op : options) {
                    if (op.getValue().equals(check)) {
                        // indexOf returns the first element equal to op, which is op's own
                        // position unless an earlier element equals it.
                        view.checked[options.indexOf(op)] = true;
                        break;
                    }
                }
            }
            initOptions(view, options);
        }
    }
    /**
     * Same mapping as setOptionsInt, for String values compared with equals.
     */
    @BindingAdapter(requireAll = true, value={"checked", "options"})
    public static void setOptionsString(MultiSelectElement view, ArrayList<String> checked,ArrayList<SelectOption> options) {

        if(options != null && checked != null) {
            view.checked = new boolean[options.size()];
            for (String check : checked) {
                for (SelectOption op : options) {
                    if (op.getValue().equals(check)) {
                        view.checked[options.indexOf(op)] = true;
                        break;
                    }
                }
            }
            initOptions(view, options);
        }
    }



    /**
     * Copies the list, so later adds or removes on the caller's list do not shift the index
     * mapping, then redraws the text through setChecked.
     */
    public static void initOptions(MultiSelectElement view,ArrayList<SelectOption> options) {
        if(options != null){
            view.options = new ArrayList<>();
            view.options.addAll(options);
            view.setChecked(view.checked);
        }
    }

    /**
     * The single-attribute setters do nothing; state changes only through the adapters that take
     * both checked and options.
     */
    @BindingAdapter("options")
    public static void setOptions(MultiSelectElement view, ArrayList<SelectOption> options){}
    @InverseBindingAdapter(attribute = "options")
    public static ArrayList<SelectOption> getOptions(MultiSelectElement view) {
        return view.options;
    }
    @BindingAdapter("optionsAttrChanged")
    public static void setOptionsListener(MultiSelectElement view, InverseBindingListener listener) {}

    @BindingAdapter("checked")
    public static void setChecked(MultiSelectElement view, ArrayList<Integer> checkedOptions){}

    /**
     * Returns the values of checked options in option order, each cast to Integer: flags {true,
     * false, true} over values 10, 20, 30 yield [10, 30]. A value of any other type throws
     * ClassCastException.
     */
    @InverseBindingAdapter(attribute = "checked")
    public static ArrayList<Integer> getChecked(MultiSelectElement view) {
        ArrayList<Integer> selected = new ArrayList<>();
        for(int j = 0; j< view.checked.length; j++){
            if(view.checked[j]){
                selected.add((Integer)view.options.get(j).getValue());
            }
        }
        return selected;
    }

    @BindingAdapter("checked")
    public static void setCheckedString(MultiSelectElement view, ArrayList<String> checkedOptions){}

    /**
     * String counterpart of getChecked; every checked option's value must be a String.
     */
    @InverseBindingAdapter(attribute = "checked")
    public static ArrayList<String> getCheckedString(MultiSelectElement view) {
        ArrayList<String> selected = new ArrayList<>();
        for(int j = 0; j< view.checked.length; j++){
            if(view.checked[j]){
                selected.add((String) view.options.get(j).getValue());
            }
        }
        return selected;
    }

    /**
     * Keeps the binding listener in the shared listener field that dialogCallback fires; a null
     * listener leaves any earlier one in place.
     */
    @BindingAdapter("checkedAttrChanged")
    public static void setCheckedIntListener(MultiSelectElement view, InverseBindingListener listener) {
        if(listener != null) {
            view.listener = listener;
        }
    }
}
