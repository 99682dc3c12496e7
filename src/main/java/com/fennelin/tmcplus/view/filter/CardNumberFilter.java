package com.fennelin.tmcplus.view.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Inserts a space as group separator before each new four-digit group
 * of a card number: 1100 1100 1100 1100.
 */
public final class CardNumberFilter implements InputFilter {
	/**
	 * Offsets of each separator once spaces are in: 4 digits plus 1 space step the next group by
	 * 5.
	 */
	private static final int[] groupPositions = { 4, 9, 14, 19 };

	@Override
	public final CharSequence filter(CharSequence source, int start,
	                                 int end, Spanned dest, int dstart, int dend) {
		// leave input unchanged once the text is longer than 23 characters
		if (dest != null) {
			// The length is measured after trim, so leading or trailing spaces are not counted.
			String currentInputText = dest.toString().trim();
			if (currentInputText.length() > 23) {
				return null;
			}
		}

		// Only single-character input is grouped; pasted text never gets separators.
		if(source.length() == 1 &&
		   (dstart == groupPositions[0] ||
		    dstart == groupPositions[1] ||
		    dstart == groupPositions[2] ||
		    dstart == groupPositions[3]))
			return " " + source.toString(); // add group separator

		return null;
	}
}
