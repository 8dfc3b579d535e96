/*
 * A labelled date and time field backed by a java.util.Date, shown as "yyyy-MM-dd" and "HH:mm" in
 * two clickable text views. Tapping either one opens a material date or time picker on the hosting
 * AppCompatActivity's fragment manager. The picker starts from the current value, or from now when
 * there is none. The picker callbacks write the chosen fields into that same Date, refresh both
 * texts and notify the binding listener. Static adapters connect the element to two-way data
 * binding on the "date" attribute, and setDate or setValue set it from code.
 */
package org.cyrazo.android.framework.view.element;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.BindingAdapter;
import android.databinding.InverseBindingAdapter;
import android.databinding.InverseBindingListener;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.cyrazo.android.framework.R;
import org.cyrazo.android.framework.view.element.dialog.DatePickerElementDialogFragment;
import org.cyrazo.android.framework.view.element.dialog.TimePickerElementDialogFragment;

public class DateElement extends ElementView implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener {

    /**
     * Both formatters use the default locale and time zone and belong to this element.
     */
    SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm");

    Date date;
    TextView dateView, timeView;
    int dialog;
    DatePickerElementDialogFragment dateDialog;
    TimePickerElementDialogFragment timeDialog;

    public DateElement(Context context, AttributeSet attrs) {
        super(context, attrs);

        create();
    }

    public DateElement(Context context) {
       this(context, null);
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DateElement);

        labelText = a.getString(R.styleable.DateElement_label);
        a.recycle();
    }

    @Override
    public void disable() {

    }

    @Override
    public void enable() {

    }

    public void create() {

        Random r = new Random();

        LayoutInflater linflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = (ViewGroup)linflater.inflate(R.layout.row_element_date, null);

        initLabel();

        dateView = (TextView) layout.findViewById(R.id.date);
        dateView.setOnClickListener(this);

        timeView = (TextView) layout.findViewById(R.id.time);
        timeView.setOnClickListener(this);

        addView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Date getDate() {
        return this.date;
    }

    public Object getValue() {
        return getDate();
    }

    /**
     * The cast means anything other than a Date or null throws ClassCastException.
     */
    public void setValue(Object value) { setDate((Date)value);}

    /**
     * The passed Date is kept by reference, so later picker edits change the caller's object as
     * well.
     */
    public void setDate(Date date) {

        if (date != null) {
            this.date = date;

            dateView.setText(dateFormatter.format(date));
            timeView.setText(timeFormatter.format(date));
        } else {

            this.date = null;
            // A null value shows placeholder zeros instead of a formatted date.
            dateView.setText("0000-00-00");
            timeView.setText("00:00");
        }
    }

    @Override
    public void onClick(View v) {

        // An empty value becomes the current time before a picker opens. The element then has a
        // value even if the picker is dismissed without a choice.
        if (date == null) {

            date = new Date();
        }

        if (v == dateView) {

            // Date keeps years since 1900, so 1900 is added back (a getYear of 124 gives 2024).
            // Both the date and the picker use zero-based months. The context must be an
            // AppCompatActivity or the cast throws.
            DatePickerDialog.newInstance(
                    this,
                    date.getYear()+1900,
                    date.getMonth(),
                    date.getDate()).show(((AppCompatActivity)getContext()).getFragmentManager(), "Date");
        } else if (v == timeView) {

            // The true flag selects 24-hour mode, which matches the HH:mm display.
            TimePickerDialog.newInstance(
                    this,
                    date.getHours(),
                    date.getMinutes(),
                    true).show(((AppCompatActivity)getContext()).getFragmentManager(), "Time");

        }
    }

    @Override
    public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog datePickerDialog, int year, int month, int day) {

        // A Date at epoch zero is replaced by the current time before the chosen fields are set.
        if (date.getTime() == 0)
            date = new Date();

        // The year is converted back to years since 1900. Only year, month and day change, so the
        // time of day is kept.
        date.setYear(year-1900);
        date.setMonth(month);
        date.setDate(day);

        dateView.setText(dateFormatter.format(date));
        timeView.setText(timeFormatter.format(date));

        if (listener != null) listener.onChange();
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {

        if (date.getTime() == 0)
            date = new Date();

        // Only hour and minute change; the seconds and the date part stay as they were.
        date.setMinutes(minute);
        date.setHours(hourOfDay);

        dateView.setText(dateFormatter.format(date));
        timeView.setText(timeFormatter.format(date));

        // Tells data binding to read the value back through the inverse adapter below.
        if (listener != null) listener.onChange();
    }

    @BindingAdapter("dateAttrChanged")
    public static void setDateListener(final DateElement element, final InverseBindingListener listener) {

        if (listener != null) {
            // A null listener leaves the previously set one in place.
            element.listener = listener;
        }
    }

    @BindingAdapter("date")
    public static void setDate(final DateElement element, final Date date) {
        // A null here only resets the texts; unlike the setDate instance method, it leaves the
        // stored date in place.
        if (date != null) {
            element.date = date;
            element.dateView.setText(element.dateFormatter.format(element.date));
            element.timeView.setText(element.timeFormatter.format(element.date));
        }
        else {
            element.dateView.setText("0000-00-00");
            element.timeView.setText("00:00");
        }
    }

    @InverseBindingAdapter(attribute = "date")
    public static Date getDate(final DateElement element) {
        // Returns the same Date object that the pickers modify.
        return element.date;
    }
}
