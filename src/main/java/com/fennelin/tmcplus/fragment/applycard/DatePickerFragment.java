/*
 * Shows a spinner date picker bounded by a minimum and a maximum date. When the user confirms, it
 * hands the chosen date to a RectListener together with the id of the field that opened it.
 * newInstance stores the bounds, the field id, the current selection and two mode flags in the
 * arguments bundle. onCreateDialog reads them back to build the dialog, and onDateSet reads the id
 * again on confirmation.
 */
package com.fennelin.tmcplus.fragment.applycard;

import android.app.Dialog;
import android.os.Bundle;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.fragment.applycard.callbacks.RectListener;
import com.fennelin.tmcplus.fragment.base.BaseFragment;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DatePickerFragment extends BaseFragment implements com.tsongkha.spinnerdatepicker.DatePickerDialog.OnDateSetListener {
	public static final String TAG = "a";

	private RectListener rectListener;

	public static DatePickerFragment newInstance(int viewId, long from, long to,
			boolean isDOBField, long selectedDtInMilis, boolean isCardExpiry,
			RectListener rectListener) {
		DatePickerFragment fragment = new DatePickerFragment();
		Bundle args = new Bundle();
		args.putInt("viewTag", viewId);
		args.putLong("minDate", from);
		args.putLong("maxDate", to);
		args.putBoolean("isDOB", isDOBField);
		args.putLong("dateInMillisIfSelected", selectedDtInMilis);
		args.putBoolean("isCardExpiry", isCardExpiry);
		fragment.setArguments(args);
		// The listener is kept in a field rather than in the bundle, and onDateSet checks it for
		// null before using it.
		fragment.rectListener = rectListener;
		return fragment;
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		long from = args.getLong("minDate");
		long to = args.getLong("maxDate");
		long selectedDtInMilis = args.getLong("dateInMillisIfSelected");
		boolean isCardExpiry = args.getBoolean("isCardExpiry");
		boolean isDOBField = args.getBoolean("isDOB");
		// Both bounds arrive as epoch milliseconds and are turned into calendars in the device's
		// default time zone.
		Calendar minDateCalendar = Calendar.getInstance();
		minDateCalendar.setTimeInMillis(from);
		Calendar maxDateCalendar = Calendar.getInstance();
		maxDateCalendar.setTimeInMillis(to);

		com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder spinnerDatePickerBuilder = new com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder();
		spinnerDatePickerBuilder.context(getActivity());
		spinnerDatePickerBuilder.callback(this);
		// In card-expiry mode only the month and year spinners are shown.
		spinnerDatePickerBuilder.showDaySpinner(!isCardExpiry);
		spinnerDatePickerBuilder.spinnerTheme(R.style.DatePickerSpinner);
		int minDateYear = minDateCalendar.get(Calendar.YEAR);
		int minDateMonth = minDateCalendar.get(Calendar.MONTH);
		int minDateDay = minDateCalendar.get(Calendar.DAY_OF_MONTH);
		// Rebuilding the bound from year, month and day drops the time of day, so a bound at 14:30
		// on some day is passed as 00:00 of that day.
		spinnerDatePickerBuilder.minDate(new GregorianCalendar(minDateYear,
				minDateMonth, minDateDay));
		int maxDateYear = maxDateCalendar.get(Calendar.YEAR);
		int maxDateMonth = maxDateCalendar.get(Calendar.MONTH);
		int maxDateDay = maxDateCalendar.get(Calendar.DAY_OF_MONTH);
		spinnerDatePickerBuilder.maxDate(new GregorianCalendar(maxDateYear,
				maxDateMonth, maxDateDay));

		int y;
		int m;
		int d;
		Calendar existingDate;
		//Show calendar according to Date OF Birth or Card Expire Date
		if (isDOBField) {
			// A selection of 0 counts as none, so a date-of-birth picker with no selection opens
			// on the latest allowed date.
			existingDate = Calendar.getInstance();
			existingDate.setTimeInMillis(selectedDtInMilis != 0 ? selectedDtInMilis
					: to);

			y = existingDate.get(Calendar.YEAR);
			m = existingDate.get(Calendar.MONTH);
			d = existingDate.get(Calendar.DAY_OF_MONTH);
		} else {
			// Every other picker, card expiry included, opens on the earliest allowed date when
			// nothing is selected.
			existingDate = Calendar.getInstance();
			existingDate.setTimeInMillis(selectedDtInMilis != 0 ? selectedDtInMilis
					: from);
			y = existingDate.get(Calendar.YEAR);
			m = existingDate.get(Calendar.MONTH);
			d = existingDate.get(Calendar.DAY_OF_MONTH);
		}

		// m is the zero-based month that Calendar.MONTH returns.
		return spinnerDatePickerBuilder.defaultDate(y, m, d).build();
	}

	@Override
	public final void onDateSet(android.widget.DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Bundle arguments = getArguments();
		// viewTag carries the id of the field that opened the picker, so one listener can serve
		// several date fields.
		int inputId = arguments.getInt("viewTag");
		if (rectListener != null) {
			rectListener.onDatePicked(inputId, year, monthOfYear, dayOfMonth);
		}
	}

}
