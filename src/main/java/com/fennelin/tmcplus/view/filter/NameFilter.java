package com.fennelin.tmcplus.view.filter;

public final class NameFilter extends BaseNameFilter {
	/**
	 * Allow only letters, spaces and apostrophes.
	 */
	@Override
	public final boolean isAllowed(char c) {
		// Only ASCII letters pass, so accented letters, digits and hyphens are all dropped.
		return c == ' ' || c == '\'' ||
		(c >= 'A' && c <= 'Z') ||
		(c >= 'a' && c <= 'z') ;
	}
}
