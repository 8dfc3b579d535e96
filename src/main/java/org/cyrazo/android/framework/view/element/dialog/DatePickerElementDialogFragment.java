/*
 * A date-picking dialog that forms the first step of a date-then-time flow. newInstance packs the
 * dialog option, result tag, title and starting date into the arguments, onCreate reads them back,
 * and onCreateDialog opens a picker on that date. Confirming writes the chosen day into the same
 * Date object and opens TimePickerElementDialogFragment with it. That fragment later delivers the
 * result to the fragment registered under the tag.
 */
package org.cyrazo.android.framework.view.element.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Date;

public class DatePickerElementDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    public String title;

    public int dialog;
    public Date date;
    public String fragmentTag;
    /**
     * Guards onDateSet so that the time dialog is opened at most once per instance.
     */
    public boolean called = false;

    public static DatePickerElementDialogFragment newInstance(int dialog, String tag, String title, Date date) {
        DatePickerElementDialogFragment frag = new DatePickerElementDialogFragment();
        Bundle args = new Bundle();
        args.putInt("dialog", dialog);
        args.putString("title", title);
        args.putString("tag", tag);
        // date must be non-null, because onCreateDialog reads it without a check.
        args.putSerializable("date", date);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.dialog = getArguments().getInt("dialog");
        this.title = getArguments().getString("title");
        this.fragmentTag = getArguments().getString("tag");
        this.date = (Date) getArguments().getSerializable("date");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Date.getYear counts from 1900, hence the +1900. Date and DatePicker both number months
        // from 0, so getMonth passes through unchanged.
        DatePickerDialog dpd = new DatePickerDialog(getActivity(), this,
                date.getYear() + 1900,
                date.getMonth(),
                date.getDate());

        dpd.setTitle(this.title);
        dpd.setCancelable(true);
        dpd.setCanceledOnTouchOutside(true);
        dpd.setButton(DatePickerDialog.BUTTON_POSITIVE, "ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DatePicker picker = ((DatePickerDialog) dialog).getDatePicker();
                // Clearing focus makes the picker commit any value still being typed before it is
                // read.
                picker.clearFocus();
                onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
            }
        });
        return dpd;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (!called) {
            // Subtracting 1900 undoes the offset added in onCreateDialog. The hours and minutes
            // already in date are kept, so the time dialog starts from them.
            date.setYear(year - 1900);
            date.setMonth(month);
            date.setDate(dayOfMonth);
            TimePickerElementDialogFragment.newInstace(dialog, fragmentTag, title, date).show(getActivity().getFragmentManager(), "timeDialogTag");
            called = true;
        }
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

}
