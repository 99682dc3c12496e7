/*
 * Capitalizes the first letter of each word while text is typed, judging only the end of the text
 * after each change.
 */
package com.fennelin.tmcplus.view.watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * This watcher capitalizes the first letter of each word in the input text.
 */

public final class CapitalizeWordsWatcher implements TextWatcher {
	private EditText editText;
	/**
	 * The last seen text lets the nested callback caused by this watcher's own setText be
	 * recognized and skipped.
	 */
	private String lastText = "";
	private int lastLength;

	public CapitalizeWordsWatcher(EditText editText) {
		this.editText = editText;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public final void afterTextChanged(Editable s) {
		String newText = s.toString();
		final int newLength = newText.length();

		if (newLength == 0) {
			lastText = "";
			lastLength = 0;
			return;
		}

		// Equal text means this is the nested callback from setText; a same-length or shorter text
		// comes from a deletion or replacement, which is only recorded.
		if ((newText.equals(lastText)) || (newLength <= lastLength)) {
			lastText = newText;
			lastLength = lastText.length();
			return;
		}

		// Example: typing "j" into an empty field gives "J".
		if (newLength == 1) { // String has grown, Capitalize one-symbol.
			lastText = newText.substring(0, newLength).toUpperCase();
			lastLength = lastText.length();
			editText.setText(newText.toUpperCase());
			editText.setSelection(newLength);
			return;
		}

		// String has grown. Capitalize first letter of a new word.
		if (newText.charAt(newLength-2) == ' ') {
			newText = newText.substring(0, newLength-1) +
					  Character.toUpperCase(newText.charAt(newLength-1));

			lastText = newText.substring(0, newLength);
			lastLength = lastText.length();
			editText.setText(newText);
			// Puts the cursor back at the end after the whole text has been replaced.
			editText.setSelection(newLength);
		}
	}
}
