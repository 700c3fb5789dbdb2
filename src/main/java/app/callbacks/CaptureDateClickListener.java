/*
 * Opens a date picker that starts on today and accepts dates from the activity's departDate up to
 * the present moment. The picked date is written into receivedDateView as day-month-year. Today's
 * date parts, the format, both parsed dates and the day gap are stored in fields of the
 * Capture_Details activity instead of in locals.
 */
package app.callbacks;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import com.ap.jagannavidyakanuka.activity.Capture_Details;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CaptureDateClickListener implements View.OnClickListener {
    public final Capture_Details activity;

    @Override
    public void onClick(View v) {
        // c1 is moved back to become the minimum selectable time; c stays at now and serves as
        // both the initial date and the maximum.
        Calendar c1 = Calendar.getInstance();
        Calendar c = Calendar.getInstance();

        activity.spareIndex1 = c.get(Calendar.YEAR);
        activity.spareIndex2 = c.get(Calendar.MONTH);
        activity.spareIndex3 = c.get(Calendar.DAY_OF_MONTH);

        // departDate must use this same yyyy-MM-dd pattern for the parse below to succeed.
        activity.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Formatting today and parsing it back sets toDate to midnight, so its difference from the
        // midnight-based fromDate is a whole number of days.
        activity.extraText = activity.dateFormat.format(Calendar.getInstance().getTime());

        try {
            activity.toDate = activity.dateFormat.parse(activity.extraText);
            // On a ParseException only the stack trace is printed, and the arithmetic below uses
            // whatever toDate and fromDate then hold.
            activity.fromDate = activity.dateFormat.parse(activity.departDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // earliest selectable date is the departure date
        activity.startMillis = activity.toDate.getTime() - activity.fromDate.getTime();
        // Integer division drops any partial day. For example, 864,000,000 ms gives 10 days. Long
        // gaps are kept whole, so 370 days stays 370.
        activity.endMillis = activity.startMillis / (24 * 60 * 60 * 1000);
        // Moves back from the current time rather than from midnight: with a gap of 10 days, the
        // minimum is exactly 10 days before now, at the current time of day.
        c1.add(Calendar.DAY_OF_MONTH, -(int) activity.endMillis);

        DatePickerDialog datePicker = new DatePickerDialog(activity,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month,
                                          int day) {
                        // DatePicker months are 0-based, hence the +1. Parts are not zero-padded,
                        // so day 5 in month index 2 reads "5-3-" followed by the year.
                        activity.receivedDateView.setText(day + "-" + (month + 1) + "-" + year);
                    }
                }, activity.spareIndex1, activity.spareIndex2, activity.spareIndex3);

        datePicker.show();
        // Both limits are epoch milliseconds taken from the two calendars; they are applied after
        // the dialog is shown.
        datePicker.getDatePicker().setMinDate(c1.getTimeInMillis());
        datePicker.getDatePicker().setMaxDate(c.getTimeInMillis());
    }

    public CaptureDateClickListener(Capture_Details mInstance) {
        this.activity = mInstance;
    }
}
