package com.fennelin.tmcplus.fragment;

import android.view.View;
import android.widget.EditText;

/**
 * Implementation of {@link View.OnFocusChangeListener} for {@link TopUpFragment2#amountField}.
 *
 */
final class AmountHintListener implements View.OnFocusChangeListener {
	private final EditText amountField;
	
	/**
	 * Keeps the owning fragment's amount field so the listener can read and change it.
	 */
	AmountHintListener(final TopUpFragment2 topUpFrag2) {
		this.amountField = topUpFrag2.amountField;
	}

	AmountHintListener(final TopUpFragment topUpFrag) {
		this.amountField = topUpFrag.amountField;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {

		// Show a zero amount hint when the empty field gains focus
		if (hasFocus && this.amountField.getText().length()<=0) {
            this.amountField.setHint("\u00A30.00");
		}

	}    

}
