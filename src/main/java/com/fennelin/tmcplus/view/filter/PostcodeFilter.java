package com.fennelin.tmcplus.view.filter;

public final class PostcodeFilter extends BaseNameFilter {
	/**
	 * Allow only ASCII letters, digits and spaces.
	 */
	@Override
	public final boolean isAllowed(char c) {
		// Both letter cases pass; nothing here upper-cases the postcode.
		return c == ' ' || (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
	}
}
