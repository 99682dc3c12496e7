// Stand-in for the SpinnerDatePicker library's DatePickerDialog (com.tsongkha.spinnerdatepicker, served only by
// JitPack): just the callback interface that its callers implement.
package com.tsongkha.spinnerdatepicker;

import android.widget.DatePicker;

public final class DatePickerDialog {

    private DatePickerDialog() {
    }

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }
}
