/*
 * Upper-cases the whole field each time its text grows, and leaves alone any edit that keeps or
 * shrinks the length.
 */
package com.fennelin.tmcplus.view.watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * This watcher converts the input text to upper case.
 */

public final class UpperCaseWatcher implements TextWatcher {
	private EditText editText;
	/**
	 * Holds the text this watcher last saw or wrote, so the nested callback from setText matches
	 * it and returns early.
	 */
	private String lastText = "";
	private int lastLength;

	public UpperCaseWatcher(EditText editText) {
		this.editText = editText;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public final void afterTextChanged(Editable s) {
		final String NewText = s.toString();
		final int NewLength = NewText.length();

		if (NewLength == 0) {
			lastText = "";
			lastLength = 0;
			return;
		}

		if ((NewText.equals(lastText)) ||
		    (NewLength <= lastLength)) {
			lastText = NewText;
			lastLength = lastText.length();
			return;
		}

		// String has grown
		lastText = NewText.substring(0, NewLength).toUpperCase();
		lastLength = lastText.length();
		editText.setText(NewText.toUpperCase());
		editText.setSelection(NewLength);
	}
}
