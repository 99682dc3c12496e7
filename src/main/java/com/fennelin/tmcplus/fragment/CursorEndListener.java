package com.fennelin.tmcplus.fragment;

import android.widget.EditText;

import com.fennelin.tmcplus.view.SelectionEnabledEditText;

/**
 * Implementation of {@link SelectionEnabledEditText.OnSelectionChangeListener} for {@link TopUpFragment2#cvvField}.
 *
 */
final class CursorEndListener implements SelectionEnabledEditText.OnSelectionChangeListener {
	private final EditText cvvField;
	
	/**
	 * Keeps the owning fragment's CVV field so every selection change can act on it.
	 */
	CursorEndListener(final TopUpFragment2 topUpFrag2) {
		this.cvvField = topUpFrag2.cvvField;
	}

	CursorEndListener(final TopUpFragment topUpFrag) {
		this.cvvField = topUpFrag.cvvField;
	}

	@Override
	public final void onSelectionChange() {
	    // Any selection change moves the cursor back to the end of the text, so the user can't
	    // place it mid-value.
	    this.cvvField.setSelection(this.cvvField.getText().length());
	}    

}
