package com.fennelin.tmcplus.view.filter;

public final class DocumentNumberFilter extends BaseNameFilter {
	private final boolean isDrivingLicence;

	public DocumentNumberFilter(boolean isDrivingLicence) {
		this.isDrivingLicence = isDrivingLicence;
	}

	/**
	 * A driving licence number takes ASCII letters and digits; a passport or ID card number digits
	 * only.
	 */
	@Override
	public final boolean isAllowed(char c) {
		// Explicit ranges reject non-ASCII digits and accented letters, which
		// Character.isLetterOrDigit would accept.
		return (c >= '0' && c <= '9')
				|| (isDrivingLicence && ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')));
	}
}
