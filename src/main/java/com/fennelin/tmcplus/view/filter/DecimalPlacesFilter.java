package com.fennelin.tmcplus.view.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits a decimal number to two digits after the first '.' in the field.
 */
public final class DecimalPlacesFilter implements InputFilter {
	private final int decimalPlaces;

	public DecimalPlacesFilter() {
		decimalPlaces = 2;
	}

	@Override
	public final CharSequence filter(CharSequence source, int start,
	                                 int end, Spanned dest, int dstart, int dend) {

		// Get decimal symbol position.
		int decimalSymbolPosition = -1;
		// Only the first '.' counts; the loop stops there.
		int length = dest.length();
		for (int i = 0; i < length; i++) {
			if (dest.charAt(i) == '.') {
				decimalSymbolPosition = i;
				break;
			}
		}

		// With no '.' yet, every input, including the first '.', passes unchanged.
		if (decimalSymbolPosition >= 0) {
			if (source.equals(".")) { // Prevent input of decimal symbol if its already entered.
				return "";
			} else if (dend <= decimalSymbolPosition) { // No apply filter for characters before decimal symbol.
				return null;
			} else if (length - decimalSymbolPosition > decimalPlaces) { // Prevent input of digits over required len.
				return "";
			}
		}

		return null;
	}
}
