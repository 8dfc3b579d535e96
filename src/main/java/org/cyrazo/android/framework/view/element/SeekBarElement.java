/*
 * Shows a label, a slider and a text with the current value plus optional units, over the range
 * min to max. The SeekBar itself runs from 0 to max - min, and the element adds or subtracts min
 * to convert: with min 10 and max 50 the bar's maximum is 40, and a value of 25 sits at progress
 * 15. The value field stays in step both when code calls setProgress and when the user drags,
 * through the change listener.
 */
package org.cyrazo.android.framework.view.element;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Random;

import org.cyrazo.android.framework.R;

public class SeekBarElement extends ElementView {
    public SeekBar seekBar;
    Context context;

    int min,max,step,value;
    String units;

    TextView currentValue;
    TextView label;

    LinearLayout seekBarElementLinear;

    public SeekBarElement(Context context) {
        this(context, null);
    }

    public SeekBarElement(Context context, AttributeSet attrs){
        super(context, attrs);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SeekBarElement);
        String customLabel = a.getString(R.styleable.SeekBarElement_SeekBarElement_label);
        // Attributes missing from the XML default to 0, so with neither min nor max given the bar
        // has no range.
        int startValue = a.getInt(R.styleable.SeekBarElement_SeekBarElement_value, 0);
        int startMax = a.getInt(R.styleable.SeekBarElement_SeekBarElement_max, 0);
        int startMin = a.getInt(R.styleable.SeekBarElement_SeekBarElement_min, 0);
        int startStep = a.getInt(R.styleable.SeekBarElement_SeekBarElement_step, 0);
        String startUnits = a.getString(R.styleable.SeekBarElement_SeekBarElement_units);
        a.recycle();
        create(context, customLabel, startValue, startMin, startMax, startStep, startUnits);
    }

    public SeekBarElement(Activity activity) {
        super(activity);
    }

    public SeekBarElement(Context context, String labelText, int value, int min, int max, int step, String units){
        super(context);

        create(context,labelText,value,min,max,step,units);
    }


    public void create(final Context context, String labelText, int value, int min, int max, int step, String units) {
        this.context = context;
        this.max = max;
        this.min = min;
        this.value = value;
        this.units = units;

        Random rand = new Random();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        seekBarElementLinear = (LinearLayout) inflater.inflate(R.layout.row_element_seekbar, null);
        label = (TextView)seekBarElementLinear.findViewById(R.id.label);
        label.setText(labelText);
        // Replaces the id from the layout with a random value from 0 to 9999999.
        label.setId(rand.nextInt(10000000));

        this.currentValue = (TextView)seekBarElementLinear.findViewById(R.id.value);

        seekBar = (SeekBar)seekBarElementLinear.findViewById(R.id.seekbar);
        // The maximum has to be set before setProgress, because SeekBar clamps progress to its
        // current maximum.
        seekBar.setMax(max - min);
        setProgress(this.value);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Converts the bar position back to element units: progress 15 with min 10 gives
                // 25. This runs for user drags and for programmatic setProgress changes alike.
                SeekBarElement.this.value = progress + SeekBarElement.this.min;
                setProgressText(progress + SeekBarElement.this.min);
            }
        });

        this.addView(seekBarElementLinear, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
    }

    public int getProgress(){
        return value;
    }

    /**
     * Takes a value in element units. It sets the text first, then moves the bar to progress -
     * min, which fires onProgressChanged when the position changes and writes the same value
     * again.
     */
    public void setProgress(int progress){
        value = progress;
        setProgressText(value);

        int range = max-min;
        float xoffset = (float)((range/2) - value);
        seekBar.setProgress(progress - min);
    }

    /**
     * Also overwrites value, so the text and getProgress agree. Units are appended with no space:
     * 25 and "%" give "25%".
     */
    public void setProgressText(int value){
        this.value = value;
        if(this.units!=null){
            this.currentValue.setText(Integer.toString(value)+this.units);
        } else {
            this.currentValue.setText(Integer.toString(value));
        }
    }

    /**
     * Only the fields change: later setProgress calls and drag events use the new min for the
     * offset, while the bar's maximum stays as set in create.
     */
    public void setRange(int min, int max){
        this.min = min;
        this.max = max;
    }

    @Override
    public void initAttrs(AttributeSet attrs) {

    }

    @Override
    public void enable() {
        this.seekBar.setEnabled(true);
    }

    @Override
    public void disable() {
        this.seekBar.setEnabled(false);
    }

}
