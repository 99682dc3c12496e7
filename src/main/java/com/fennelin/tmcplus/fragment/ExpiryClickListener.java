/*
 * Opens a date picker for the card expiry field when it is clicked. The picker runs from the
 * current moment to ten years ahead, and starts at the date parsed from the text already in the
 * expiry field.
 */
package com.fennelin.tmcplus.fragment;

import android.view.View;

import com.fennelin.tmcplus.util.CardNumberUtils;
import com.fennelin.tmcplus.fragment.applycard.DatePickerFragment;

import java.util.Calendar;

final class ExpiryClickListener implements View.OnClickListener {
    private final TopUpFragment2 fragment;

    ExpiryClickListener(TopUpFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        TopUpFragment2 frag = fragment;
        long mindate = Calendar.getInstance().getTimeInMillis();
        Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.YEAR, 10);
        long maxdate = maxDate.getTimeInMillis();
        // The clicked view's id is passed on, and the fragment itself is passed too, so the picker
        // can be linked to the field and the fragment that opened it.
        DatePickerFragment.newInstance(v.getId(), mindate, maxdate, false,
                CardNumberUtils.parseMonthYearToMillis(frag.expiryField.getText().toString()), true,
                frag)
                .show(frag.getActivity().getSupportFragmentManager(), DatePickerFragment.TAG);
    }
}
