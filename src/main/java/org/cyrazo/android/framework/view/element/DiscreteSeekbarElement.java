/*
 * A labelled slider between min and max, built on the DiscreteSeekBar library, with a text showing
 * the value and optional units. The label, bounds and units come from XML attributes via initAttrs
 * or from the four-argument constructor. create inflates row_element_discrete_seekbar and applies
 * them. The value goes in through setProgress or the "value" binding adapter. The inverse adapter
 * reads it back from the bar and refreshes the value text. setOnElementProgressChangeListener and
 * the valueAttrChanged adapter each install a bar listener that forwards to
 * onElementProgressChangeListener.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Random;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.cyrazo.android.framework.R;

public class DiscreteSeekbarElement extends ElementView
{
    /**
     * Public so callers can reach the views directly.
     */
    public TextView labelText, valueText;
    public DiscreteSeekBar seekBar;
    LinearLayout seekBarElementLinear;
    /**
     * The bar listeners do not update this cached number. Only setProgress and the inverse adapter
     * write it, and getProgress returns it.
     */
    int value;
    String label;
    int max;
    int min;
    String units;

    public interface OnElementProgressChangeListener {
        void onElementProgressChange(View element, int progress);
    }

    public OnElementProgressChangeListener onElementProgressChangeListener;

    public DiscreteSeekbarElement(Context context) {
        this(context, null);
    }

    public DiscreteSeekbarElement(Context context, AttributeSet attrs) {
        super(context, attrs);

        create();
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DiscreteSeekBarElement);

        label = a.getString(R.styleable.DiscreteSeekBarElement_label);
        // Absent bounds default to 0; if both are absent, the bar spans 0 to 0.
        max = a.getInt(R.styleable.DiscreteSeekBarElement_max, 0);
        min = a.getInt(R.styleable.DiscreteSeekBarElement_min, 0);
        units = a.getString(R.styleable.DiscreteSeekBarElement_units);
        a.recycle();
    }

    /**
     * The fields are set before create so the bar gets these bounds and the label.
     */
    public DiscreteSeekbarElement(Context context, String label, int min, int max, String units) {
        super(context);

        this.label = label;
        this.max = max;
        this.min = min;
        this.units = units;

        create();
    }

    public void create() {

        Random r = new Random();
        LayoutInflater ll = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        seekBarElementLinear = (LinearLayout) ll.inflate(R.layout.row_element_discrete_seekbar, null);

        labelText = (TextView)seekBarElementLinear.findViewById(R.id.label);
        labelText.setText(label);
        // Random ids below 1000000000 replace the layout ids so repeated rows do not share them.
        labelText.setId(r.nextInt(1000000000));
        valueText = (TextView)seekBarElementLinear.findViewById(R.id.value);
        valueText.setId(r.nextInt(1000000000));
        seekBar = (DiscreteSeekBar) seekBarElementLinear.findViewById(R.id.seekbar);
        seekBar.setMax(max);
        seekBar.setMin(min);
        // The bubble shows the plain integer without units.
        seekBar.setIndicatorFormatter("%d");
        seekBar.setId(r.nextInt(1000000000));

        addView(seekBarElementLinear, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Installs its own seek-bar listener, replacing the one set by the valueAttrChanged adapter,
     * and the reverse. Both report the element as the view.
     */
    public void setOnElementProgressChangeListener(OnElementProgressChangeListener opc) {

        onElementProgressChangeListener = opc;
        seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {

                // The field is checked on each change, so clearing it later silences the callback
                // while this bar listener stays installed.
                if (onElementProgressChangeListener != null)
                    onElementProgressChangeListener.onElementProgressChange(DiscreteSeekbarElement.this, value);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });
    }

    public void setProgress(int value) {
        // The value text is written here directly. For example, 5 with units "km" shows "5 km",
        // and with null units just "5".
        this.value = value;

        seekBar.setProgress(this.value);
        valueText.setText(units != null ? Integer.toString(this.value) + " " + units : Integer.toString(this.value));

    }

    @BindingAdapter("valueAttrChanged")
    public static void setSelectedIntegerListener(
            final DiscreteSeekbarElement element,
            final InverseBindingListener listener) {

        element.seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {

                // Data binding is notified first, which calls getValue and so refreshes the cached
                // value and text; then the element listener is called.
                listener.onChange();

                if (element.onElementProgressChangeListener != null)
                    element.onElementProgressChangeListener.onElementProgressChange(element, value);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });
    }

    @BindingAdapter("value")
    public static void setValue(final DiscreteSeekbarElement loadingView, final Integer value) {

        // A null binding value leaves the bar and text unchanged.
        if (value != null) {

            loadingView.setProgress(value);
        }
    }

    @InverseBindingAdapter(attribute = "value")
    public static Integer getValue(final DiscreteSeekbarElement loadingView) {

        // The cached value and text are synced with the bar before returning it. When binding is
        // set up, this is how the text follows the user's dragging.
        loadingView.value = loadingView.seekBar.getProgress();
        loadingView.valueText.setText(loadingView.units != null ? Integer.toString(loadingView.value) + " " + loadingView.units : Integer.toString(loadingView.value));

        return loadingView.seekBar.getProgress();
    }

    /**
     * Returns the cached value, which can lag behind the bar when no binding is attached.
     */
    public int getProgress() {
        return this.value;
    }

    @Override
    public void enable() {
        seekBar.setEnabled(true);
    }

    @Override
    public void disable() {
        // Only the bar is disabled; the label and value texts stay as they are.
        seekBar.setEnabled(false);
    }
}
