// Stand-in for the SpinnerDatePicker library's dialog builder (com.tsongkha.spinnerdatepicker, served only by
// JitPack): it builds the platform's date picker dialog in the given theme, within the given limits, and
// hides the day column when asked to.
package com.tsongkha.spinnerdatepicker;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import java.util.Calendar;

public final class SpinnerDatePickerDialogBuilder {
    private Context context;
    private DatePickerDialog.OnDateSetListener callback;
    private int theme;
    private boolean showDaySpinner = true;
    private Calendar minDate;
    private Calendar maxDate;
    private final int[] defaultDate = new int[3];

    public SpinnerDatePickerDialogBuilder context(Context context) {
        this.context = context;
        return this;
    }

    public SpinnerDatePickerDialogBuilder callback(DatePickerDialog.OnDateSetListener callback) {
        this.callback = callback;
        return this;
    }

    public SpinnerDatePickerDialogBuilder spinnerTheme(int theme) {
        this.theme = theme;
        return this;
    }

    public SpinnerDatePickerDialogBuilder showDaySpinner(boolean showDaySpinner) {
        this.showDaySpinner = showDaySpinner;
        return this;
    }

    public SpinnerDatePickerDialogBuilder minDate(Calendar minDate) {
        this.minDate = minDate;
        return this;
    }

    public SpinnerDatePickerDialogBuilder maxDate(Calendar maxDate) {
        this.maxDate = maxDate;
        return this;
    }

    public SpinnerDatePickerDialogBuilder defaultDate(int year, int monthOfYear, int dayOfMonth) {
        defaultDate[0] = year;
        defaultDate[1] = monthOfYear;
        defaultDate[2] = dayOfMonth;
        return this;
    }

    public Dialog build() {
        // Unlike the library, which builds its own spinner dialog, this builds the platform
        // DatePickerDialog and passes the spinner theme in as the dialog theme.
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(context, theme,
                (view, year, month, day) -> callback.onDateSet(view, year, month, day),
                defaultDate[0], defaultDate[1], defaultDate[2]);
        if (minDate != null) {
            dialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
        }
        if (maxDate != null) {
            dialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        }
        // The day column is hidden only if the platform picker holds a view with the system id
        // named day; otherwise it stays visible.
        if (!showDaySpinner) {
            int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
            View day = dayId == 0 ? null : dialog.getDatePicker().findViewById(dayId);
            if (day != null) {
                day.setVisibility(View.GONE);
            }
        }
        return dialog;
    }
}
