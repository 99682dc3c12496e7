package com.fennelin.tmcplus.fragment;

import android.view.View;

/**
 * Implementation of {@link View.OnFocusChangeListener} for {@link TopUpFragment2#amountField}.
 *
 */
final class AmountHintListener implements View.OnFocusChangeListener {
	private final TopUpFragment2 topUpFrag2;
	
	/**
	 * Keeps the owning fragment so the listener can read and change its amount field.
	 */
	AmountHintListener(final TopUpFragment2 topUpFrag2) {
		this.topUpFrag2 = topUpFrag2;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {

		// Show a zero amount hint when the empty field gains focus
		if (hasFocus && this.topUpFrag2.amountField.getText().length()<=0) {
            this.topUpFrag2.amountField.setHint("\u00A30.00");
		}

	}    

}
