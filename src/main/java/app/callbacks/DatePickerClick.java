/*
 * Opens a date picker, stored on the activity, that starts on today and writes the chosen day into
 * activity.dateView as dd/MM/yyyy.
 */
package app.callbacks;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import com.ap.jagannavidyakanuka.activity.Component_DetailsActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerClick implements View.OnClickListener {

    public final Component_DetailsActivity activity;

    public DatePickerClick(Component_DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Locale.US keeps the digits and separators the same whatever the device locale is.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

        Calendar newDate = Calendar.getInstance();

        activity.datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The dialog is dismissed through the activity field, which holds the instance
                // built in this click.
                activity.datePickerDialog.dismiss();
                Calendar newDate = Calendar.getInstance();
                // monthOfYear is zero-based like Calendar.MONTH, so it goes in unchanged, and the
                // MM pattern then prints it one-based.
                newDate.set(year, monthOfYear, dayOfMonth);
                activity.dateView.setText(dateFormat.format(newDate.getTime()));
            }
        }, newDate.get(Calendar.YEAR), newDate.get(Calendar.MONTH), newDate.get(Calendar.DAY_OF_MONTH));

        // The earliest selectable day is a fixed epoch-millisecond value parsed from the string.
        activity.datePickerDialog.getDatePicker().setMinDate(Long.parseLong("1596220200000"));
        // The latest selectable day is the current moment, so future days can't be picked.
        activity.datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        activity.datePickerDialog.show();
    }
}
