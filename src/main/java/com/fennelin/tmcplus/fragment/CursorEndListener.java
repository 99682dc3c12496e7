package com.fennelin.tmcplus.fragment;

import com.fennelin.tmcplus.view.SelectionEnabledEditText;

/**
 * Implementation of {@link SelectionEnabledEditText.OnSelectionChangeListener} for {@link TopUpFragment2#cvvField}.
 *
 */
final class CursorEndListener implements SelectionEnabledEditText.OnSelectionChangeListener {
	private final TopUpFragment2 topUpFrag2;
	
	/**
	 * Keeps the owning fragment so every selection change can act on its CVV field.
	 */
	CursorEndListener(final TopUpFragment2 topUpFrag2) {
		this.topUpFrag2 = topUpFrag2;
	}

	@Override
	public final void onSelectionChange() {
	    // Any selection change moves the cursor back to the end of the text, so the user can't
	    // place it mid-value.
	    this.topUpFrag2.cvvField.setSelection(this.topUpFrag2.cvvField.getText().length());
	}    

}
