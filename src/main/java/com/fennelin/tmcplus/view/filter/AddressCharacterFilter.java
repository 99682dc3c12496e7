package com.fennelin.tmcplus.view.filter;

public final class AddressCharacterFilter extends BaseNameFilter {
	/**
	 * Allow letters, digits, spaces and the punctuation of an address line.
	 */
	@Override
	public final boolean isAllowed(char c) {
		// isLetterOrDigit accepts any Unicode letter or digit, not only ASCII ones.
		return Character.isLetterOrDigit(c) || " ,.'-/&".indexOf(c) >= 0;
	}
}
