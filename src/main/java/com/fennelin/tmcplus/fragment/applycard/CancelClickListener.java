/*
 * Negative-button handler for the error dialog that only dismisses the clicked dialog.
 */
package com.fennelin.tmcplus.fragment.applycard;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	/**
	 * One shared instance works because the listener keeps no state.
	 */
	static final DialogInterface.OnClickListener INSTANCE = new CancelClickListener();

	private CancelClickListener() {
		/* do nothing */
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		ErrorDialogFragment.dismissDialog(dialog);
	}
}
