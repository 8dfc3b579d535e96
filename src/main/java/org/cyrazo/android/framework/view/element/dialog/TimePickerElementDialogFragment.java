/*
 * The second step of the date-then-time flow. It opens a time picker on the hour and minute of the
 * Date it receives, using the device's 12- or 24-hour preference. On confirmation it writes the
 * time into that Date and zeroes the seconds. It then passes the dialog option and the Date to the
 * fragment found under fragmentTag, which must implement OnDismissTimePickerListener.
 */
package org.cyrazo.android.framework.view.element.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import java.util.Date;

public class TimePickerElementDialogFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
    public String title;
    public int dialog;
    public Date date;
    public String fragmentTag;
    public OnDismissTimePickerListener onDismissTimePickerListener;
    /**
     * Ensures the result is delivered at most once per instance.
     */
    public boolean called = false;

    public static TimePickerElementDialogFragment newInstace(int dialog, String tag, String title, Date date) {
        TimePickerElementDialogFragment frag = new TimePickerElementDialogFragment();
        Bundle args = new Bundle();
        args.putInt("dialog", dialog);
        args.putString("title", title);
        args.putString("tag", tag);
        args.putSerializable("date", date);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.fragmentTag = getArguments().getString("tag");
        this.dialog = getArguments().getInt("dialog");
        this.title = getArguments().getString("title");
        this.date = (Date) getArguments().getSerializable("date");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        TimePickerDialog tpd = new TimePickerDialog(getActivity(), this, date.getHours(), date.getMinutes(), DateFormat.is24HourFormat(getActivity()));
        tpd.setTitle(this.title);

        return tpd;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        if (!called) {
            date.setHours(hourOfDay);
            date.setMinutes(minute);
            // Seconds are zeroed so the result carries only the picked hour and minute.
            date.setSeconds(0);

            // The receiver is looked up by tag at the moment of delivery rather than held as a
            // reference, so it is whichever fragment is registered under that tag at that point.
            onDismissTimePickerListener = (OnDismissTimePickerListener) getActivity().getFragmentManager().findFragmentByTag(fragmentTag);
            onDismissTimePickerListener.onDismissTimePicker(dialog, date);
            called = true;
        }
    }

    public interface OnDismissTimePickerListener {
        void onDismissTimePicker(int dialogOption, Date date);
    }
}
